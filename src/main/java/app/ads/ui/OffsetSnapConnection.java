/*
 * Nested scroll connection that moves a shared offset state with vertical scrolling, keeping it
 * between -maxOffset and 0, and snaps it to either end after a fling.
 */
package app.ads.ui;

import androidx.compose.runtime.s2_2;

import coroutines.Continuation;

import helpers.MathUtil;

import scroll.ScrollConnection;

public final class OffsetSnapConnection implements ScrollConnection {
    public final float maxOffset;
    public final s2_2 offsetState;

    public OffsetSnapConnection(float maxOffset, s2_2 offsetState) {
        this.maxOffset = maxOffset;
        this.offsetState = offsetState;
    }

    // Follows the vertical scroll delta within [-maxOffset, 0] without consuming any of it.
    @Override
    public final long onPreScroll_OzD1aCk(long available, int source) {
        // The low 32 bits of the packed offset carry the y delta as float bits; the x part is
        // ignored.
        float deltaY = Float.intBitsToFloat((int) (available & 4294967295L));
        s2_2 state = this.offsetState;
        float current = state.h();
        float max = this.maxOffset;
        // Example: with maxOffset 100, h() at -30 and deltaY -90, the sum -120 is coerced to -100.
        state.i(MathUtil.coerceIn(current + deltaY, -max, 0.0f));
        return 0L;
    }

    // Snaps to fully shown or fully hidden, whichever is nearer.
    @Override
    public final Object onPostFling_RZ2iAVY(long consumed, long available, Continuation continuation) {
        s2_2 state = this.offsetState;
        float current = state.h();
        float collapsed = -this.maxOffset;
        // The threshold is half the collapsed value: with maxOffset 100, -40 snaps to 0, while -50
        // or -60 snaps to -100.
        if (current > collapsed / 2.0f) {
            state.i(0.0f);
        } else {
            state.i(collapsed);
        }
        // The return value comes from the interface's default implementation.
        return ScrollConnection.super.onPostFling_RZ2iAVY(consumed, available, continuation);
    }
}
