// Stand-in for the TopOn ad SDK's banner listener.
package com.anythink.banner.api;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface b {
    /** Loaded. */
    void a();
    /** Load failed. */
    void a(m adError);
    /** Clicked. */
    void a(a_2 info);
    /** Shown. */
    void b(a_2 info);
    /** Closed. */
    void c(a_2 info);
    /** Refreshed. */
    void d(a_2 info);
    /** Refresh failed. */
    void b(m adError);
}
