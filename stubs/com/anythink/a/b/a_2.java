// Stand-in for the TopOn ad SDK's interstitial ad: a show fires shown, start, end and close in
// that order.
package com.anythink.a.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.b.LoadableAd;

public class a_2 extends LoadableAd {
    private final String placementId;
    private c listener;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.a();
    }

    /** Shows the loaded ad. */
    public void a(Activity activity) {
        use();
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placementId, "Interstitial", "");
        listener.a(info);
        listener.e(info);
        listener.b(info);
        listener.c(info);
    }
}
