/*
 * Pairs a display text with a Drawable held in imageName.
 */
package com.garreria.melanin.models

import android.graphics.drawable.Drawable

data class CustomBasicInfo(
    val text: String,
    val imageName: Drawable
)
