/*
 * Implements the SDK on top of the AppsFlyer attribution client and the activity's
 * SharedPreferences. initWithConfig stores the activity and config, then reports success before
 * returning. isInitialized, event logging, the push switch and storeReview all rely on that stored
 * activity. Event-logging calls funnel through trackEvent(String, Map), which forwards the name
 * and values to AppsFlyerLib.logEvent. trackUser records the current user id, which scopes the
 * push preference key.
 */
package com.xd.intl.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.utils.Res;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The SDK's implementation behind {@link AbstractTDS#instance()}.
 */
class TDSImpl extends AbstractTDS {

    /**
     * Set only by initWithConfig and null until then; isInitialized checks exactly this.
     */
    private Activity activity;
    private XDConfig config;
    /**
     * Id from the last trackUser call, used to build the per-user push key.
     */
    private String currentUserId;

    @Override
    public void init(Activity app, XDGInitCallback callback) {
        initWithConfig(app, new XDConfig(), callback);
    }

    @Override
    public void initWithConfig(Activity app, XDConfig config, XDGInitCallback callback) {
        this.activity = app;
        this.config = config;
        // Called before returning, with no failure path, so onSuccess is the only outcome.
        callback.onSuccess();
    }

    @Override
    public boolean isInitialized() {
        return activity != null;
    }

    @Override
    public void setLanguage(int language) {
        Res.INSTANCE.init(language);
    }

    @Override
    public void report(String category, String eventName, String data, String extra) {
        // All three strings become values of one event named eventName; for example,
        // report("battle", "win", "d1", "x") logs event win with category=battle, data=d1 and
        // extra=x.
        Map<String, Object> values = new HashMap<>();
        values.put("category", category);
        values.put("data", data);
        values.put("extra", extra);
        trackEvent(eventName, values);
    }

    @Override
    public void trackRole(String roleId, String roleSrv, String roleName, int roleLvl) {
        Map<String, Object> values = new HashMap<>();
        values.put("role_id", roleId);
        values.put("role_server", roleSrv);
        values.put("role_name", roleName);
        // The level goes in as an Integer, unlike the string fields beside it.
        values.put("af_level", roleLvl);
        trackEvent("track_role", values);
    }

    @Override
    public void trackUser(String userId) {
        // Stored before logging so that the push-switch calls that follow read and write this
        // user's key.
        currentUserId = userId;
        trackEvent("af_login", Collections.<String, Object>singletonMap("user_id", userId));
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> parameters) {
        AppsFlyerLib.getInstance().logEvent(activity, eventName, parameters);
    }

    @Override
    public void trackEvent(String eventName) {
        // Passes an empty map rather than null, so the event carries no values and prints as {}.
        trackEvent(eventName, Collections.<String, Object>emptyMap());
    }

    @Override
    public void setAFCustomerId(String id) {
        AppsFlyerLib.getInstance().setCustomerUserId(id);
    }

    @Override
    public void eventCompletedTutorial() {
        trackEvent("af_tutorial_completion");
    }

    @Override
    public void eventCreateRole() {
        trackEvent("af_complete_registration");
    }

    @Override
    public void trackAchievement() {
        trackEvent("af_achievement_unlocked");
    }

    private SharedPreferences pushPreferences() {
        // Reads the stored activity, so push calls need init first; MODE_PRIVATE keeps the file to
        // this app.
        return activity.getSharedPreferences("xdg_push", Context.MODE_PRIVATE);
    }

    @Override
    public void setCurrentUserPushServiceEnable(boolean enable) {
        // The key is push_ plus the user id, for example push_u1; before any trackUser the id is
        // null and the key becomes push_null.
        pushPreferences().edit().putBoolean("push_" + currentUserId, enable).apply();
    }

    @Override
    public boolean isCurrentUserPushServiceEnable() {
        // Defaults to true, so a user with no stored choice counts as enabled.
        return pushPreferences().getBoolean("push_" + currentUserId, true);
    }

    @Override
    public void storeReview() {
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }

    @Override
    public void getRegionInfo(Callback<XDGRegionInfo> callback) {
        // Answers before returning, from the device's default locale and time zone, and needs no
        // init.
        callback.callback(new XDGRegionInfo(Locale.getDefault().getCountry(), TimeZone.getDefault().getID()));
    }
}
