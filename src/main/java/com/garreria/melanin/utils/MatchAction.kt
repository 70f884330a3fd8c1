/*
 * Enum of three choices, DISLIKE, LIKE and CHAT, with ordinals 0 to 2.
 */
package com.garreria.melanin.utils

enum class MatchAction { DISLIKE, LIKE, CHAT }
