/*
 * Handles six buttons that drive two sliders through the playback settings dialog. Modes 0 to 2
 * raise, lower or reset the slider in holder field d, and the other modes do the same for field e.
 * Each change sets the slider, then refreshes the dialog's label, then passes the new whole-number
 * value to the dialog's matching callback. A click at a bound changes nothing and fires nothing.
 */
package app.slider;

import android.view.View;

import androidx.appcompat.widget.x3_2;

import com.google.android.material.slider.Slider;

public final class SliderButtonListener implements View.OnClickListener {
    public final int mode;
    public final x3_2 sliderHolder;
    public final PlaybackSettingsDialog listener;

    public SliderButtonListener(x3_2 sliderHolder, PlaybackSettingsDialog listener, int mode) {
        this.mode = mode;
        this.sliderHolder = sliderHolder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final x3_2 holder1 = sliderHolder;
                Slider s1 = (Slider) holder1.d;

                // The bound is checked before stepping by 1. For example, 44 becomes 45, after
                // which further clicks are ignored.
                if (s1.getValue() < 45.0f) {
                    float f1 = s1.getValue() + 1;
                    s1.setValue(f1);
                    // The cast truncates toward zero, so the label and callback always receive a
                    // whole number.
                    int v1 = (int) f1;
                    PlaybackSettingsDialog t1 = listener;
                    // The label is refreshed before the callback runs, so the dialog shows the new
                    // value before any listener reacts.
                    t1.updateJumpTimeLabel(holder1, v1);
                    t1.onJumpTimeChanged.invoke(Integer.valueOf(v1));
                }
                return;
            case 1:
                final x3_2 holder2 = sliderHolder;
                Slider s2 = (Slider) holder2.d;

                // Steps down by 1 only while above 1. For example, 2 becomes 1 and then clicks
                // stop.
                if (s2.getValue() > 1) {
                    float f2 = s2.getValue() - 1;
                    s2.setValue(f2);
                    int v2 = (int) f2;
                    PlaybackSettingsDialog t2 = listener;
                    t2.updateJumpTimeLabel(holder2, v2);
                    t2.onJumpTimeChanged.invoke(Integer.valueOf(v2));
                }
                return;
            case 2:
                final x3_2 holder3 = sliderHolder;
                Slider s3 = (Slider) holder3.d;

                // The reset is unconditional: it sets 5 and notifies even when the slider already
                // shows 5.
                s3.setValue(5);
                int v3 = 5;
                PlaybackSettingsDialog t3 = listener;
                t3.updateJumpTimeLabel(holder3, v3);
                t3.onJumpTimeChanged.invoke(Integer.valueOf(v3));
                return;
            case 3:
                final x3_2 holder4 = sliderHolder;
                Slider s4 = (Slider) holder4.e;

                // Steps by 5 while below 100. For example, 95 becomes 100, then clicks stop.
                if (s4.getValue() < 100) {
                    float f4 = s4.getValue() + 5;
                    s4.setValue(f4);
                    int v4 = (int) f4;
                    PlaybackSettingsDialog t4 = listener;
                    t4.updateOpacityLabel(holder4, v4);
                    t4.onOpacityChanged.invoke(Integer.valueOf(v4));
                }
                return;
            case 4:
                final x3_2 holder5 = sliderHolder;
                Slider s5 = (Slider) holder5.e;
                // Steps down by 5 while above 20. For example, 25 becomes 20, then clicks stop.
                if (s5.getValue() > 20) {
                    float f5 = s5.getValue() - 5;
                    s5.setValue(f5);
                    int v5 = (int) f5;
                    PlaybackSettingsDialog t5 = listener;
                    t5.updateOpacityLabel(holder5, v5);
                    t5.onOpacityChanged.invoke(Integer.valueOf(v5));
                }
                return;
            // Any mode other than 0 to 4 resets the field e slider to 100 and always notifies.
            default:
                final x3_2 holder6 = sliderHolder;
                Slider s6 = (Slider) holder6.e;

                s6.setValue(100);
                int v6 = 100;
                PlaybackSettingsDialog t6 = listener;
                t6.updateOpacityLabel(holder6, v6);
                t6.onOpacityChanged.invoke(Integer.valueOf(v6));
                return;
        }
    }
}
