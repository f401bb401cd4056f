// Stand-in for the Umeng push registrar: with no push server there is no registration id.
package com.umeng.message;

import android.content.Context;

public final class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return null;
    }
}
