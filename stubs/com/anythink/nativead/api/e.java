// Stand-in for the TopOn ad SDK's native event listener.
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

public interface e {
    /** Clicked. */
    void b(ATNativeAdView view, a_2 info);
    /** Impression. */
    void a(ATNativeAdView view, a_2 info);
    /** Video started. */
    void a(ATNativeAdView view);
    /** Video progress. */
    void a(ATNativeAdView view, int progress);
    /** Video ended. */
    void b(ATNativeAdView view);
}
