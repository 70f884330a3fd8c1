/*
 * Two states recording whether push notifications are accepted or not.
 */
package com.garreria.melanin.utils

enum class PushAcceptance {
    NOT_ACCEPT_PUSH,
    ACCEPT_PUSH
}
