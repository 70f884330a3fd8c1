/*
 * Holds a video width and height, built only through four preset sizes or customResolution,
 * because the constructor is private.
 */
package com.sendbird.calls.internal.pc

class Resolution private constructor(
    internal val width: Int,
    internal val height: Int
) {

    companion object {
        val RESOLUTION_720P = Resolution(width = 1280, height = 720)
        val RESOLUTION_540P = Resolution(width = 960, height = 540)
        val RESOLUTION_480P = Resolution(width = 848, height = 480)
        val RESOLUTION_360P = Resolution(width = 640, height = 360)

        /**
         * Neither value is range-checked.
         */
        internal fun customResolution(width: Int, height: Int) = Resolution(width = width, height = height)
    }

    override fun toString(): String {
        return "Resolution(width=$width, height=$height)"
    }
}
