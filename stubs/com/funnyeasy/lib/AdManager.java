// Stand-in for the publisher's ad helper: it shows no ads; its handler leaves the screen on message 3.
package com.funnyeasy.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    private static final int MSG_EXIT = 3;

    private final Handler handler;

    public AdManager(Activity activity) {
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_EXIT) {
                activity.finish();
            }
            return msg.what == MSG_EXIT;
        });
    }

    public Handler getHandler() {
        return handler;
    }

    public void cancelMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    public void clearAdShowing() {
    }

    public static void warmUp() {
    }

    public static void release() {
    }
}
