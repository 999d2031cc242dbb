// Stand-in for Play services' GoogleSignInAccount (play-services-auth, not served). Only what the
// app calls; nothing here ever makes one, as no Google account signs in.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
