/*
 * Checks the payment SDK under Robolectric: the builder's required fields, the web view activity
 * that startPayment launches, results sent through the JavaScript bridge to the listener, back
 * navigation and which links the client follows. The @Before method builds a sandbox payment from
 * a plain caller activity and records each callback in calls. It then starts OpenWebViewActivity
 * from the intent the caller fired. PaymentHolder.instance is static, so it is reset before and
 * after each test to keep one test's payment out of the next.
 */
package com.open.open_web_sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.open.open_web_sdk.listener.PaymentStatusListener;
import com.open.open_web_sdk.model.TransactionDetails;
import com.open.open_web_sdk.ui.OpenWebViewActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import payment.web.PaymentHolder;
import payment.web.PaymentWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class OpenPaymentTest {
    private static final String PAGE = "https://sandbox-payments.provider.example/pay/redirect/tok/key";
    private final List<String> calls = new ArrayList<>();
    private Activity caller;
    private OpenPayment payment;
    private Intent started;
    private OpenWebViewActivity activity;
    private WebView webView;

    @Before
    public void startPayment() {
        PaymentHolder.instance = null;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        payment = new OpenPayment.Builder().with(caller).setPaymentToken("tok").setAccessKey("key")
                .setEnvironment(OpenPayment.Environment.SANDBOX).build();
        payment.setPaymentStatusListener(new PaymentStatusListener() {
            public void onTransactionCompleted(TransactionDetails d) {
                // Each callback is flattened to one string, so a single equals checks both the
                // order and the content of every call.
                calls.add(d.getPaymentId() + " " + d.getStatus() + " " + d.getPaymentTokenId());
            }

            public void onError(String message) {
                calls.add("error " + message);
            }
        });
        payment.startPayment();
        started = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(OpenWebViewActivity.class, started).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    @After
    public void resetHolder() {
        PaymentHolder.instance = null;
    }

    @Test
    public void buildNamesWhatIsMissing() {
        // Each builder leaves out exactly one requirement, so each message shows which check
        // fired; the method reference delays build until assertThrows calls it.
        assertEquals("Activity must be specified using with() call before build()", assertThrows(IllegalStateException.class,
                new OpenPayment.Builder().setPaymentToken("tok").setAccessKey("key")::build).getMessage());
        assertEquals("Must call setPaymentToken() before build().", assertThrows(IllegalStateException.class,
                new OpenPayment.Builder().with(caller).setAccessKey("key")::build).getMessage());
        assertEquals("Must call setAccessKey() before build().", assertThrows(IllegalStateException.class,
                new OpenPayment.Builder().with(caller).setPaymentToken("tok")::build).getMessage());
    }

    @Test
    public void startOpensTheEnvironmentsPaymentPage() {
        assertEquals(OpenWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tok", started.getStringExtra("paymentToken"));
        assertEquals("key", started.getStringExtra("accessKey"));
        assertEquals("SANDBOX", started.getStringExtra("environment"));
        // The loaded page comes from the sandbox environment with the token and key at its end, as
        // in PAGE.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("PaymentInterface") instanceof WebViewJavaScriptInterface);
    }

    @Test
    public void pageResultReachesListenerThenActivityFinishes() {
        WebViewJavaScriptInterface page =
                (WebViewJavaScriptInterface) shadowOf(webView).getJavascriptInterface("PaymentInterface");
        page.onSuccess("{\"payment_id\":\"pay_1\",\"status\":\"captured\",\"payment_token_id\":\"tok\"}");
        page.onError("declined");
        assertEquals(Arrays.asList("pay_1 captured tok", "error declined"), calls);
        // The activity does not finish at once but is finishing after the main looper idles two
        // seconds, so the close is posted with a delay of at most that.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());

        // Once the listener is detached, neither callback reaches calls, so the count stays at the
        // two earlier entries.
        payment.detachListener();
        page.onSuccess("{\"payment_id\":\"pay_2\"}");
        page.onError("late");
        assertEquals(2, calls.size());
    }

    @Test
    public void backReloadsPaymentPageOrCancels() {
        // With no history to go back to, back runs the page's cancel script instead of leaving.
        activity.onBackPressed();
        assertEquals("javascript: if(Layer) Layer.cancel()", shadowOf(webView).getLastLoadedUrl());

        // With history, back reloads the payment page, and history is cleared only in
        // onPageFinished, so the old entries go once the reload is done.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertFalse(shadowOf(webView).wasClearHistoryCalled());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
    }

    @Test
    public void clientLoadsHttpsLinksAndSwallowsOthers() {
        PaymentWebViewClient client = (PaymentWebViewClient) shadowOf(webView).getWebViewClient();
        // An https link loads in the same web view. http and intent links also return true but
        // leave the last URL unchanged, so they are consumed without loading.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://bank.example/otp"));
        assertEquals("https://bank.example/otp", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://bank.example/otp"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://pay"));
        assertEquals("https://bank.example/otp", shadowOf(webView).getLastLoadedUrl());
    }
}
