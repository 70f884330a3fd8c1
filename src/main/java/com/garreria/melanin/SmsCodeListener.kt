/*
 * Callbacks for a received one-time code or an SMS retrieval timeout.
 */
package com.garreria.melanin

interface SmsCodeListener {
    fun onCodeReceived(code: String?)
    fun onTimeout()
}
