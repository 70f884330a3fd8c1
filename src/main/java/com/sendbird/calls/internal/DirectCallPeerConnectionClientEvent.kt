/*
 * Defines two DirectCall extension properties. Each builds a fresh `PeerConnectionClientEventImpl`
 * on every read, and between them they route callbacks by the role of the peer connection client.
 * The preparing handler watches the client with PREPARING status. When that client connects, it
 * takes over from the active client: the event handler is swapped, the video views are moved and
 * the old client is closed on the UI thread, the audio and video enabled states are copied, the
 * status becomes ACTIVE, and recorder listeners are attached. After that a new stats summary and
 * timer start and `turnChangeCompletedListener` gets true. The active handler passes lifecycle
 * callbacks to `stateManager`.
 */
package com.sendbird.calls.internal

import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.pc.PeerConnectionClientStatus
import com.sendbird.calls.internal.util.Logger

internal val DirectCall.preparingPeerConnectionClientEvent: PeerConnectionClientEventImpl
    get() = object : PeerConnectionClientEventImpl(this) {
        override fun getPeerConnectionId(): String? {
            // Looked up on each call rather than kept, so the result is null once no client has
            // PREPARING status.
            return findPeerConnectionClientByStatus(PeerConnectionClientStatus.PREPARING)?.peerConnectionId
        }

        override fun getTag(): String {
            return "PREPARING_PCE"
        }

        override fun onLocalVideoSettingsChanged() {
            Logger.d("${tag()}[${getTag()}] onLocalVideoSettingsChanged()")
            // ignore
        }

        override fun onPeerConnectionClosed() {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionClosed()")
            // A close of the preparing client reports false, while a connect reports true.
            turnChangeCompletedListener?.invoke(false)
        }

        override fun onPeerConnectionConnected() {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionConnected()")

            // captured now, the UI thread block runs later
            val activeClient = getActivePeerConnectionClient()
            // Detaches the old client first, so its later callbacks, including any raised by the
            // `close` below, reach no handler.
            activeClient?.peerConnectionClientEvent = null

            findPeerConnectionClientByStatus(PeerConnectionClientStatus.PREPARING)?.let {
                // The getter returns a new active-role handler, so from here this client's
                // callbacks get active-role routing.
                it.peerConnectionClientEvent = activePeerConnectionClientEvent
                SendBirdCall.runOnUIThread {
                    it.setLocalVideoView(activeClient?.localVideoView)
                    it.setRemoteVideoView(activeClient?.remoteVideoView)
                    // The old client's view references are cleared before it is closed, after the
                    // views are handed to the new client.
                    activeClient?.localVideoView = null
                    activeClient?.remoteVideoView = null
                    activeClient?.close()
                }

                // Copies the call's current local audio and video on/off state onto the new
                // client.
                it.setAudioEnabled(isLocalAudioEnabled)
                it.setVideoEnabled(isLocalVideoEnabled, false)

                it.status = PeerConnectionClientStatus.ACTIVE

                activeRecorder?.let { recorder ->
                    it.setRecorderEventListeners(recorder)
                }
            }

            // Runs even when no PREPARING client was found, starting a fresh summary and a stats
            // timer.
            statsManager.createNewSummary()
            startStatsTimer(false)

            stateManager.onPeerConnectionConnected()
            turnChangeCompletedListener?.invoke(true)
        }

        override fun onPeerConnectionError(description: String) {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionError()")
            // ignore
        }

        override fun onPeerConnectionReconnecting() {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionReconnecting()")
            // ignore
        }
    }

internal val DirectCall.activePeerConnectionClientEvent: PeerConnectionClientEventImpl
    get() = object : PeerConnectionClientEventImpl(this) {
        override fun getPeerConnectionId(): String? {
            return getActivePeerConnectionClient()?.peerConnectionId
        }

        override fun getTag(): String {
            return "ACTIVE_PCE"
        }

        override fun onLocalVideoSettingsChanged() {
            Logger.d("${tag()}[${getTag()}] onLocalVideoSettingsChanged()")
            // Unlike the preparing handler, which ignores this callback, the active handler sends
            // the local video status.
            sendLocalVideoStatus()
        }

        override fun onPeerConnectionClosed() {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionClosed()")
            stateManager.onPeerConnectionClosed()
        }

        override fun onPeerConnectionConnected() {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionConnected()")
            // Set before the state manager is told, so that call already sees it as true.
            isIceConnectedOnce = true
            stateManager.onPeerConnectionConnected()
        }

        override fun onPeerConnectionError(description: String) {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionError(description: $description)")
            // Any error on the active connection ends the call through `unknownEnd`.
            stateManager.unknownEnd()
        }

        override fun onPeerConnectionReconnecting() {
            Logger.d("${tag()}[${getTag()}] onPeerConnectionReconnecting()")
            stateManager.onPeerConnectionReconnecting()
        }
    }
