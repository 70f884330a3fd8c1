/*
 * Click listener that restarts its activity by finishing it and relaunching its own intent.
 */
package com.garreria.melanin.utils

import android.app.Activity
import android.view.View

internal class SnackBarUtilsShowSnakbarTypeThreeListener : View.OnClickListener {
    /**
     * Must be set before any click.
     */
    lateinit var activity: Activity

    override fun onClick(v: View) {
        val intent = activity.intent
        activity.finish()
        activity.startActivity(intent)
    }
}
