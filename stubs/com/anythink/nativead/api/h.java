// Stand-in for the TopOn ad SDK's loaded native ad: renders through the app's renderer and counts
// an impression when prepared.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.b.a_2;

import java.util.List;

public class h {
    private final Context context;
    private final a_2 info;
    private final com.anythink.nativead.b.a.a_2 material = new com.anythink.nativead.b.a.a_2();
    private e eventListener;
    private c dislikeListener;

    h(Context context, String placementId) {
        this.context = context;
        this.info = new a_2(placementId, "Native", "");
    }

    /** Destroys the ad: no more callbacks. */
    public void a() {
        eventListener = null;
        dislikeListener = null;
    }

    public void a(e listener) {
        eventListener = listener;
    }

    public void a(c listener) {
        dislikeListener = listener;
    }

    /** Renders: the renderer's view, filled with the material, goes into the ad view. */
    public void a(ATNativeAdView view, b<com.anythink.nativead.b.a.a_2> renderer) {
        View adView = renderer.createView(context, 0);
        renderer.renderAdView(adView, material);
        view.removeAllViews();
        view.addView(adView);
    }

    /** Prepares the rendered ad for clicks, which counts its impression. */
    public void a(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (eventListener != null) {
            eventListener.a(view, info);
        }
    }
}
