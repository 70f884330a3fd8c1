/*
 * A singleton () -> Unit whose invoke returns at once, doing nothing.
 */
package com.garreria.melanin.views.home.fragment

object NoOpActionThree : () -> Unit {
    override fun invoke() {}
}
