package com.xd.intl.common.base;

import java.util.Locale;

/**
 * The SDK's language types; an unknown type falls back to {@link #EN}, the default.
 */
public class Lang {

    public static final int EN = 0;
    public static final int ZH_CN = 1;
    public static final int ZH_TW = 2;
    public static final int JA = 3;
    public static final int KO = 4;

    private static final Locale[] LOCALES = {
            Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.JAPANESE, Locale.KOREAN
    };

    public static Locale createLocale(int type) {
        return type >= 0 && type < LOCALES.length ? LOCALES[type] : LOCALES[EN];
    }

    public static String langDefToLocale(int type) {
        return createLocale(type).toString();
    }
}
