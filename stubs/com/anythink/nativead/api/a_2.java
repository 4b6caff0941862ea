// Stand-in for the TopOn ad SDK's native ad loader: a load succeeds on the main looper, and b()
// hands out the loaded ad once, null when none is loaded.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class a_2 {
    private final Context context;
    private final String placementId;
    private final f listener;
    private h loaded;

    public a_2(Context context, String placementId, f listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void a(Map<String, Object> localExtra) {
    }

    /** Loads. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = new h(context, placementId);
                listener.a();
            }
        });
    }

    /** The loaded ad, once. */
    public h b() {
        h ad = loaded;
        loaded = null;
        return ad;
    }
}
