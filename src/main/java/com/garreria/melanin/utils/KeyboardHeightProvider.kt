package com.garreria.melanin.utils

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Reports the height of the soft keyboard over [activity]'s window, 0 when it is closed. Between
 * show() and hide() every layout pass reads the window's IME inset, and listeners hear of each
 * change of that height.
 */
class KeyboardHeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int)
    }

    private val listeners = ArrayList<KeyboardHeightListener>()
    private var keyboardHeight = 0

    fun show() {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun hide() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun addListener(listener: KeyboardHeightListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: KeyboardHeightListener) {
        listeners.remove(listener)
    }

    override fun onGlobalLayout() {
        val height = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        if (height != keyboardHeight) {
            keyboardHeight = height
            listeners.forEach { it.onKeyboardHeightChanged(height) }
        }
    }
}
