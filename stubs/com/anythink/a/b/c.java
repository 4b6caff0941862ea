// Stand-in for the TopOn ad SDK's interstitial listener.
package com.anythink.a.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface c {
    /** Loaded. */
    void a();
    /** Shown. */
    void a(a_2 info);
    /** Load failed. */
    void a(m adError);
    /** Video ended. */
    void b(a_2 info);
    /** Video failed. */
    void b(m adError);
    /** Closed. */
    void c(a_2 info);
    /** Clicked. */
    void d(a_2 info);
    /** Video started. */
    void e(a_2 info);
}
