// Stand-in for the exchange rendering SDK's MRAID key handler (the SDK is missing from the tree):
// the back key closes the ad it was made for.
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.view.KeyEvent;
import android.view.View;

public class MraidKeyHandler {
    private final Runnable close;

    public MraidKeyHandler(Runnable close) {
        this.close = close;
    }

    public static boolean handleKey(MraidKeyHandler handler, View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) handler.close.run();
        return true;
    }
}
