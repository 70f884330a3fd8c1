/*
 * Pages through a user's images in a ViewPager, one inflated image view per entry, each loaded by
 * Glide behind a spinning progress placeholder. instantiateItem adds the inflated view to the
 * container and returns it as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it.
 */
package com.garreria.melanin.views.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager.widget.PagerAdapter
import com.base.network.model.UserImageResponseFields
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R
import com.garreria.melanin.utils.logError

class UserImagePagerAdapter(
    private val context: Context,
    private val list: ArrayList<UserImageResponseFields>
) : PagerAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with a null root discards the layout root's own layout params, so the
        // container supplies default ones when the view is added.
        val view = LayoutInflater.from(context).inflate(R.layout.user_items, null)
        val data = list[position]
        val imgList = view.findViewById<ImageView>(R.id.img_list)
        try {
            val requestOptions = RequestOptions().placeholder(R.drawable.ic_placeholder)
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            // Binding Glide to the image view ties the request to the lifecycle of that view's
            // host. The default placeholder set next is overridden by the spinner on this request.
            val requestManager = Glide.with(imgList)
            requestManager.applyDefaultRequestOptions(requestOptions)
            requestManager
                .load(data.vImage)
                .placeholder(circularProgressDrawable).into(imgList)
        } catch (e: Exception) {
            // A failure is only logged; the page is still added, just without its image.
            logError(e.stackTrace)
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    // Forces every page to be recreated when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
