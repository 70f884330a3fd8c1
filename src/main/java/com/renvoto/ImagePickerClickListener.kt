/*
 * Dismisses the dialog held by utils, if any, then notifies the callback from utils for whichever
 * camera, gallery or remove view was clicked.
 */
package com.renvoto

import android.view.View
import com.garreria.melanin.ViewIds

internal class ImagePickerClickListener : View.OnClickListener {
    /**
     * Must be assigned before any click, or onClick throws.
     */
    lateinit var utils: ImagePickerUtils
    override fun onClick(v: View) {
        ImagePickerUtils.getDialog(utils)?.dismiss()
        if (v.id ==  ViewIds.txtCamera) {
            utils.getListener().onCameraClicked()
        }
        if (v.id ==  ViewIds.txtGallary) {
            utils.getListener().onGalleryClicked()
        }
        if (v.id ==  ViewIds.txtRemove) {
            utils.getListener().onRemoveClicked()
        }
    }

}
