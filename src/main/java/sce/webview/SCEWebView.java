/*
 * Overlays an Android WebView on an SDL activity's content view and lets native code set its size,
 * position, content and visibility, run JavaScript in it and remove it. Every view change is
 * posted with runOnUiThread, so calls may return before they take effect. Each posted task returns
 * early while mWebView is null, which holds until construction has run and stays so if creating
 * the WebView failed. Caller coordinates are given in the SDL surface's fixed resolution and are
 * scaled to view pixels. Page script sends strings back through "scelua", and each one is
 * forwarded to native code with the pointer stored by setNativePtr.
 */
package sce.webview;

import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import org.libsdl.app.SDLActivity;

    public class SCEWebView {
        private SDLActivity mActivity;
        private WebView mWebView;
        /**
         * These are reciprocals of the fixed-size to on-screen-size ratios. They are set in the
         * constructor's UI task, and because that task is posted first, later tasks see them
         * already set.
         */
        private float mOneOverScaleX, mOneOverScaleY;
        /**
         * The pointer is atomic because setNativePtr and the JavaScript bridge thread may touch it
         * on different threads. It stays 0 until setNativePtr is called.
         */
        private AtomicLong nativeptr=new AtomicLong(0);

        public SCEWebView(SDLActivity mainActivity)
        {
            mActivity = mainActivity;

            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Treats the first child of the content view as the SDL surface whose fixed
                    // size is read below.
                    ViewGroup contentView = (ViewGroup) SDLActivity.getContentView();
                    View sdlView = contentView.getChildAt(0);

                    float scaleX, scaleY;
                    try {
                        Field mFixedWidth = sdlView.getClass().getDeclaredField("mFixedWidth");
                        Field mFixedHeight = sdlView.getClass().getDeclaredField("mFixedHeight");
                        mFixedWidth.setAccessible(true);
                        mFixedHeight.setAccessible(true);
                        // A fixed width of 1280 on a view 2560 px wide gives scaleX 0.5 and
                        // mOneOverScaleX 2.0, so a caller x of 100 becomes 200 px.
                        scaleX = (float)mFixedWidth.getInt(sdlView) / sdlView.getWidth();
                        scaleY = (float)mFixedHeight.getInt(sdlView) / sdlView.getHeight();
                    } catch (final Exception ex) {
                        scaleX = scaleY = 1.0f; // fixed-size fields not available, no scaling
                    }

                    mOneOverScaleX = 1.0f / scaleX;
                    mOneOverScaleY = 1.0f / scaleY;

                    try {
                        mWebView = new WebView(mActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                     // Starts at 100 by 100 px, and setSize later edits these layout params.
                     contentView.addView(mWebView,100,100);

                    mWebView.getSettings().setJavaScriptEnabled(true);

                    // Page script calls this as scelua.send_string(str), and only methods marked
                    // @JavascriptInterface can be reached from JavaScript.
                    mWebView.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        public void send_string(String str) {
                            onWebStringMessage(str);
                        }
                    }, "scelua");

                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning true blocks any URL that is not http or https, while
                            // network URLs load inside this view.
                            return !URLUtil.isNetworkUrl(url);
                        }
                    });

                    mWebView.setWebChromeClient(new WebChromeClient() {});
                    // A transparent background lets the SDL rendering show through wherever the
                    // page draws nothing.
                    mWebView.setBackgroundColor(Color.TRANSPARENT);

                }
            });
        }

        public void setSize(final int width, final int height) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                    // The int cast truncates the result, so a width of 640 with mOneOverScaleX 2.0
                    // becomes 1280 px.
                    params.width = (int)(width * mOneOverScaleX);
                    params.height = (int)(height * mOneOverScaleY);

                    mWebView.setLayoutParams(params);
                }
            });
        }

        public void setPos(final int x, final int y) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    mWebView.setX((int)(x * mOneOverScaleX));
                    mWebView.setY((int)(y * mOneOverScaleY));
                }
            });
        }

        /**
         * Both calls post UI tasks, and they run in order with size first and then position.
         */
        public void setRect(final int x, final int y, final int width, final int height) {
            setSize(width,height);
            setPos(x,y);
        }
        public void setNativePtr(long nptr)
        {
            nativeptr.set(nptr);
        }

        public void loadUrl(final String url) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    mWebView.loadUrl(url);
                }
            });
        }

        public void loadHtmlString(final String html) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    // The markup is base64-encoded so that characters such as '#' or '%' are not
                    // read as URL syntax by loadData.
                    String encodehtml = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
                    mWebView.loadData(encodehtml, "text/html", "base64");
                }
            });
        }

        public void setVisible(final boolean isVisible) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    if (isVisible) {
                        mWebView.setVisibility(View.VISIBLE);
                    } else {
                        // GONE removes the view from layout as well as hiding it.
                        mWebView.setVisibility(View.GONE);
                    }
                }
            });
        }

        public void remove(){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    ViewGroup parent =(ViewGroup)mWebView.getParent();
                    // The view is detached from its parent before destroy is called on it.
                    parent.removeView(mWebView);
                    mWebView.destroy();
                }
            });
        }
        public void runjs(final String jsstr) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    // With a null callback, any value the script returns is discarded.
                    mWebView.evaluateJavascript(jsstr, null);
                }
            });
        }

        public native void nativeOnWebStringMessage(long nativeptr,String msg);

        /**
         * Runs on the WebView's JavaScript thread, not the UI thread. The pointer passed is the
         * last one set by setNativePtr, or 0 if none was set.
         */
        public void onWebStringMessage(String msg) {
            Log.i("webview", "onWebStringMessage: "+msg);
            nativeOnWebStringMessage(nativeptr.get(),msg);
        }

    }
