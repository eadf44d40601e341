/*
 * Stand-in for Firebase Remote Config (Google's servers, not served here): called members only. A fetch fails
 * as on a phone with no connection, so the app keeps its defaults.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Unable to connect to the server."));
    }

    /** Nothing was ever fetched, so every key has the empty default that Remote Config gives a missing key. */
    public String getString(String key) {
        return "";
    }
}
