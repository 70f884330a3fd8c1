// Stand-in for Amplify's AWSCognitoAuthPlugin (see com/amplifyframework/core/Amplify.java): the app
// adds it beside the storage plugin and calls nothing of it, and no Cognito pool can be reached
// here, so configuring it has nothing to do.
package com.amplifyframework.auth.cognito;

import android.content.Context;

import com.amplifyframework.core.plugin.Plugin;

public final class AWSCognitoAuthPlugin implements Plugin {
    @Override
    public String getPluginKey() {
        return "awsCognitoAuthPlugin";
    }

    @Override
    public void configure(Context context) {
    }
}
