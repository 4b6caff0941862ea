// Stand-in for the TopOn ad SDK (no ad service here): the info of a shown ad, under the short
// name the app imports. It carries the placement id the ad was made with, its format, a currency
// and a revenue, and the custom data of the request.
package com.anythink.core.b;

import java.util.UUID;

public class a_2 {
    private final String placementId;
    private final String format;
    private final String customData;
    private final String showId = UUID.randomUUID().toString();

    public a_2(String placementId, String format, String customData) {
        this.placementId = placementId;
        this.format = format;
        this.customData = customData;
    }

    /** Network firm id: 0, this stand-in. */
    public int a() { return 0; }
    /** Ad group id. */
    public String b() { return "0"; }
    /** Ad group priority. */
    public int c() { return 0; }
    /** eCPM in the currency of g(). */
    public double d() { return f() * 1000; }
    /** Show id, one per shown ad. */
    public String e() { return showId; }
    /** Revenue of this show. */
    public double f() { return 0.0025; }
    public String g() { return "USD"; }
    public String h() { return placementId; }
    public String i() { return format; }
    /** Precision of the revenue. */
    public String j() { return "estimated"; }
    /** The network's placement id. */
    public String k() { return placementId; }
    /** Segment id. */
    public int l() { return 0; }
    /** The request's user_custom_data. */
    public String m() { return customData; }

    @Override
    public String toString() {
        return "{placement=" + placementId + ", format=" + format + ", revenue=" + f() + " " + g() + "}";
    }
}
