/*
 * Shows a countdown for a native ad. Once a second, onTick writes the seconds left into the label
 * and briefly stretches it sideways. When the timer ends, onFinish hides the label, shows the
 * finish image and clears the timer field in the shared holder.
 */
package com.velvovik.internal.content.nativead;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NativeAdCountdownTimer extends CountDownTimer {

    public final TextView countdownLabel;
    public final ImageView finishImage;
    public final NativeAdTimerHolder holder;

    public NativeAdCountdownTimer(TextView countdownLabel, ImageView finishImage, NativeAdTimerHolder holder, long timeLeft) {
        super(timeLeft, 1000);
        this.countdownLabel = countdownLabel;
        this.finishImage = finishImage;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so the +1 stops the label from showing 0 before onFinish
        // runs: 2400 ms left shows 3, and 999 ms shows 1.
        int secondsLeft = (int) (millisUntilFinished / 1000) + 1;
        countdownLabel.setText(String.valueOf(secondsLeft));

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimator = ObjectAnimator
                .ofFloat(countdownLabel, "scaleX", 1f, 1.5f, 1f);
        animatorSet.play(scaleAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();

    }

    @Override
    public void onFinish() {
        countdownLabel.setVisibility(View.GONE);
        finishImage.setVisibility(View.VISIBLE);
        // Leaves the holder without a reference to this timer once it has finished.
        holder.countdownTimer = null;
    }
}
