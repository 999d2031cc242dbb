/*
 * Lets a NativeAdContentWrapper operation run as a Runnable: mode 0 runs runCapture and every
 * other mode runs runRefresh on the given controller.
 */
package com.velvovik.internal.content.nativead;

public final class NativeAdTask implements Runnable {

    public final int mode;
    public final NativeAdContentWrapper controller;

    public NativeAdTask(NativeAdContentWrapper controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                NativeAdContentWrapper.runCapture(controller);
                break;

            default:
                NativeAdContentWrapper.runRefresh(controller);
        }
    }
}
