// Stand-in for the TopOn ad SDK's splash ad: a show fires shown, then dismissed.
package com.anythink.c.b;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.b.LoadableAd;
import com.anythink.core.b.h;

public class a_2 extends LoadableAd {
    private final String placementId;
    private final b listener;

    public a_2(Context context, String placementId, h requestInfo, b listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded();
    }

    /** Shows the loaded ad in the container. */
    public void a(Activity activity, ViewGroup container) {
        use();
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placementId, "Splash", "");
        listener.onAdShow(info);
        listener.onAdDismiss(info);
    }

    /** Destroys the ad. */
    public void c() {
    }
}
