// Stand-in for the publisher's promotion launcher: it opens an app's store page.
package com.funnyeasy.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Launcher {
    private static Context appContext;

    public static Intent createIntent(Context context, String appId) {
        appContext = context.getApplicationContext();
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void start(Intent intent) {
        appContext.startActivity(intent);
    }
}
