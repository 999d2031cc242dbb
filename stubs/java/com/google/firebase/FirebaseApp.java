// Stand-in for Firebase's FirebaseApp (firebase-common, not served): the app's Firebase project and
// Google's servers can't be reached here, so initialising only records the context.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // This never returns null here. Firebase returns null when the app's resources hold no
        // project options.
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
