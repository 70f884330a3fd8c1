// Stand-in for the native WebRTC engine (org.webrtc), which cannot run on the JVM: plain Java, no media.
package org.webrtc;

/** Data channels are never opened by the calls library; only the type is used. */
public class DataChannel {
}
