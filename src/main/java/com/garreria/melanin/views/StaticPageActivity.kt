package com.garreria.melanin.views

import androidx.appcompat.widget.Toolbar
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.WebViewBinding
import com.garreria.melanin.utils.ProgressWebViewClient
import com.garreria.melanin.viewmodel.PreferenceViewModel

/**
 * Shows the web page named by the "page_url" extra under the "page_title" extra, such as the terms,
 * privacy policy and FAQ pages. The progress bar shows until the page has loaded.
 */
class StaticPageActivity : BaseActivity<PreferenceViewModel, WebViewBinding>() {

    override val viewModelClass = PreferenceViewModel::class

    override val layoutId = R.layout.activity_static_page

    override fun setupUi() {
        initToolbar(findViewById<Toolbar>(ViewIds.toolbar), intent.getStringExtra("page_title").orEmpty())
        binding.webView.webViewClient = ProgressWebViewClient(binding.progressBar)
        binding.webView.loadUrl(intent.getStringExtra("page_url").orEmpty())
    }
}
