// Stand-in for the TopOn ad SDK's splash listener.
package com.anythink.c.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface b {
    void onAdLoaded();

    void onAdShow(a_2 info);

    void onNoAdError(m adError);

    void onAdClick(a_2 info);

    void onAdDismiss(a_2 info);
}
