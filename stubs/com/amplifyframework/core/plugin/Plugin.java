// Stand-in for Amplify's Plugin (see com/amplifyframework/core/Amplify.java).
package com.amplifyframework.core.plugin;

import android.content.Context;

import com.amplifyframework.AmplifyException;

public interface Plugin {
    String getPluginKey();

    void configure(Context context) throws AmplifyException;
}
