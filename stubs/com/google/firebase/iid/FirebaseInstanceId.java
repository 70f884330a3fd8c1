// Stand-in for Firebase's FirebaseInstanceId (firebase-iid 21.1.0 is served, but it needs a
// configured FirebaseApp and mints its token on Google's servers, which this host cannot and may
// not reach). So getInstanceId() fails as the real one does without that service: with
// IOException("SERVICE_NOT_AVAILABLE").
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
