// Stand-in for the TopOn ad SDK's native load listener.
package com.anythink.nativead.api;

import com.anythink.core.b.m;

public interface f {
    /** Loaded. */
    void a();
    /** Load failed. */
    void a(m adError);
}
