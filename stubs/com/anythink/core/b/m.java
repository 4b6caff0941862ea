// Stand-in for the TopOn ad SDK's ad error: a code a() and a description e().
package com.anythink.core.b;

public class m {
    private final String code;
    private final String desc;

    public m(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String a() { return code; }
    public String e() { return desc; }
}
