/*
 * Robolectric tests for Res string lookups and its screen-size and dip/px conversions, and for
 * Lang's mapping from types to locales.
 */
package com.xd.intl.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.xd.intl.common.base.Lang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ResTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lookupsByName() {
        Res.INSTANCE.init(Lang.EN);
        assertNotEquals(0, Res.getStringResId(context, "app_name"));
        // Expects the plain English value even when an extra argument is passed.
        assertEquals("SCE Game", Res.getStringValue(context, "app_name", "unused"));
    }

    @Test
    public void missingKeyAnswersEmpty() {
        // A missing key yields an empty string instead of throwing, with or without an extra
        // argument.
        assertEquals("", Res.getStringValue(context, "no_such_key"));
        assertEquals("", Res.getStringValue(context, "no_such_key", 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeAndDipPxConversions() {
        // At xhdpi the density is 2, so 360x640 dp is 720x1280 px and 10 dip is 20 px; 21 px is
        // 10.5 dip, which the test expects to come back as 11.
        assertEquals(720, Res.getScreenWidth(context));
        assertEquals(1280, Res.getScreenHeight(context));
        assertEquals(20, Res.dip2px(context, 10));
        assertEquals(11, Res.px2dip(context, 21));
    }

    @Test
    public void langTypesAndLocales() {
        assertEquals(Locale.SIMPLIFIED_CHINESE, Lang.createLocale(Lang.ZH_CN));
        // Locale.toString prints ZH_TW as zh_TW and EN as en.
        assertEquals("zh_TW", Lang.langDefToLocale(Lang.ZH_TW));
        assertEquals("en", Lang.langDefToLocale(Lang.EN));
        // 99 lies outside the locale table.
        assertEquals(Locale.ENGLISH, Lang.createLocale(99));
    }
}
