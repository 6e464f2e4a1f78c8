/*
 * Runs as one Robolectric test that prints rather than asserts, so its output is read by eye.
 * Order matters. init comes before the tracking, push and review calls that use the stored
 * activity. trackUser comes before the push switch so the switch targets user-1. setNativePtr
 * comes before the page message so the receiver gets that pointer. The web view SCEWebView creates
 * is read back as child 1 of the SDL content view, next to the engine surface at child 0.
 */
package sce;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xd.intl.common.XDConfig;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.base.Lang;
import com.xd.intl.common.utils.Res;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Collections;

import sce.webview.SCEWebView;

/**
 * The engine's part as host: starts the SDL activity, calls each XDGSDK job, drives an SCEWebView
 * and prints what comes back. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        SDLActivity activity = Robolectric.buildActivity(SDLActivity.class).setup().get();
        // Drains queued main-looper tasks so that work posted during activity setup has run before
        // the SDK and web view are used.
        shadowOf(Looper.getMainLooper()).idle();

        // Printed before any init call.
        System.out.println("SDK " + XDGSDK.getVersionName() + ", initialized: " + XDGSDK.isInitialized());
        XDGSDK.init(activity, () -> System.out.println("init: success"));
        // Initializes again with an explicit config; each callback prints its own line.
        XDGSDK.initWithConfig(activity, new XDConfig(), () -> System.out.println("initWithConfig: success"));
        XDGSDK.setLanguage(Lang.ZH_CN);
        System.out.println("initialized: " + XDGSDK.isInitialized() + ", zh_CN: " + Res.getStringValue(activity, "app_name"));
        XDGSDK.setLanguage(Lang.EN);
        // The screen size and the 10-dip conversion depend on the emulated display's size and
        // density.
        System.out.println("en: " + Res.getStringValue(activity, "app_name") + ", screen " + Res.getScreenWidth(activity)
                + "x" + Res.getScreenHeight(activity) + ", 10 dip = " + Res.dip2px(activity, 10) + " px");

        XDGSDK.report("battle", "win", "stage 3");
        XDGSDK.trackRole("role-1", "Hero", "server-1", 12);
        XDGSDK.trackUser("user-1");
        XDGSDK.trackEvent("shop", Collections.<String, Object>singletonMap("item", "sword"));
        XDGSDK.trackEvent("open_map");
        XDGSDK.setAFCustomerId("customer-1");
        XDGSDK.eventCompletedTutorial();
        XDGSDK.eventCreateRole();
        XDGSDK.trackAchievement();
        // Replays each message AppsFlyerLib logged for the calls above, with the values each
        // received.
        ShadowLog.getLogsForTag("AppsFlyer").forEach(item -> System.out.println("attribution: " + item.msg));
        // Applies to user-1, the last id passed to trackUser.
        XDGSDK.setCurrentUserPushServiceEnable(false);
        System.out.println("push for user-1: " + XDGSDK.isCurrentUserPushServiceEnable());
        XDGSDK.storeReview();
        // Reads the intent storeReview started instead of launching a store.
        System.out.println("storeReview: " + shadowOf(activity).getNextStartedActivity().getDataString());
        XDGSDK.getRegionInfo(info -> System.out.println("region: " + info.getCountryCode() + ", " + info.getTimeZone()));

        // The anonymous subclass overrides the native receiver so page messages print instead of
        // entering native code.
        SCEWebView sceWebView = new SCEWebView(activity) {
            @Override
            public void nativeOnWebStringMessage(long nativeptr, String msg) {
                System.out.println("native receiver " + nativeptr + " got: " + msg);
            }
        };
        // Child 0 is the engine surface, and the web view is child 1.
        WebView webView = (WebView) ((ViewGroup) SDLActivity.getContentView()).getChildAt(1);
        ShadowWebView shadow = shadowOf(webView);
        // The rectangle is given in the surface's fixed 1280x720 render units and scaled to view
        // pixels, as SCEWebViewTest checks.
        sceWebView.setRect(128, 72, 640, 360);
        System.out.println("web view at " + webView.getX() + "," + webView.getY() + ", width " + webView.getLayoutParams().width);
        sceWebView.loadUrl("https://example.com/");
        sceWebView.loadHtmlString("<p>hello</p>");
        sceWebView.runjs("start()");
        sceWebView.setVisible(false);
        System.out.println("url " + shadow.getLastLoadedUrl() + ", html " + shadow.getLastLoadData().data.trim()
                + ", js " + shadow.getLastEvaluatedJavascript() + ", visibility " + webView.getVisibility());
        sceWebView.setNativePtr(7);
        Object scelua = shadow.getJavascriptInterface("scelua");
        // Calls the object registered as scelua directly, as page script would; setAccessible lets
        // the test invoke send_string through reflection.
        Method send = scelua.getClass().getMethod("send_string", String.class);
        send.setAccessible(true);
        // With pointer 7 set, this prints native receiver 7 got: ready.
        send.invoke(scelua, "ready");
        sceWebView.remove();
        // After remove, the view has no parent and destroy was called on it.
        System.out.println("removed: " + (webView.getParent() == null) + ", destroyed: " + shadow.wasDestroyCalled());
    }
}
