/*
 * Extends BaseApp and leaves startup to the inherited startInit.
 */
package com.cc.common;

public class CustomApp extends BaseApp {

    @Override
    public void startInit() {
        super.startInit();
    }

    protected String getVivoId() {
        return "";
    }
}
