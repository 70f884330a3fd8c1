/*
 * Defines the ImagePickerCallback contract that the picker screens use to report the chosen
 * option, and keeps an optional AlertDialog that only the companion's getDialog reads.
 */
package com.renvoto

class ImagePickerUtils {
    fun getDefaultIconRes(): Int {
        throw NullPointerException()
    }

    fun getCameraText(): String {
        throw NullPointerException()
    }

    fun getCameraIconRes(): Int {
        throw NullPointerException()
    }



    fun getGalleryText(): String {
        throw NullPointerException()
    }

    fun getGalleryIconRes(): Int {
        throw NullPointerException()
    }

    fun getRemoveText(): String {
        throw NullPointerException()
    }

    fun getRemoveIconRes(): Int {
        throw NullPointerException()
    }

    fun getTitle(): String {
        throw NullPointerException()
    }

    fun isTitleShown(): Boolean {
        throw NullPointerException()
    }

    fun getListener(): ImagePickerCallback {
        throw NullPointerException()
    }

    private var dialog: androidx.appcompat.app.AlertDialog? = null

    companion object{
        /**
         * The companion may read this private field; it returns null when no dialog was stored,
         * and ImagePickerClickListener then skips the dismiss.
         */
        fun getDialog(utils: ImagePickerUtils): androidx.appcompat.app.AlertDialog?{
          return utils.dialog}}

    /**
     * Callback notified when a picker option is chosen
     */
    interface ImagePickerCallback {
        /**
         * The bottom sheet calls these before dismissing itself, while ImagePickerClickListener
         * calls them after dismissing its dialog.
         */
        fun onCameraClicked()
        fun onGalleryClicked()
        fun onRemoveClicked()

    }

    
}
