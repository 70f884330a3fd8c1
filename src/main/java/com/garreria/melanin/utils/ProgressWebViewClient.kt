/*
 * Web view client that shows a progress bar from construction until a page finishes loading, and
 * opens every followed link in the same view.
 */
package com.garreria.melanin.utils

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

class ProgressWebViewClient(private val progressBar: ProgressBar) : WebViewClient() {

    init {
        progressBar.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        view.loadUrl(url)
        // Returning true tells the WebView the app handled the link, since it was just loaded
        // here.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        progressBar.visibility = View.GONE
        super.onPageFinished(view, url)
    }
}
