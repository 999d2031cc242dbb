// Stand-in for the exchange rendering SDK's link opener (the SDK is missing from the tree): opens
// the link in whatever app views it.
package com.velvovik.adapters.exchange.rendering.utils.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher {
    private UrlLauncher() {
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
