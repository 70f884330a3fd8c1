/*
 * Shows a list of image paths as swipeable full-screen ViewPager pages, each with a Glide-loaded
 * image, left and right arrows and a close button. instantiateItem inflates and wires one page and
 * adds it to the pager, then returns the inflated root. That root is the page key checked in
 * isViewFromObject and removed in destroyItem. Arrow taps do not turn the page themselves; they
 * pass the neighbouring index to callBack, and the owner decides what to do. Close finishes the
 * hosting activity.
 */
package com.garreria.melanin.views.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R

class FullScreenImageAdapter(
    private val _activity: Activity,
    private val _imagePaths: ArrayList<String>,
    val callBack: (Int) -> Unit
) : PagerAdapter() {

    /**
     * Reassigned on every instantiateItem call just before use, so it is never read while still
     * null.
     */
    private var inflater: LayoutInflater? = null

    override fun getCount(): Int {
        return _imagePaths.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast requires every page object to be a RelativeLayout, which holds only when the
        // inflated layout's root is one.
        return view == `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imgDisplay: ImageView
        val imgLeft: ImageView
        val imgRight: ImageView
        val btnClose: ImageView

        inflater = _activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewLayout =
            inflater!!.inflate(R.layout.layout_fullscreen_image, container, false)
        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        imgLeft = viewLayout.findViewById(R.id.imgLeft);
        imgRight = viewLayout.findViewById(R.id.imgRight);
        btnClose = viewLayout.findViewById(R.id.btnClose);
        RequestOptions().placeholder(R.drawable.ic_placeholder)
        // With a single image both checks pass, and the later one sets the final state: left arrow
        // visible, right arrow hidden.
        if (position == 0) {
            imgLeft.setVisibility(View.GONE)
            imgRight.setVisibility(View.VISIBLE)
        }

        if (position == _imagePaths.size-1) {
            imgLeft.setVisibility(View.VISIBLE)
            imgRight.setVisibility(View.GONE)
        }

        // Each listener captures the page's own position, so on page 3 the arrows report 2 and 4
        // whatever the pager's current item is.
        imgLeft.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callBack(position-1)
            }
        })
        imgRight.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callBack(position+1)
            }
        })

        Glide.with(_activity).load(_imagePaths[position])
            .placeholder(R.drawable.ic_placeholder).into(imgDisplay)
        btnClose.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Closing ends the whole activity rather than just this page.
                _activity.finish()
            }
        })

        (container as ViewPager).addView(viewLayout)
        return viewLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as RelativeLayout)
    }
}
