// Stand-in for the ShuMeng device-id SDK (its server can't be had here): logs each query under the
// tag "ShuMeng" and answers later, on the main looper, with an id derived from the ANDROID_ID.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Main {
    public static void getQueryID(Context context, String channel, String message, int type, final Listener listener) {
        Log.i("ShuMeng", "getQueryID " + channel + " " + message + " " + type);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String id = UUID.nameUUIDFromBytes(("shuzilm:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.handler(id);
            }
        });
    }
}
