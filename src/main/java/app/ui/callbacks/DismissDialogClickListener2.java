/*
 * Closes the given alert dialog when its view is clicked; every kind value, including those
 * outside 0 to 3, ends in the same dismiss() call.
 */
package app.ui.callbacks;

import android.view.View;

import app.tour.AlertDialogFragment;
import com.priridex.app.ui.Activities.HomeActivity;
import com.priridex.app.ui.Activities.HomeActivityTV;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    /**
     * Chooses a branch in onClick; each branch shown ends in dismissing the dialog.
     */
    public final int kind;
    /**
     * The fragment that is dismissed on each click.
     */
    public final AlertDialogFragment dialog;

    public DismissDialogClickListener2(AlertDialogFragment alertDialogFragment, int kind) {
        this.kind = kind;
        this.dialog = alertDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int homeIndex = HomeActivity.DEFAULT_INDEX;
                this.dialog.dismiss();
                break;
            case 1:
                int tvIndex = HomeActivityTV.DEFAULT_INDEX;
                this.dialog.dismiss();
                break;
            case 2:
                this.dialog.dismiss();
                break;
            case 3:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
