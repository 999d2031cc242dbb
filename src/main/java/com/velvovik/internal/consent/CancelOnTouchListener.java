/*
 * Click handler that cancels a dialog only when it is cancelable, showing, and allowed to close by
 * the theme's windowCloseOnTouchOutside attribute.
 */
package com.velvovik.internal.consent;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

public final class CancelOnTouchListener implements View.OnClickListener {

    public final ConsentDialog dialog;

    public CancelOnTouchListener(ConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.cancelable && dialog.isShowing()) {
            // The theme attribute is read once and cached on the dialog
            if (!dialog.closeOnTouchOutsideResolved) {
                Context context = dialog.getContext();
                TypedArray attributes = context.obtainStyledAttributes(
                        new int[]{android.R.attr.windowCloseOnTouchOutside});
                // The default is true, so a theme that leaves the attribute unset still lets the
                // dialog close.
                boolean value = attributes.getBoolean(0, true);
                attributes.recycle();
                dialog.closeOnTouchOutside = value;
                // Nothing here clears this flag, so later theme changes are never re-read.
                dialog.closeOnTouchOutsideResolved = true;
            }
            if (dialog.closeOnTouchOutside) dialog.cancel();
        }
    }
}
