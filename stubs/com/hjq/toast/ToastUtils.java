// Stand-in for the unserved com.hjq:toast library: a short Toast posted to the main Looper, so any thread may call show.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    /** Must run once, in Application.onCreate, before the first show. */
    public static void init(Application app) {
        application = app;
    }

    public static void show(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
