// Stand-in for Amplify's Amplify facade (see AmplifyException.java for why Amplify is stood in).
// Plugins are added, then configure() configures each once; a second configure() or a plugin
// added after it fails with AmplifyException, as in Amplify. Storage is the storage category,
// served by the AWSS3StoragePlugin stand-in once configured.
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.storage.StorageCategory;
import com.amplifyframework.storage.StoragePlugin;

import java.util.ArrayList;
import java.util.List;

public final class Amplify {
    public static final StorageCategory Storage = new StorageCategory();

    private static final List<Plugin> plugins = new ArrayList<>();
    private static boolean configured;

    private Amplify() {
    }

    public static synchronized void addPlugin(Plugin plugin) throws AmplifyException {
        if (configured) {
            throw new AmplifyException("Plugins may not be added after Amplify has been configured.",
                    "Add every plugin before calling Amplify.configure().");
        }
        for (Plugin added : plugins) {
            if (added.getPluginKey().equals(plugin.getPluginKey())) {
                throw new AmplifyException("A plugin with the key " + plugin.getPluginKey() + " was already added.",
                        "Add each plugin once.");
            }
        }
        plugins.add(plugin);
        if (plugin instanceof StoragePlugin) Storage.addPlugin((StoragePlugin) plugin);
    }

    public static synchronized void configure(Context context) throws AmplifyException {
        if (configured) {
            throw new AmplifyException("Amplify has already been configured.",
                    "Call Amplify.configure() once, when the application starts.");
        }
        for (Plugin plugin : plugins) plugin.configure(context.getApplicationContext());
        configured = true;
    }
}
