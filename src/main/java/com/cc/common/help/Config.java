package com.cc.common.help;

/**
 * GDT ids of the ad config.
 */
public class Config {
    public String gdtId;
    public String gdtCp;
    public String gdtCpHW;
    public String gdtBanner;
    public String gdtNativeId;
}
