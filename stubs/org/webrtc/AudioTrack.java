// Stand-in for the native WebRTC engine (org.webrtc), which cannot run on the JVM: plain Java, no media.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
