// Stand-in for the native WebRTC engine (org.webrtc), which cannot run on the JVM: plain Java, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Offers and answers are opaque text listing the transceivers (one m= line each). Once both the
 * local and the remote description are set, one local host candidate is gathered and ICE reports
 * connected. Observer and SdpObserver callbacks come from this connection's signaling thread.
 */
public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Arrays.asList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public Boolean enableDtlsSrtp;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String sessionId = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private RTCConfiguration configuration;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceCandidate localCandidate;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private int sdpVersion;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    private void post(Runnable runnable) {
        if (!signalingThread.isShutdown()) {
            signalingThread.execute(runnable);
        }
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized boolean setConfiguration(RTCConfiguration config) {
        configuration = config;
        return true;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        // The mid is set at once from the transceiver count, and sdpSemantics is never checked; in
        // the library a new transceiver's mid stays null until negotiation, and Plan B semantics
        // reject addTransceiver.
        RtpTransceiver transceiver = new RtpTransceiver(mediaType, Integer.toString(transceivers.size()), init);
        transceivers.add(transceiver);
        return transceiver;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The constraints are ignored, while the library reads options such as offering to receive
        // audio or video from them.
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription remote = getRemoteDescription();
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe()));
            }
        });
    }

    /** One m= line per transceiver, in the form "m=audio 9 UDP/TLS/RTP/SAVPF 111". */
    private synchronized String describe() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(sessionId).append(' ').append(++sdpVersion)
                .append("\r\ns=-\r\nt=0 0\r\na=ice-ufrag:").append(UUID.randomUUID().toString(), 0, 8).append("\r\n");
        for (RtpTransceiver transceiver : transceivers) {
            boolean video = transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            sdp.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                    .append("a=mid:").append(transceiver.getMid()).append("\r\n")
                    .append("a=").append(transceiver.getDirection().name().toLowerCase(Locale.US).replace("_", "")).append("\r\n")
                    .append(video ? "a=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
        }
        return sdp.toString();
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // No signaling state check is made and success always follows; a PRANSWER gives STABLE
        // here, where the library reports HAVE_LOCAL_PRANSWER and rejects descriptions that are
        // invalid for the current state.
        synchronized (this) {
            localDescription = sdp;
        }
        post(() -> {
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        });
        connectIfReady();
    }

    /** A remote offer adds a receiving transceiver for each of its m= lines that has none yet. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        List<RtpTransceiver> added = new ArrayList<>();
        synchronized (this) {
            remoteDescription = sdp;
            if (sdp.type == SessionDescription.Type.OFFER) {
                int index = 0;
                for (String line : sdp.description.split("\r?\n")) {
                    // Lines are matched to transceivers by position, not by a=mid, and onAddTrack
                    // is never fired, though the library calls it for each new remote track.
                    if (line.startsWith("m=") && index++ >= transceivers.size()) {
                        MediaStreamTrack.MediaType type = line.startsWith("m=video")
                                ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
                        added.add(addTransceiver(type, new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)));
                    }
                }
            }
        }
        post(() -> {
            sdpObserver.onSetSuccess();
            // As on the local side, a PRANSWER gives STABLE here rather than HAVE_REMOTE_PRANSWER.
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            for (RtpTransceiver transceiver : added) {
                observer.onTrack(transceiver);
            }
        });
        connectIfReady();
    }

    private synchronized void connectIfReady() {
        // Gathering waits for both descriptions and ignores the ICE servers and iceTransportsType,
        // so a host candidate appears even under RELAY; the library starts gathering after the
        // local description alone and gathers only relay candidates under RELAY.
        if (localDescription == null || remoteDescription == null || iceConnectionState != IceConnectionState.NEW) {
            return;
        }
        iceConnectionState = IceConnectionState.CHECKING;
        String mid = transceivers.isEmpty() ? "0" : transceivers.get(0).getMid();
        int port = 49152 + (int) (Math.random() * 16383);
        localCandidate = new IceCandidate(mid, 0, "candidate:" + sessionId.hashCode() + " 1 udp 2122260223 "
                + UUID.randomUUID() + ".local " + port + " typ host generation 0");
        // ICE reaches CONNECTED without connectivity checks and without any remote candidate;
        // candidates passed to addIceCandidate are only stored.
        post(() -> {
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceCandidate(localCandidate);
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            synchronized (this) {
                if (iceConnectionState != IceConnectionState.CHECKING) {
                    return;
                }
                iceConnectionState = IceConnectionState.CONNECTED;
            }
            observer.onIceConnectionReceivingChange(true);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        });
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    public synchronized boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate candidate : candidates) {
            remoteCandidates.removeIf(c -> c.sdp.equals(candidate.sdp));
        }
        return true;
    }

    /** While connected, reports the transport, its selected pair and the local host candidate. */
    public void getStats(RTCStatsCollectorCallback callback) {
        // The report holds only these three entries, while the library's also covers RTP streams,
        // codecs and remote candidates.
        post(() -> {
            long now = System.currentTimeMillis() * 1000;
            Map<String, RTCStats> stats = new HashMap<>();
            synchronized (this) {
                if (iceConnectionState == IceConnectionState.CONNECTED && localCandidate != null) {
                    String[] parts = localCandidate.sdp.split(" ");
                    String localId = "RTCIceCandidate_" + parts[0].substring("candidate:".length());
                    String pairId = "RTCIceCandidatePair_" + localId;
                    Map<String, Object> candidate = new HashMap<>();
                    candidate.put("networkType", "unknown");
                    candidate.put("ip", parts[4]);
                    candidate.put("port", Integer.parseInt(parts[5]));
                    candidate.put("protocol", parts[2]);
                    candidate.put("candidateType", parts[7]);
                    stats.put(localId, new RTCStats(now, "local-candidate", localId, candidate));
                    Map<String, Object> pair = new HashMap<>();
                    pair.put("localCandidateId", localId);
                    pair.put("state", "succeeded");
                    stats.put(pairId, new RTCStats(now, "candidate-pair", pairId, pair));
                    Map<String, Object> transport = new HashMap<>();
                    transport.put("selectedCandidatePairId", pairId);
                    stats.put("RTCTransport_0_1", new RTCStats(now, "transport", "RTCTransport_0_1", transport));
                }
            }
            callback.onStatsDelivered(new RTCStatsReport(now, stats));
        });
    }

    public void close() {
        synchronized (this) {
            if (iceConnectionState == IceConnectionState.CLOSED) {
                return;
            }
            iceConnectionState = IceConnectionState.CLOSED;
        }
        observer.onSignalingChange(SignalingState.CLOSED);
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
        observer.onConnectionChange(PeerConnectionState.CLOSED);
    }

    public void dispose() {
        close();
        signalingThread.shutdown();
    }
}
