// Stand-in for the publisher's push message service: with no push server, no message arrives.
package com.funnyeasy.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyPushIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
