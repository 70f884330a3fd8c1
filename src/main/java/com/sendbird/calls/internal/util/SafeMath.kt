package com.sendbird.calls.internal.util

import java.math.BigInteger

// Arithmetic over stats values that may be missing: a missing operand leaves the other one, and
// only two missing operands give null.

internal fun safePlus(a: Int?, b: Int?): Int? = if (a == null) b else if (b == null) a else a + b

internal fun safePlus(a: Long?, b: Long?): Long? = if (a == null) b else if (b == null) a else a + b

internal fun safePlus(a: Double?, b: Double?): Double? = if (a == null) b else if (b == null) a else a + b

internal fun safePlus(a: BigInteger?, b: BigInteger?): BigInteger? = if (a == null) b else if (b == null) a else a + b

/** A missing previous value counts as zero, so the first sample gives its own total. */
internal fun safeMinus(a: Int, b: Int?): Int = if (b == null) a else a - b

internal fun safeMinus(a: Long, b: Long?): Long = if (b == null) a else a - b

internal fun <T : Comparable<T>> safeMax(a: T?, b: T?): T? = if (a == null) b else if (b == null) a else maxOf(a, b)

internal fun safeTimes(a: Int?, b: Int): Int? = a?.let { it * b }

/** Null for a missing value or a zero divisor. */
internal fun Int?.safeDivide(divisor: Int): Int? = if (this == null || divisor == 0) null else this / divisor
