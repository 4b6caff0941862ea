// Stand-in for the ThinkingData SDK's first-time event: counted once per first-check id.
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent {
    private final String eventName;
    private final JSONObject properties;
    /**
     * Stays null until set in this stub, unlike ThinkingData, which defaults to the device id.
     */
    private String firstCheckId;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }

    @Override
    public String toString() {
        return eventName + " first_check_id=" + firstCheckId + " " + properties;
    }
}
