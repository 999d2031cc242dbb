// Stand-in for the ad SDK's CASUtilities (com.velvovik.sdk, missing with the SDK's public API; see
// com.cleversolutions.ads.android.CAS): whether the code runs in the app's main process, the one
// named after its package.
package com.velvovik.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class CASUtilities {
    private CASUtilities() {
    }

    public static boolean isMainProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }
}
