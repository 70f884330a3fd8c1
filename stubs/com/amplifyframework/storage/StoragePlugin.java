// Stand-in for Amplify's StoragePlugin (see com/amplifyframework/core/Amplify.java).
package com.amplifyframework.storage;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.storage.result.StorageUploadFileResult;

import java.io.File;

public abstract class StoragePlugin implements Plugin {
    /**
     * Returns nothing here, whereas Amplify's uploadFile returns an upload operation.
     */
    public abstract void uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
                                    Consumer<StorageException> onError);
}
