/*
 * Passes each touch event to one of four static handlers on the ad activity, picked by the mode
 * fixed at construction. It returns that handler's boolean unchanged, which tells the touch system
 * whether the event was consumed.
 */
package app.ads.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdActivityTouchListener implements View.OnTouchListener {
    public final int mode;
    public final InMobiAdActivity activity;

    public AdActivityTouchListener(InMobiAdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return InMobiAdActivity.a(activity, view, motionEvent);
            case 1:
                return InMobiAdActivity.b(activity, view, motionEvent);
            case 2:
                return InMobiAdActivity.c(activity, view, motionEvent);
            // Any mode other than 0, 1 or 2, including negative values, falls through to handler
            // d.
            default:
                return InMobiAdActivity.d(activity, view, motionEvent);
        }
    }
}
