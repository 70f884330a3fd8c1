/*
 * Dialog button listener whose onClick takes no action for any button.
 */
package com.renvoto

import android.content.DialogInterface

internal class ImagePickerDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

    }

}
