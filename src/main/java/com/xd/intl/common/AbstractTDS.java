/*
 * Declares the SDK's operations: initialization, language, attribution tracking, a per-user push
 * switch, store review and region lookup. It also hands out one shared implementation. Callers
 * reach it through instance(), which builds a TDSImpl on first use and returns that same object on
 * every later call.
 */
package com.xd.intl.common;

import android.app.Activity;

import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.XDGInitCallback;

import java.util.Map;

public abstract class AbstractTDS {

    /**
     * Nothing in this class ever resets it, so it lives for the whole process; the tests clear it
     * by reflection to model an app restart.
     */
    private static AbstractTDS instance;

    /**
     * Synchronized so two threads calling at once can't both see null and build two instances.
     */
    public static synchronized AbstractTDS instance() {
        if (instance == null) {
            instance = new TDSImpl();
        }
        return instance;
    }

    public abstract void init(Activity app, XDGInitCallback callback);

    public abstract void initWithConfig(Activity app, XDConfig config, XDGInitCallback callback);

    public abstract boolean isInitialized();

    public abstract void setLanguage(int language);

    public abstract void report(String category, String eventName, String data, String extra);

    public abstract void trackRole(String roleId, String roleSrv, String roleName, int roleLvl);

    public abstract void trackUser(String userId);

    public abstract void trackEvent(String eventName, Map<String, Object> parameters);

    public abstract void trackEvent(String eventName);

    public abstract void setAFCustomerId(String id);

    public abstract void eventCompletedTutorial();

    public abstract void eventCreateRole();

    public abstract void trackAchievement();

    public abstract void setCurrentUserPushServiceEnable(boolean enable);

    public abstract boolean isCurrentUserPushServiceEnable();

    public abstract void storeReview();

    public abstract void getRegionInfo(Callback<XDGRegionInfo> callback);
}
