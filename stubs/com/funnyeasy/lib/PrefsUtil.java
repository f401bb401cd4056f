// Stand-in for the publisher's settings helper: the promotion flag, off unless the settings hold it.
package com.funnyeasy.lib;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    public static void init(Context context) {
        settings(context); // starts loading the settings file before the first read
    }

    public static boolean isEnabled(Context context) {
        return settings(context).getBoolean("enabled", false);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("funnyeasy", Context.MODE_PRIVATE);
    }
}
