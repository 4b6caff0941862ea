// Stand-in for the TopOn ad SDK's reward video listener.
package com.anythink.b.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface c {
    /** Loaded. */
    void a();
    /** Load failed. */
    void a(m adError);
    /** Play started. */
    void a(a_2 info);
    /** Play failed. */
    void a(m adError, a_2 info);
    /** Play ended. */
    void b(a_2 info);
    /** Closed. */
    void c(a_2 info);
    /** Clicked. */
    void d(a_2 info);
    /** Reward earned. */
    void e(a_2 info);
}
