// Stand-in for the Umeng analytics SDK (a: page paused, b: page resumed); nothing is reported here.
package com.umeng.a;

import android.content.Context;

public final class c {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
