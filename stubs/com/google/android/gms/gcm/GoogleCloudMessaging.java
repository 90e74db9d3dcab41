/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GoogleCloudMessaging).
 * The GCM client is not served by any package registry reachable here and push is a service
 * that is not rebuilt, so register() makes a registration id locally from a UUID (no network)
 * and getMessageType() reads the type from the received intent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    /** Type of an ordinary data message. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * Returns a registration id made on the device; the same id is returned on later calls in
     * this process. Declared to throw IOException like a real registration, but never does.
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (registrationId == null) {
            registrationId = "local-" + UUID.randomUUID();
        }
        return registrationId;
    }

    /** The "message_type" extra of the intent, or MESSAGE_TYPE_MESSAGE when it has none. */
    public String getMessageType(Intent intent) {
        if (intent == null) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
