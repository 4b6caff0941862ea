// Part of the TopOn ad SDK stand-in: what its full-screen ads share. A load succeeds and posts
// the loaded callback on the main looper; the ad is ready after a load, and a show uses it up.
package com.anythink.core.b;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAd {
    private boolean ready;

    /** Tells the ad's listener that it has loaded. */
    protected abstract void loaded();

    /** Loads. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                loaded();
            }
        });
    }

    /** Whether a loaded ad is ready to show. */
    public boolean b() {
        return ready;
    }

    /** Uses the loaded ad up for a show. */
    protected void use() {
        ready = false;
    }
}
