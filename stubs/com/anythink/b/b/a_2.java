// Stand-in for the TopOn ad SDK's reward video ad: a show fires start, reward, end and close in
// that order; the ad info gives back the request's user_custom_data.
package com.anythink.b.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.b.LoadableAd;

import java.util.Map;

public class a_2 extends LoadableAd {
    private final String placementId;
    private c listener;
    private Map<String, Object> localExtra;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    @Override
    protected void loaded() {
        listener.a();
    }

    /** Shows the loaded ad. */
    public void a(Activity activity) {
        use();
        String customData = localExtra == null ? "" : (String) localExtra.get("user_custom_data");
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placementId, "RewardedVideo", customData);
        listener.a(info);
        listener.e(info);
        listener.b(info);
        listener.c(info);
    }
}
