/*
 * A shared no-argument function object whose invoke does nothing at all.
 */
package com.garreria.melanin.views.home.fragment

object NoOpActionOne : () -> Unit {
    override fun invoke() {}
}
