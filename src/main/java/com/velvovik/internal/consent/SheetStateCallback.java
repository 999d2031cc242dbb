/*
 * Only state 5 does anything by default, cancelling the dialog; subclasses may override.
 */
package com.velvovik.internal.consent;

/** Hears the SDK's bottom sheet change state: hidden (5) closes its dialog. */
public abstract class SheetStateCallback {
    public void onStateChanged(ConsentDialog dialog, int state) {
        if (state == 5) dialog.cancel();
    }
}
