/*
 * Looks up Android resources by name in the app's own package, reads strings in a language chosen
 * at run time, and converts between dp and pixels or reads the screen size. The chosen language is
 * kept as an int in the single enum instance. Both getStringValue forms pass their context through
 * updateContextLanguage, which returns a context whose locale matches that int. Call init before
 * reading strings, because mLangType stays 0 until then.
 */
package com.xd.intl.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xd.intl.common.base.Lang;

import java.util.Locale;

public enum Res {

    INSTANCE;

    /**
     * Language code in the integer form that Lang understands. Both getLang and
     * updateContextLanguage read it, so a change affects only strings read after init.
     */
    private int mLangType = 0;

    public synchronized void init(int langDefValue) {
        mLangType = langDefValue;
    }

    public String getLang() {
        return Lang.langDefToLocale(mLangType);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the package, so
     * callers must check for 0 before using the id, and the same holds for every lookup below.
     */
    public static int getLayoutId(Context context, String layout) {
        return context.getResources().getIdentifier(layout, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String view) {
        return context.getResources().getIdentifier(view, "id", context.getPackageName());
    }

    public static int getDrawable(Context context, String drawable) {
        return context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
    }

    public static int getStyle(Context context, String style) {
        return context.getResources().getIdentifier(style, "style", context.getPackageName());
    }

    public static int getColor(Context context, String color) {
        return context.getResources().getIdentifier(color, "color", context.getPackageName());
    }

    public static int getDimen(Context context, String dimen) {
        return context.getResources().getIdentifier(dimen, "dimen", context.getPackageName());
    }

    public static int getAnim(Context context, String anim) {
        return context.getResources().getIdentifier(anim, "anim", context.getPackageName());
    }

    public static int getStringResId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    /**
     * The id is looked up on the localized context and the text is read from it. A missing key
     * gives id 0, getString throws, and the catch logs a warning and returns "".
     */
    public static String getStringValue(Context ctx, String key) {
        String val = "";
        try {
            Context localizeContext = updateContextLanguage(ctx);

            val = localizeContext.getResources().getString(getStringResId(localizeContext,key));
        } catch (Exception e) {
            TDSLogger.w(e.getMessage() + "(param key:" + key + ") not in string.xml");
        }
        return val;
    }

    /**
     * Unlike the form above, the id is looked up on the caller's context, while the text is read
     * and formatted by the localized resources. A missing key or a format mismatch is caught and
     * gives "".
     */
    public static String getStringValue(Context ctx, String key, Object... formatArgs) {
        String result = "";
        try {
            result = updateContextLanguage(ctx).getResources().getString(getStringResId(ctx, key), formatArgs);
        } catch (Exception e) {
            TDSLogger.w(e.getMessage() + "(param key:" + key + ") not in string.xml");
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.0, so the result is 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // With density 2.75, 28 px gives 10.18 + 0.5 = 10.68, which the cast truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the given context unchanged when its language already matches. Otherwise it returns
     * a new configuration context built with the locale from Lang.createLocale.
     */
    private static Context updateContextLanguage(Context context) {

        Resources resources = context.getResources();
        String localeStr = resources.getConfiguration().locale.getLanguage();
        // Only the language part, such as "en", is compared, and case is ignored, so a different
        // region alone does not trigger a rebuild.
        if (!localeStr.equalsIgnoreCase(Res.INSTANCE.getLang())) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            Locale locale = Lang.createLocale(Res.INSTANCE.mLangType);
            // On API 24 and later the locale list is replaced with a one-entry list, so resource
            // lookup uses only this locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                configuration.setLocales(localeList);
            } else {
                configuration.locale = locale;
                configuration.setLocale(locale);
            }
            context = context.createConfigurationContext(configuration);
            // The configuration is also written into the original Resources, so later reads
            // through the caller's context use the chosen locale too.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }
}
