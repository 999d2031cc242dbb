// Stand-in for Google Mobile Ads' ad choices view (play-services-ads is not served): a plain
// placeholder.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
        // Only a grey box here, while the SDK fills this view with the AdChoices icon.
        setBackgroundColor(Color.rgb(200, 200, 200));
    }
}
