/*
 * Steps or resets the speed slider held in holder field g. Each change updates the dialog's speed
 * label through a static call and saves the value divided by ten as the touch speed in oskol's
 * settings. The dialog passed to the constructor is not stored.
 */
package app.slider;

import android.view.View;

import androidx.appcompat.widget.x3_2;

import com.google.android.material.slider.Slider;
import com.priridex.app.oskol;

public final class SliderStepClickListener implements View.OnClickListener {
    public final int mode;
    public final x3_2 sliderHolder;

    public SliderStepClickListener(x3_2 sliderHolder, PlaybackSettingsDialog dialog, int mode) {
        this.mode = mode;
        this.sliderHolder = sliderHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final x3_2 holder1 = sliderHolder;
                Slider s1 = (Slider) holder1.g;

                Slider fSlider = s1;

                // Both the upper bound and the step size come from the slider itself, so this code
                // needs no range constants of its own.
                if (fSlider.getValue() < fSlider.getValueTo()) {
                    float next1 = fSlider.getValue() + fSlider.getStepSize();
                    fSlider.setValue(next1);
                    // The int cast applies before the division, which drops any fraction. For
                    // example, 15.0 becomes 1.5, and 15.7 also becomes 1.5.
                    float r1 = (int) next1 / 10f;
                    PlaybackSettingsDialog.updateSpeedLabel(holder1, r1);
                    oskol.Companion.getSettings().setTouchSpeed(r1);
                }
                return;
            case 1:
                final x3_2 holder2 = sliderHolder;

                Slider s2 = (Slider) holder2.g;

                Slider fSlider2 = s2;

                // Steps down only while above the slider's lower bound. The value is scaled by ten
                // in the same way as when stepping up.
                if (fSlider2.getValue() > fSlider2.getValueFrom()) {
                    float next2 = fSlider2.getValue() - fSlider2.getStepSize();
                    fSlider2.setValue(next2);
                    float r2 = (int) next2 / 10f;

                    PlaybackSettingsDialog.updateSpeedLabel(holder2, r2);

                    oskol.Companion.getSettings().setTouchSpeed(r2);
                }
                return;
            // Any mode other than 0 or 1 resets the slider to 20 and saves a speed of 2.0.
            default:
                final x3_2 holder3 = sliderHolder;

                Slider s3 = (Slider) holder3.g;

                int i3 = (int) 20.0f;
                s3.setValue(i3);
                float r3 = i3 / 10f;
                PlaybackSettingsDialog.updateSpeedLabel(holder3, r3);

                oskol.Companion.getSettings().setTouchSpeed(r3);
                return;
        }
    }
}
