/*
 * Shows the hosted payment page for the token, access key and environment that
 * OpenPayment.startPayment put in the intent. onCreate reads these extras, then loadPaymentPage
 * configures the WebView, attaches the JavaScript bridge and loads the redirect URL for the chosen
 * environment. PaymentWebViewClient loads only https navigations. The back button never closes the
 * activity directly: with history it reloads the payment page and wipes that history once it
 * loads, and without history it asks the page to cancel.
 */
package com.open.open_web_sdk.ui

import android.os.Build
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.support.v7.app.AppCompatActivity
import com.open.open_web_sdk.OpenPayment
import com.open.open_web_sdk.R
import com.open.open_web_sdk.WebViewJavaScriptInterface
import kotlinx.android.synthetic.main.activity_open_web_view.*
import payment.web.PaymentWebViewClient

class OpenWebViewActivity : AppCompatActivity() {

    lateinit var paymentToken: String
    lateinit var accessKey: String
    lateinit var environment: OpenPayment.Environment

    /**
     * The client is kept in a field so onBackPressed can set its clearHistoryOnFinish flag.
     */
    private var webViewClient: PaymentWebViewClient = PaymentWebViewClient()

    // Swallows all console messages of the payment page
    class PaymentConsoleChromeClient : WebChromeClient()
    {
        // Returning true marks each message as handled, so it is not passed on to default logging.
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            return true
        }

    }

    /**
     * Configures the web view and loads the payment page for the selected environment.
     */
    fun loadPaymentPage()
    {
        webView.webViewClient = webViewClient

        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources are blocked inside https pages.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        webView.settings.allowContentAccess = true

        webView.webChromeClient = PaymentConsoleChromeClient()
        // The page calls onSuccess and onError on the global object with this name.
        webView.addJavascriptInterface(WebViewJavaScriptInterface(this), "PaymentInterface")


        // Each branch appends the token and key as path segments. For example, token "t1" and key
        // "k1" give "/pay/redirect/t1/k1" on that environment's host.
        when (environment) {
            OpenPayment.Environment.LIVE -> {
                webView.loadUrl(
                    "https://payments.provider.example/pay/redirect/" + paymentToken + "/" + accessKey
                )
            }

            OpenPayment.Environment.UAT -> {
                webView.loadUrl(
                    "https://uat-payments.provider.example/pay/redirect/" + paymentToken + "/" + accessKey
                )
            }

            OpenPayment.Environment.SANDBOX -> {
                webView.loadUrl(
                    "https://sandbox-payments.provider.example/pay/redirect/" + paymentToken + "/" + accessKey
                )

            }
        }
    }

    override fun onBackPressed() {

        if (webView.canGoBack()) {
            // loadUrl returns before the page loads, so the flag set next is already in place when
            // onPageFinished runs. The history is then cleared, and a later back press takes the
            // else branch.
            loadPaymentPage()
            webViewClient.clearHistoryOnFinish = true
        } else {
            // The page is asked to cancel, and closing the activity is left to its onError or
            // onSuccess callback.
            webView.loadUrl("javascript: if(Layer) Layer.cancel()")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic webView property resolves from this inflated layout, so this must run
        // before loadPaymentPage.
        setContentView(R.layout.activity_open_web_view)

        paymentToken = intent.getStringExtra("paymentToken") ?: throw NullPointerException()
        accessKey = intent.getStringExtra("accessKey") ?: throw NullPointerException()
        // A missing extra throws a NullPointerException, and a name that is not an Environment
        // constant makes valueOf throw an IllegalArgumentException.
        environment = OpenPayment.Environment.valueOf(intent.getStringExtra("environment")!!)

        loadPaymentPage()
    }

}
