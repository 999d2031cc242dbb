// Stand-in for Mintegral's bidding rewarded video handler (the Mintegral SDK is not served): the
// same placeholder ad as MBRewardVideoHandler, loaded from a bid token.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }

    public void showFromBid(Activity activity) {
        show(activity);
    }
}
