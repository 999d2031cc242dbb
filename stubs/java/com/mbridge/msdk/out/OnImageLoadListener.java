// Stand-in for Mintegral's image load listener (the Mintegral SDK is not served).
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

public interface OnImageLoadListener {
    void loadSuccess(Drawable drawable, int index);

    void loadError(String message);
}
