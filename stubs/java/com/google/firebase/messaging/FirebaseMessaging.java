// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, not served). No
// push service is reachable here: the token is made on this device once per process, and topic
// (un)subscriptions go nowhere. Each call answers at once with a finished Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }

    /**
     * The topic is not checked here. Firebase rejects an invalid topic name with
     * IllegalArgumentException.
     */
    public Task<Void> subscribeToTopic(String topic) {
        return Task.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Task.forResult(null);
    }
}
