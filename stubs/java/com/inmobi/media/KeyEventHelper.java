// Stand-in for InMobi's key helper of its full-screen ads (the InMobi SDK is not served): the
// back key closes the ad it was made for.
package com.inmobi.media;

import android.view.KeyEvent;
import android.view.View;

public class KeyEventHelper {
    private final Runnable close;

    public KeyEventHelper(Runnable close) {
        this.close = close;
    }

    public static boolean onKeyEvent(KeyEventHelper helper, View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) helper.close.run();
        return true;
    }
}
