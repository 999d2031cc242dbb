/*
 * Sheet state callback that only keeps a reference to a consent dialog and overrides nothing.
 */
package com.velvovik.internal.consent;

public final class ConsentDialogOwner extends SheetStateCallback {

    public final ConsentDialog dialog;

    public ConsentDialogOwner(ConsentDialog dialog) {
        this.dialog = dialog;
    }

}
