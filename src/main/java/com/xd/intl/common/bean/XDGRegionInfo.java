/*
 * Immutable pair of a country code and a time-zone id, filled by TDSImpl.getRegionInfo from device
 * defaults.
 */
package com.xd.intl.common.bean;

public class XDGRegionInfo {

    private final String countryCode;
    private final String timeZone;

    public XDGRegionInfo(String countryCode, String timeZone) {
        this.countryCode = countryCode;
        this.timeZone = timeZone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
