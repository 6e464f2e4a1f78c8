/*
 * Robolectric tests that drive the public XDGSDK calls against an SDLActivity and check their
 * visible effects. These include the init flag and callbacks, language-dependent strings, the
 * lines the attribution client logs under tag AppsFlyer, per-user push preferences, the store
 * intent and region info. setUp resets the shared SDK instance and builds a fresh activity before
 * each test. restart() is also called inside tests to model an app restart.
 */
package com.xd.intl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xd.intl.common.base.Lang;
import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.utils.Res;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class XDGSDKTest {

    private Activity activity;
    /**
     * Counts init callbacks within one test; each successful init adds one.
     */
    private final AtomicInteger successes = new AtomicInteger();

    /** A new SDK instance, as after a restart of the app. */
    private static void restart() throws Exception {
        // Nulls AbstractTDS's private static field so the next instance() call builds a new
        // TDSImpl with no stored activity or user id; SharedPreferences are left untouched, which
        // the push test relies on.
        Field instance = AbstractTDS.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Runs first so each test starts uninitialized, whatever earlier tests did.
        restart();
        activity = Robolectric.buildActivity(SDLActivity.class).setup().get();
    }

    @Test
    public void initAndInitWithConfigCallBackSuccess() throws Exception {
        assertFalse(XDGSDK.isInitialized());
        XDGSDK.init(activity, successes::incrementAndGet);
        assertTrue(XDGSDK.isInitialized());
        // After the reset the flag must drop back to false, so initWithConfig is checked on a
        // fresh instance.
        restart();
        assertFalse(XDGSDK.isInitialized());
        XDGSDK.initWithConfig(activity, new XDConfig(), successes::incrementAndGet);
        assertTrue(XDGSDK.isInitialized());
        // One callback from init and one from initWithConfig.
        assertEquals(2, successes.get());
    }

    @Test
    public void setLanguageSwitchesResStrings() {
        XDGSDK.setLanguage(Lang.ZH_CN);
        // Expects the app_name resource in Chinese after ZH_CN and in English after switching back
        // to EN.
        assertEquals("SCE 游戏", Res.getStringValue(activity, "app_name"));
        XDGSDK.setLanguage(Lang.EN);
        assertEquals("SCE Game", Res.getStringValue(activity, "app_name"));
    }

    @Test
    public void trackingReachesAttributionWithGivenValues() {
        XDGSDK.init(activity, successes::incrementAndGet);
        XDGSDK.report("battle", "win", "d1");
        XDGSDK.trackRole("r1", "Hero", "s1", 7);
        XDGSDK.trackUser("u1");
        XDGSDK.trackEvent("shop", Collections.<String, Object>singletonMap("item", "sword"));
        XDGSDK.trackEvent("open");
        XDGSDK.setAFCustomerId("c1");
        XDGSDK.eventCompletedTutorial();
        XDGSDK.eventCreateRole();
        XDGSDK.trackAchievement();
        // Joins every message logged under tag AppsFlyer, where AppsFlyerLib writes each call with
        // its values.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            log.append(item.msg).append('\n');
        }
        // Map values are matched key by key because report and trackRole build HashMaps, whose
        // print order isn't fixed; for the win event only the fixed prefix is matched.
        String[] expected = {"logEvent win {", "category=battle", "data=d1", "role_id=r1", "role_name=Hero",
                "role_server=s1", "af_level=7", "logEvent af_login {user_id=u1}", "logEvent shop {item=sword}",
                "logEvent open {}", "setCustomerUserId c1", "logEvent af_tutorial_completion",
                "logEvent af_complete_registration", "logEvent af_achievement_unlocked"};
        for (String s : expected) {
            assertTrue(s + " in\n" + log, log.indexOf(s) >= 0);
        }
    }

    @Test
    public void pushSwitchIsKeptPerUserAcrossRestart() throws Exception {
        XDGSDK.init(activity, successes::incrementAndGet);
        XDGSDK.trackUser("u1");
        // No choice is stored yet for u1, so the default true applies.
        assertTrue(XDGSDK.isCurrentUserPushServiceEnable());
        XDGSDK.setCurrentUserPushServiceEnable(false);
        XDGSDK.trackUser("u2");
        // u2 has its own key, so u1's false doesn't carry over.
        assertTrue(XDGSDK.isCurrentUserPushServiceEnable());
        restart();
        XDGSDK.init(activity, successes::incrementAndGet);
        XDGSDK.trackUser("u1");
        // After the reset and a fresh login as u1, the false stored earlier is read back from
        // preferences.
        assertFalse(XDGSDK.isCurrentUserPushServiceEnable());
    }

    @Test
    public void storeReviewOpensTheAppsStorePage() {
        XDGSDK.init(activity, successes::incrementAndGet);
        XDGSDK.storeReview();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The test app's package is sce.game, so the store URI ends in id=sce.game.
        assertEquals("market://details?id=sce.game", intent.getDataString());
    }

    @Test
    public void getRegionInfoGivesDeviceCountryAndTimeZone() {
        AtomicReference<XDGRegionInfo> info = new AtomicReference<>();
        XDGSDK.getRegionInfo(info::set);
        // Compares against the same device defaults rather than fixed values, so the test passes
        // under any locale or zone; no init is made.
        assertEquals(Locale.getDefault().getCountry(), info.get().getCountryCode());
        assertEquals(TimeZone.getDefault().getID(), info.get().getTimeZone());
    }
}
