package com.garreria.melanin.views.home

import com.base.network.model.UserImageResponseFields
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AbstractPagerBinding
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.adapter.FullScreenImageAdapter

/**
 * Pages through the photos passed in the image_list extra; the arrows turn the pages.
 */
class FullScreenViewActivity : BaseActivity<DiscoverViewModel, AbstractPagerBinding>() {

    override val viewModelClass = DiscoverViewModel::class
    override val layoutId: Int
        get() = R.layout.activity_fullscreen_view

    override fun setupUi() {
        val images = intent.getParcelableArrayListExtra<UserImageResponseFields>("image_list").orEmpty()
        binding.pager.adapter =
            FullScreenImageAdapter(this, ArrayList(images.map { it.vImage.orEmpty() })) { position ->
                binding.pager.currentItem = position
            }
    }
}
