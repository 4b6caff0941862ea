// Stand-in for the TalkingData game analytics SDK (its server can't be had here): every call is
// logged with its arguments under the tag "TalkingDataGA".
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingDataGA";

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }
}
