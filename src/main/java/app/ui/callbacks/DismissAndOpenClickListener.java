/*
 * Handles a click by closing the dialog and then asking the API service to delete the watched
 * entry identified by itemId, sending the request asynchronously with enqueue. The result goes to
 * a WatchedDeleteCallback that receives the adapter, the list position and the id, plus the
 * activity and a kind of 0, 1 or 2 chosen by this listener's kind. For kinds 0 and 1 the activity
 * is downcast to HomeActivity or HomeActivityTV, so the kind must match the activity type passed
 * in.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;
import app.api.ApiService;
import app.tour.AlertDialogFragment;
import com.priridex.app.ui.Activities.HomeActivity;
import com.priridex.app.ui.Activities.HomeActivityTV;
import app.ui.adapters.WatchedAdapter;

public final class DismissAndOpenClickListener implements View.OnClickListener {
    // 0 is used from HomeActivity, 1 from HomeActivityTV, anything else from other activities.
    public final int kind;
    /**
     * Must be a HomeActivity when kind is 0 and a HomeActivityTV when kind is 1, or the cast in
     * onClick throws ClassCastException.
     */
    public final FragmentActivity activity;
    public final AlertDialogFragment dialog;
    public final long itemId;
    public final int position;
    /**
     * Passed, together with position, to the delete callback so the result can be applied to that
     * adapter row.
     */
    public final WatchedAdapter request;

    public DismissAndOpenClickListener(AlertDialogFragment dialog, long itemId, WatchedAdapter request, int position, FragmentActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.itemId = itemId;
        this.request = request;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FragmentActivity fragmentActivity = this.activity;
        DialogFragment dialogFragment = this.dialog;
        switch (kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) fragmentActivity;
                int homeIndex = HomeActivity.DEFAULT_INDEX;
                // The dialog is dismissed before the request is sent, so it closes whatever the
                // outcome of the call.
                dialogFragment.dismiss();
                // A service proxy is created from ApiClient.getClient() on every click; enqueue
                // returns at once and the result arrives later in WatchedDeleteCallback.
                long homeItemId = this.itemId;
                ((ApiService) ApiClient.getClient().create(ApiService.class)).deleteWatched(homeItemId).enqueue(new WatchedDeleteCallback(this.request, this.position, homeItemId, homeActivity, 0));
                return;
            case 1:
                HomeActivityTV homeActivityTV = (HomeActivityTV) fragmentActivity;
                int tvIndex = HomeActivityTV.DEFAULT_INDEX;
                dialogFragment.dismiss();
                long tvItemId = this.itemId;
                ((ApiService) ApiClient.getClient().create(ApiService.class)).deleteWatched(tvItemId).enqueue(new WatchedDeleteCallback(this.request, this.position, tvItemId, homeActivityTV, 1));
                return;
            // Any other kind passes the activity without a cast and tags the callback with 2.
            default:
                dialogFragment.dismiss();
                long otherItemId = this.itemId;
                ((ApiService) ApiClient.getClient().create(ApiService.class)).deleteWatched(otherItemId).enqueue(new WatchedDeleteCallback(this.request, this.position, otherItemId, this.activity, 2));
                return;
        }
    }
}
