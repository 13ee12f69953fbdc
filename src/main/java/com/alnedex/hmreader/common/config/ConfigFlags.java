/*
 * Holds two mutable static boolean switches, one marked deprecated.
 */
package com.alnedex.hmreader.common.config;

public class ConfigFlags {

    @Deprecated
    public static boolean legacyFlag = false;

    public static boolean enabledFlag = true;

}
