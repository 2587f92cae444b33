/*
 * Hosts a single WebView in a fragment. The view loads the page passed in the fragment's "url"
 * argument.
 */
package com.galdavo.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.galdavo.R

/**
 * Shows the web page named by the "url" argument; links open inside the same view.
 */
class MallFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mall, container, false)
        val webView: WebView = view.findViewById(R.id.mall_webview)
        // Scripts on the loaded page run only because this is switched on; WebView turns
        // JavaScript off by default.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // With no arguments or no "url" key, nothing is loaded and the view stays blank.
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        return view
    }
}
