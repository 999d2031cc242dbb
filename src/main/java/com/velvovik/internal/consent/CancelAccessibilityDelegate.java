/*
 * Lets accessibility services dismiss the dialog only while its cancelable flag is set: the node
 * is marked dismissable and given the dismiss action in that case, and performing the action
 * cancels the dialog.
 */
package com.velvovik.internal.consent;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class CancelAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final ConsentDialog dialog;

    public CancelAccessibilityDelegate(ConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (dialog.cancelable) {
            // 1048576 is the dismiss accessibility action
            info.addAction(1048576);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Any other action, or dismiss while the dialog is not cancelable, goes to the default
        // handling, whose result is returned.
        if (action == 1048576 && dialog.cancelable) {
            dialog.cancel();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
