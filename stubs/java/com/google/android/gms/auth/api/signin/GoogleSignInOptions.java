// Stand-in for Play services' GoogleSignInOptions (play-services-auth, not served): what the sign-in
// asks for. Only what the app calls.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /**
     * Play services' DEFAULT_SIGN_IN asks for the user ID and basic profile, but this stub records
     * neither.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);

    public final boolean email;
    public final String serverClientId;

    private GoogleSignInOptions(boolean email, String serverClientId) {
        this.email = email;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private boolean email;
        private String serverClientId;

        public Builder(GoogleSignInOptions base) {
            email = base.email;
            serverClientId = base.serverClientId;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, serverClientId);
        }
    }
}
