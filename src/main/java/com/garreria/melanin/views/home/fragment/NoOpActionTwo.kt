/*
 * A stateless single instance; calling it has no effect and returns Unit.
 */
package com.garreria.melanin.views.home.fragment

object NoOpActionTwo : () -> Unit {
    override fun invoke() {}
}
