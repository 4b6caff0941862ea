// Stand-in for the ShuMeng device-id SDK's answer listener.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
