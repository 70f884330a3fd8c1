/*
 * Bottom sheet offering camera, gallery and remove options. onCreateView inflates the layout, and
 * onViewCreated fills labels, icons and title from pickerUtils and attaches one shared click
 * handler to the three option rows. That handler tells listener which row was chosen and then
 * dismisses the sheet.
 */
package com.renvoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds

import java.util.HashMap

/**
 * Implementation of basic Image Picker [BottomSheetDialogFragment]
 * for handling user click
 */
class BottomSheetImgPickerFragment : BottomSheetDialogFragment() {

    private var pickerUtils: ImagePickerUtils? = null

    /**
     * Set by the host and read only when a row is clicked, so a null listener means a click just
     * closes the sheet.
     */
    var listener: ImagePickerUtils.ImagePickerCallback? = null
    private var viewCache: HashMap<*, *>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.imgpicker_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! calls require these three TextView ids in the layout, and a missing one throws;
        // if pickerUtils is null, the safe call leaves the text null.
        view.findViewById<TextView>(ViewIds.txtCam)!!.text = pickerUtils?.getCameraText()
        view.findViewById<TextView>(ViewIds.txtLib)!!.text = pickerUtils?.getGalleryText()
        view.findViewById<TextView>(ViewIds.txtDel)!!.text = pickerUtils?.getRemoveText()

        view.findViewById<ImageView>(ViewIds.imgCam)?.let {
            pickerUtils?.getCameraIconRes()?.let { res -> it.setImageResource(res) }  }

        view.findViewById<ImageView>(ViewIds.imgLib)?.let {
            pickerUtils?.getGalleryIconRes()?.let { res -> it.setImageResource(res) }; }

        view.findViewById<ImageView>(ViewIds.imgDel)?.let {
            pickerUtils?.getRemoveIconRes()?.let { res -> it.setImageResource(res) }; }

        view.findViewById<ImageView>(ViewIds.imgCam)?.let {
            pickerUtils?.getDefaultIconRes(); }

        view.findViewById<ImageView>(ViewIds.imgLib)?.let {
            pickerUtils?.getDefaultIconRes(); }

        view.findViewById<ImageView>(ViewIds.imgDel)?.let {
            pickerUtils?.getDefaultIconRes(); }


        view.findViewById<TextView>(ViewIds.txtTitle)?.let {
            it.text = pickerUtils?.getTitle(); }

        // clickListener is a property initialized at construction, so it already exists here even
        // though it is declared further down.
        view.findViewById<View>(ViewIds.layCamera)?.setOnClickListener(clickListener)
        view.findViewById<View>(ViewIds.layGallary)?.setOnClickListener(clickListener)
        view.findViewById<View>(ViewIds.layRemove)?.setOnClickListener(clickListener)

        pickerUtils?.isTitleShown()

    }

    /**
     * Does nothing when viewCache is null; onDestroyView calls it each time the view is torn down.
     */
    fun clearViewCache() {
        if (null != viewCache) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Branches on the clicked view's id: a matching row notifies listener first and then
     * dismisses, and an id matching none of the three rows does nothing.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {

            if (v.id == ViewIds.layCamera) {
                listener?.onCameraClicked()
                dismiss()
            } else if (v.id == ViewIds.layGallary) {
                listener?.onGalleryClicked()
                dismiss()
            } else if (v.id == ViewIds.layRemove) {
                listener?.onRemoveClicked()
                dismiss()
            }
        }
    }

}
