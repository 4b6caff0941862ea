// Stand-in for the TopOn ad SDK's mediation request info, given to a splash ad.
package com.anythink.core.b;

public class h {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
