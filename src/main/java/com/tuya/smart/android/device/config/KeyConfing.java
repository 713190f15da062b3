/*
 * Holds string keys TY_ROUTER and TY_LANG, each equal to its own name.
 */
package com.tuya.smart.android.device.config;

public class KeyConfing {

    public static final String TY_ROUTER="TY_ROUTER";
    public static final String TY_LANG="TY_LANG";
}
