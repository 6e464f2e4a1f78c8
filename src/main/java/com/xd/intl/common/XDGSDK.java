package com.xd.intl.common;

import android.app.Activity;

import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.XDGInitCallback;

import java.util.Map;

public class XDGSDK {

    /**
     * Initialize SDK .
     *
     * @param app  Activity
     * @param callback
     */
    public static void init(Activity app, XDGInitCallback callback) {
        AbstractTDS.instance().init(app, callback);
    }

    /**
     *  Initialize SDK with XDConfig.
     *
     * @param app Activity
     * @param config XDConfig
     * @param callback Callback
     */
    public static void initWithConfig(Activity app, XDConfig config, XDGInitCallback callback) {
        AbstractTDS.instance().initWithConfig(app, config, callback);
    }

    /**
     * Check if SDK has initialized.
     *
     * @return true already, false not
     */
    public static boolean isInitialized() {
        return AbstractTDS.instance().isInitialized();
    }

    /**
     *
     * @param language Language type
     */
    public static void setLanguage(int language) {
        AbstractTDS.instance().setLanguage(language);
    }

    /**
     * Track game state.
     *
     * @param category  Class Name
     * @param eventName Method Name
     * @param data      Args Data
     */
    static public void report(String category, String eventName, String data) {
        AbstractTDS.instance().report(category, eventName, data, "");
    }

    /**
     * Use this method in your account module, return the role info to SDK, for reporting account info to service.
     * Track role info.
     *
     * @param roleId   Role ID
     * @param roleName Role Name
     * @param roleSrv  Game Server ID
     * @param roleLvl  Role Level
     */
    public static void trackRole(String roleId, String roleName, String roleSrv, int roleLvl) {
        AbstractTDS.instance().trackRole(roleId, roleSrv, roleName, roleLvl);
    }

    /**
     * Track user id.
     *
     * @param roleId
     */
    public static void trackUser(String roleId) {
        AbstractTDS.instance().trackUser(roleId);
    }

    /**
     * Track custom event .
     *
     * @param eventName  Event Name
     * @param parameters Event parameters
     */
    public static void trackEvent(String eventName, Map<String, Object> parameters) {
        AbstractTDS.instance().trackEvent(eventName, parameters);
    }

    /**
     * Use to set customer Id.
     *
     * @param id Customer id.
     */
    public static void setAFCustomerId(String id) {
        AbstractTDS.instance().setAFCustomerId(id);
    }

    /**
     * Track custom event with no parameters .
     *
     * @param eventName  Event Name
     */
    public static void trackEvent(String eventName) {
        AbstractTDS.instance().trackEvent(eventName);
    }

    public static void eventCompletedTutorial() {
        AbstractTDS.instance().eventCompletedTutorial();
    }

    public static void eventCreateRole() {
        AbstractTDS.instance().eventCreateRole();
    }

    /**
     * Track achievement event .
     *
     */
    public static void trackAchievement() {
        AbstractTDS.instance().trackAchievement();
    }

    public static void setCurrentUserPushServiceEnable(boolean enable) {
        AbstractTDS.instance().setCurrentUserPushServiceEnable(enable);
    }

    public static boolean isCurrentUserPushServiceEnable() {
        return AbstractTDS.instance().isCurrentUserPushServiceEnable();
    }

    /**
     * Request an in-app store review.
     */
    public static void storeReview() {
        AbstractTDS.instance().storeReview();
    }

    public static void getRegionInfo(final Callback<XDGRegionInfo> callback) {
        AbstractTDS.instance().getRegionInfo(callback);
    }

    public static String getVersionName() {
        return "6.5.1 ( 6005001 )";
    }
}
