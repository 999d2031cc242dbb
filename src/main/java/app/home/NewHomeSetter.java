/*
 * Setter callback for NewHomeActivity, chosen by kind. Kind 0 writes a Boolean into the first
 * option holder, and kind 1 stores an Integer in the plain selectedValue field. Any other kind
 * writes the second option holder. It always returns VoidResult.INSTANCE.
 */
package app.home;

import androidx.compose.runtime.x2_2;

import com.priridex.app.ui.compose.preview.NewHomeActivity;

import core.VoidResult;

import functions.BooleanCallback;

public final class NewHomeSetter implements BooleanCallback {
    public final int kind;
    public final NewHomeActivity activity;

    public NewHomeSetter(NewHomeActivity newHomeActivity, int i) {
        this.kind = i;
        this.activity = newHomeActivity;
    }

    @Override
    public final Object invoke(Object invoke) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) invoke;
                // Calling booleanValue makes a null argument fail here with NullPointerException
                // before any state is written.
                bool.booleanValue();
                ((x2_2) this.activity.firstOptionEnabled).setValue(bool);
                break;
            case 1:
                this.activity.selectedValue = ((Integer) invoke).intValue();
                break;
            default:
                Boolean bool2 = (Boolean) invoke;
                bool2.booleanValue();
                ((x2_2) this.activity.secondOptionEnabled).setValue(bool2);
                break;
        }
        return VoidResult.INSTANCE;
    }
}
