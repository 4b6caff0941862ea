// Stand-in for the TopOn ad SDK's native dislike listener.
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

public interface c {
    /** Close button clicked. */
    void a(ATNativeAdView view, a_2 info);
}
