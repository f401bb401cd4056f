// Stand-in for the Umeng analytics SDK: nothing is reported here.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
