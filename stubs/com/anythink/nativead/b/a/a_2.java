// Stand-in for the TopOn ad SDK's native material: its media view is a plain view.
package com.anythink.nativead.b.a;

import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    public View getAdMediaView(ViewGroup parent, int width) {
        return new View(parent.getContext());
    }
}
