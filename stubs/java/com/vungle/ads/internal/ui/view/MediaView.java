// Stand-in for Vungle's native media view (the Vungle SDK is not served): a plain placeholder.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 66, 66));
    }
}
