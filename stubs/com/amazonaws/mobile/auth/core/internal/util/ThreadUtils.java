// Stand-in for ThreadUtils of the AWS Mobile SDK's auth-core (aws-android-sdk-auth-core), whose
// one called member is a plain main-thread helper: it is not worth that SDK's AAR chain here.
package com.amazonaws.mobile.auth.core.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
