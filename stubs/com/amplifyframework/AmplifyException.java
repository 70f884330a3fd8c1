// Stand-in for Amplify's AmplifyException. Amplify core and aws-auth-cognito 1.35.1 are served, but
// configure() needs an amplifyconfiguration resource and the Cognito plugin a Cognito pool, and the
// S3 storage plugin is not served at all; so the few Amplify classes the app calls are stood in
// (see core/Amplify.java).
package com.amplifyframework;

public class AmplifyException extends Exception {
    private final String recoverySuggestion;

    public AmplifyException(String message, String recoverySuggestion) {
        super(message);
        this.recoverySuggestion = recoverySuggestion;
    }

    public AmplifyException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause);
        this.recoverySuggestion = recoverySuggestion;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{message=" + getMessage() + ", cause=" + getCause()
                + ", recoverySuggestion=" + recoverySuggestion + "}";
    }
}
