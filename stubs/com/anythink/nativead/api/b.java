// Stand-in for the TopOn ad SDK's native renderer: the app builds and fills the ad's view.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface b<T extends com.anythink.nativead.b.a.a_2> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T material);
}
