// Stand-in for the Umeng push SDK: there is no push server here, so nothing registers or arrives.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void onAppStart() {
    }
}
