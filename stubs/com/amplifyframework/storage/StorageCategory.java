// Stand-in for Amplify's storage category (see com/amplifyframework/core/Amplify.java): uploads go
// to the storage plugin added to Amplify; without one they fail with StorageException.
package com.amplifyframework.storage;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageUploadFileResult;

import java.io.File;

public final class StorageCategory {
    private StoragePlugin plugin;

    public void addPlugin(StoragePlugin plugin) {
        this.plugin = plugin;
    }

    public void uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
                           Consumer<StorageException> onError) {
        if (plugin == null) {
            onError.accept(new StorageException("Storage category is not configured.", null,
                    "Add AWSS3StoragePlugin and call Amplify.configure() first."));
            return;
        }
        plugin.uploadFile(key, local, onSuccess, onError);
    }
}
