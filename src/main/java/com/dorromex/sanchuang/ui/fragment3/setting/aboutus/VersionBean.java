package com.dorromex.sanchuang.ui.fragment3.setting.aboutus;

/**
 * The newest app version the server offers.
 */
public class VersionBean {
    /**
     * versionCode is a string, so comparing it with the installed code needs parsing.
     */
    public String versionCode;
    public String downurl;
    public String updateLog;
}
