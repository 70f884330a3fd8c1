package com.garreria.melanin.base

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel

/**
 * Asks for runtime permissions on behalf of a screen and answers its callback once the user has
 * decided. The screen forwards onRequestPermissionsResult here.
 */
open class RuntimePermissionViewModel(application: Application) : AndroidViewModel(application) {
    private var pendingCallback: ((Boolean) -> Unit)? = null

    /**
     * Answers at once when every permission is already granted, otherwise after the system dialog.
     */
    fun requestPermissions(context: Activity, permissions: Array<String>, callback: (Boolean) -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        pendingCallback = callback
        ActivityCompat.requestPermissions(context, permissions, PERMISSION_REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        if (requestCode != PERMISSION_REQUEST_CODE) return
        val callback = pendingCallback ?: return
        pendingCallback = null
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    fun showPermissionDenied(context: Activity) {
        Toast.makeText(context, "Permission denied", Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 0x7A
    }
}
