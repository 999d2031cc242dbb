// Stand-in for Mintegral's native ad content (the Mintegral SDK is not served): plain texts and no
// images.
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {
    private final String id;

    public Campaign(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return "Mintegral: placeholder ad";
    }

    public String getAppDesc() {
        return "A placeholder native ad";
    }

    public String getAdCall() {
        return "Open";
    }

    public double getRating() {
        return 0;
    }

    public int getNumberRating() {
        return 0;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public Drawable getBigDrawable() {
        return null;
    }

    /** No image is fetched here: the listener hears at once that there is none. */
    public void loadImageUrlAsyncWithBlock(OnImageLoadListener listener) {
        listener.loadError("No image");
    }

    /** As loadImageUrlAsyncWithBlock, for the icon. */
    public void loadIconUrlAsyncWithBlock(OnImageLoadListener listener) {
        listener.loadError("No icon");
    }
}
