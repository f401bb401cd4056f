// Stand-in for the publisher's ad library: the settings that the app sets and reads.
package com.funnyeasy.lib;

public final class AdConfig {
    public static String imageSuffix;
    public static String mainAdId;
    public static String secondaryAdId;
    public static String appName;
    public static boolean debugLog;
    public static String publisherId = "YOUR_PUBLISHER_ID";
}
