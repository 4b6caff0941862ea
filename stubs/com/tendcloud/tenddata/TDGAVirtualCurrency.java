// Stand-in for TalkingData's recharge records; calls are logged under the tag "TalkingDataGA".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    /**
     * TalkingData itself reports the charge; this stub sends nothing.
     */
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
                + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
    }
}
