/*
 * Wraps an Android Dialog around a fixed progress layout with an optional title, a message and a
 * cancel text. The title and cancel views start hidden. show and dismiss check isShowing, so
 * repeated calls do nothing, and a tap on the cancel text closes the dialog before telling
 * listener.
 */
package com.obrolio.basecode

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

class CustomProgressDialog(context: Context) {

    private val dialog: Dialog
    private var titleView: TextView
    private var messageView: TextView
    private var cancelView: TextView
    var listener: CancelListener? = null

    init {

        dialog = Dialog(context)
        // The no-title feature must be requested before any content is set, or Android throws when
        // requestFeature runs after setContentView.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)

        val rlpParent = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val mInflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so the root's own layout params are ignored and
        // rlpParent supplies the full-window size at setContentView.
        val root = mInflater.inflate(R.layout.custom_progress_dialog, null, false)
        titleView = root.findViewById(R.id.title) as TextView
        root.findViewById<ProgressBar?>(R.id.progress)
        cancelView = root.findViewById(R.id.txtCancel) as TextView
        messageView = root.findViewById(R.id.message) as TextView
        titleView.visibility = View.GONE
        cancelView.visibility = View.GONE
        dialog.window!!.setContentView(root, rlpParent)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancelView.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }


    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    val isShowing: Boolean get() {
        return dialog.isShowing
    }

    /**
     * Back-key or outside cancels close the dialog without calling listener; only the cancel text
     * calls it.
     */
    fun setCancelable(flag: Boolean) {
        dialog.setCancelable(flag)

    }

    /**
     * Passing true also makes the dialog cancelable, as Dialog.setCanceledOnTouchOutside does.
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog.setCanceledOnTouchOutside(cancel)
    }

    /**
     * An empty string is ignored, so the earlier message stays.
     */
    fun setMessage(messageString: String) {
        if (!messageString.isEmpty()) {
            messageView.text = messageString
        }
    }

    /**
     * Once the title is shown it is never hidden again; an empty string leaves it as it was.
     */
    fun setTitle(titleMsg: String) {
        if (!titleMsg.isEmpty()) {
            titleView.visibility = View.VISIBLE
            titleView.text = titleMsg
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    interface CancelListener {
        fun onCancel()
    }
}
