// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served.
// The app only signs the Firebase user out when the user logs out in the menu; no Firebase user is
// ever signed in here, so there is nothing for signOut to drop.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    /**
     * This never throws here. Firebase throws IllegalStateException when FirebaseApp has not been
     * initialised.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
