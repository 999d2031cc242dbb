/*
 * Reacts to a selected id by running AppUtils.checkBatteryOptimization for the item activity. It
 * passes an ItemFileAction built from the title files, the id, the activity and the group info.
 * The kinds differ only in the kind value, 0 or 1, handed to ItemFileAction.
 */
package app.ui.callbacks;

import PModel.GroupInfoV2;
import PModel.TitleFilesV2;

import kotlin.Unit;
import app.core.AppUtils;
import com.priridex.app.ui.Activities.ItemActivity;
import functions.BooleanCallback;

public final class ItemSelectionCallback implements BooleanCallback {
    public final int kind;
    public final ItemActivity activity;
    public final TitleFilesV2 titleFiles;
    public final GroupInfoV2 groupInfo;

    public ItemSelectionCallback(ItemActivity itemActivity, TitleFilesV2 titleFilesV2, GroupInfoV2 groupInfoV2, int kind) {
        this.kind = kind;
        this.activity = itemActivity;
        this.titleFiles = titleFilesV2;
        this.groupInfo = groupInfoV2;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // The argument must be a Long or the cast throws ClassCastException; a null passes
                // the cast and is forwarded as it is.
                Long selectedId = (Long) value;
                AppUtils.checkBatteryOptimization(this.activity, new ItemFileAction(this.titleFiles, selectedId, this.activity, this.groupInfo, 0));
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 builds the action with kind 1.
                Long pickedId = (Long) value;
                AppUtils.checkBatteryOptimization(this.activity, new ItemFileAction(this.titleFiles, pickedId, this.activity, this.groupInfo, 1));
                return Unit.INSTANCE;
        }
    }
}
