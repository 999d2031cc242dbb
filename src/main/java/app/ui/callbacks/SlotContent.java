/*
 * Calls one of three composables with the stored modifier, chosen by mode, as a Function2 taking a
 * Composer and a flags int. The incoming int is unboxed but not used; each branch instead passes a
 * value computed by L from a constant or from changedFlags.
 */
package app.ui.callbacks;

public final class SlotContent implements nh.Function2 {
    public final int mode;
    public final a2.Modifier modifier;
    public final int changedFlags;

    /**
     * This constructor always sets mode 1, the branch that passes changedFlags | 1 through L.
     */
    public SlotContent(a2.Modifier modifier, int changedFlags) {
        this.mode = 1;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    public SlotContent(a2.Modifier modifier, int unused, int changedFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        androidx.compose.runtime.q_2 composer = (androidx.compose.runtime.q_2)obj;
        ((Integer)obj2).intValue();
        Object unit = yg.Unit.INSTANCE;
        switch(mode) {
            case 0: {
                int i = androidx.compose.runtime.k_2.L(7);
                FileLookup.slotContent(this.modifier, composer, i, this.changedFlags);
                return unit;
            }
            case 1: {
                // Setting bit 0 means changedFlags 4 becomes 5 before reaching L.
                int i3 = androidx.compose.runtime.k_2.L(this.changedFlags | 1);
                i0.ContentComposables.content(this.modifier, composer, i3);
                return unit;
            }
            default: {
                int i4 = androidx.compose.runtime.k_2.L(1);
                q0.ContentLayoutHelper.layout(this.modifier, composer, i4, this.changedFlags);
                return unit;
            }
        }
    }
}
