// Stand-in for Firebase Crashlytics (firebase-crashlytics 18.4.3 is served, but it needs a
// configured FirebaseApp and a build id, and with collection on it fetches settings from and sends
// reports to Google's servers, which this host cannot and may not reach). It keeps the collection
// switch the app sets; there is no service to send reports to.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
