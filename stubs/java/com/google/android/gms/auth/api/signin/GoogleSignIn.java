// Stand-in for Play services' GoogleSignIn (play-services-auth, not served). No Google sign-in
// service is rebuilt: every sign-in result reads as "not signed in" (status 4, SIGN_IN_REQUIRED), so
// the app's own failure path runs.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Task.forException(new ApiException(4, "SIGN_IN_REQUIRED"));
    }
}
