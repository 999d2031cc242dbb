// Stand-in for Google Mobile Ads' native media view (play-services-ads is not served): a plain
// placeholder.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 66, 66));
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaContent mediaContent) {
        // The content is kept but never drawn here, and setImageScaleType ignores its argument,
        // while the SDK shows and scales the media.
        this.mediaContent = mediaContent;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
