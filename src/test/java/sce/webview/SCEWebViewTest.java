/*
 * Robolectric tests for SCEWebView laid over an SDLActivity. They cover placement scaled from the
 * surface's fixed render size, loading URLs, HTML and JavaScript, and visibility and removal. They
 * also cover the scelua bridge into the native receiver and which URLs the web view client keeps.
 * setUp builds a fresh activity and idles the main looper, then creates the view with a receiver
 * that appends pointer and message to received.
 */
package sce.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SCEWebViewTest {

    private final StringBuilder received = new StringBuilder();
    private SCEWebView sceWebView;
    private ViewGroup content;
    private WebView webView;

    @Before
    public void setUp() {
        SDLActivity activity = Robolectric.buildActivity(SDLActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sceWebView = new SCEWebView(activity) {
            @Override
            public void nativeOnWebStringMessage(long nativeptr, String msg) {
                received.append(nativeptr).append(':').append(msg);
            }
        };
        content = (ViewGroup) SDLActivity.getContentView();
        webView = (WebView) content.getChildAt(1);
    }

    @Test
    public void placedWithTheSurfaceScale() {
        View surface = content.getChildAt(0);
        sceWebView.setRect(128, 72, 640, 360);
        // 1280x720 is the surface's fixed render size; for example, on a 720x1280 px surface a
        // width of 640 becomes 360 px and a y of 72 becomes 128.
        assertEquals((int) (640 * surface.getWidth() / 1280f), webView.getLayoutParams().width);
        assertEquals((int) (72 * surface.getHeight() / 720f), (int) webView.getY());
    }

    @Test
    public void loadsRunsShowsAndRemoves() {
        ShadowWebView shadow = shadowOf(webView);
        sceWebView.loadUrl("https://example.com/");
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());
        sceWebView.loadHtmlString("<b>hi</b>");
        // The HTML arrives as Base64-encoded data, so it is decoded before comparing.
        assertEquals("<b>hi</b>", new String(Base64.decode(shadow.getLastLoadData().data, Base64.DEFAULT)));
        sceWebView.runjs("go()");
        assertEquals("go()", shadow.getLastEvaluatedJavascript());
        sceWebView.setVisible(false);
        assertEquals(View.GONE, webView.getVisibility());
        sceWebView.setVisible(true);
        assertEquals(View.VISIBLE, webView.getVisibility());
        sceWebView.remove();
        assertNull(webView.getParent());
        // Removal both detaches the view from its parent and destroys it.
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void pageMessageReachesNativeReceiver() throws Exception {
        sceWebView.setNativePtr(42);
        Object scelua = shadowOf(webView).getJavascriptInterface("scelua");
        // setAccessible lets reflection call send_string on the registered bridge object, as a
        // page's script would call it.
        Method send = scelua.getClass().getMethod("send_string", String.class);
        send.setAccessible(true);
        send.invoke(scelua, "hello");
        // The pointer and message joined as 42:hello show that the pointer from setNativePtr
        // reaches the receiver.
        assertEquals("42:hello", received.toString());
    }

    @Test
    public void clientKeepsOnlyNetworkUrlsInTheView() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false keeps https pages inside the web view, while true means the client handles market:
        // links itself instead of loading them there.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
    }
}
