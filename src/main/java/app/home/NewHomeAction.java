/*
 * Callback for NewHomeActivity, chosen by kind. It can refresh content, refresh and request
 * garbage collection, recreate the activity, or open or close a dialog through the activity's
 * state holders. invoke always returns VoidResult.INSTANCE.
 */
package app.home;

import androidx.compose.runtime.x2_2;

import com.priridex.app.ui.compose.preview.NewHomeActivity;

import core.VoidResult;

import functions.Action0;

public final class NewHomeAction implements Action0 {
    public final int kind;
    public final NewHomeActivity activity;

    public NewHomeAction(NewHomeActivity newHomeActivity, int i) {
        this.kind = i;
        this.activity = newHomeActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        VoidResult unit = VoidResult.INSTANCE;
        NewHomeActivity newHomeActivity = this.activity;
        switch (i) {
            case 0:
                newHomeActivity.refreshContent();
                // Both calls only request a collection, and the runtime may ignore them.
                System.gc();
                Runtime.getRuntime().gc();
                return unit;
            case 1:
                newHomeActivity.refreshContent();
                return unit;
            case 2:
                newHomeActivity.recreate();
                return unit;
            case 3:
                ((x2_2) newHomeActivity.showDialog).setValue(Boolean.TRUE);
                x2_2 dialogOpenCount = (x2_2) newHomeActivity.dialogOpenCount;
                // Read-modify-write of the open counter, so each opening raises it by one (2
                // becomes 3). Closing in the default case leaves it unchanged.
                dialogOpenCount.setValue(((Number) dialogOpenCount.getValue()).intValue() + 1);
                return unit;
            default:
                ((x2_2) newHomeActivity.showDialog).setValue(Boolean.FALSE);
                newHomeActivity.refreshContent();
                return unit;
        }
    }
}
