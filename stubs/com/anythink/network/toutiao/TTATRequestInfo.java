// Stand-in for TopOn's Toutiao request info: the Toutiao app and slot a splash ad asks first.
// The stand-in asks no network, so it keeps neither.
package com.anythink.network.toutiao;

import com.anythink.core.b.h;

public class TTATRequestInfo extends h {
    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
    }
}
