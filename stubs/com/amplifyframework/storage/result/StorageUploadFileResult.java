// Stand-in for Amplify's StorageUploadFileResult (see com/amplifyframework/core/Amplify.java).
package com.amplifyframework.storage.result;

public final class StorageUploadFileResult {
    private final String key;

    public StorageUploadFileResult(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
