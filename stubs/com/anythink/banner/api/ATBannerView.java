// Stand-in for the TopOn ad SDK's banner view: a load succeeds, and the banner is shown once loaded.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.b.a_2;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private b listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(b listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /** Loads: the loaded and shown callbacks follow on the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
                listener.b(new a_2(placementId, "Banner", ""));
            }
        });
    }
}
