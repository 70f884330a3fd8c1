// Stand-in for Amplify's Consumer callback (see Amplify.java).
package com.amplifyframework.core;

public interface Consumer<T> {
    void accept(T value);
}
