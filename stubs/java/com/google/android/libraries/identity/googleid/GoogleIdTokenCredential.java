// Stand-in for googleid's GoogleIdTokenCredential (not served): reads the ID token out of a Google
// custom credential's data. Only what the app calls.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

public final class GoogleIdTokenCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";

    private final String idToken;

    private GoogleIdTokenCredential(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) throws GoogleIdTokenParsingException {
        String token = data.getString(ID_TOKEN);
        if (token == null) throw new GoogleIdTokenParsingException(new IllegalArgumentException("no ID token"));
        return new GoogleIdTokenCredential(token);
    }
}
