// Stand-in for the native WebRTC engine (org.webrtc), which cannot run on the JVM: plain Java, no media.
package org.webrtc;

/** No codecs are run here; only the type is used. */
public interface VideoDecoderFactory {
}
