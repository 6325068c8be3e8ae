package payment.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

class PaymentWebViewClient : WebViewClient() {

    // When set, the history is cleared once the next page has finished loading
    var clearHistoryOnFinish = false


    override fun onPageFinished(view: WebView?, url: String?) {
        if (clearHistoryOnFinish) {
            clearHistoryOnFinish = false
            view?.clearHistory()
        }
        super.onPageFinished(view, url)
    }

    @RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

        val url = request.url.toString()
        return loadHttpsUrl(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = loadHttpsUrl(view, url)

    // Only https URLs are loaded in this web view; every other URL is swallowed
    private fun loadHttpsUrl(view: WebView, url: String): Boolean {
        if (url.startsWith("https:")) {
            view.loadUrl(url)
        }
        return true
    }
}
