/*
 * Holds an optional lower bound and an optional upper bound on a `Long`. Each factory sets one
 * side or both and leaves any other side null. `range()` does not check that the lower bound is at
 * most the upper bound.
 */
package com.sendbird.calls

class Range private constructor(
    internal val lowerBound: Long? = null,
    internal val upperBound: Long? = null
) {
    companion object {
        @JvmStatic
        fun lessThanOrEqualTo(value: Long): Range {
            return Range(upperBound = value)
        }

        @JvmStatic
        fun greaterThanOrEqualTo(value: Long): Range {
            return Range(lowerBound = value)
        }

        @JvmStatic
        fun range(lowerBound: Long, upperBound: Long): Range {
            return Range(lowerBound, upperBound)
        }
    }
}
