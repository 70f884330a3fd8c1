// Stand-in for the native WebRTC engine (org.webrtc), which cannot run on the JVM: plain Java, no media.
package org.webrtc;

/** No EGL here: a base is a context that can be shared and released. */
public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        return create(new Context() {
        });
    }

    static EglBase create(Context sharedContext) {
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return sharedContext;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
