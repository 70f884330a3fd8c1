/*
 * Runs one direct call screen, driven by the CallService.ServiceData carried in each intent.
 * handleIntent either dials a new call or finds an existing one by id, attaches a CallEndListener,
 * and then ends, accepts or shows the saved state as the intent's flags ask. dial, accept and
 * showState update serviceData and pass it back to CallService so the service shares the same
 * state. The listener does the rest: onConnected switches to the connected view, and onEnded
 * closes everything down. handleIntent must run before anything that reads serviceData.
 */
package com.garreria.melanin.sendbirdChat.call

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garreria.melanin.R
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.sendbird.calls.AcceptParams
import com.sendbird.calls.CallOptions
import com.sendbird.calls.DialParams
import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdChatOptions
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.handler.DirectCallListener

/**
 * The call screen: dials (from the chat) or shows the ringing call with Accept and Decline, then
 * the call with End, and closes when the call ends.
 */
class CallActivity : AppCompatActivity() {

    /**
     * showState and accept store these in serviceData.callState, so a later intent can restore the
     * screen. Only STATE_INCOMING shows Accept and the Decline label.
     */
    enum class CallState { STATE_INCOMING, STATE_ACCEPTING, STATE_OUTGOING, STATE_CONNECTED }

    private lateinit var serviceData: CallService.ServiceData
    private var call: DirectCall? = null

    private lateinit var remoteVideoView: SendBirdVideoView
    private lateinit var localVideoView: SendBirdVideoView
    private lateinit var textUserId: TextView
    private lateinit var textStatus: TextView
    private lateinit var buttonAccept: Button
    private lateinit var buttonEnd: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        remoteVideoView = findViewById(R.id.video_view_fullscreen)
        localVideoView = findViewById(R.id.video_view_small)
        textUserId = findViewById(R.id.text_view_user_id)
        textStatus = findViewById(R.id.text_view_status)
        buttonAccept = findViewById(R.id.button_accept)
        buttonEnd = findViewById(R.id.button_end)
        buttonAccept.setOnClickListener { accept() }
        // While call is still null, as during dialing, End just closes the screen. Once a call is
        // set, End ends it and onEnded closes the screen.
        buttonEnd.setOnClickListener { call?.end() ?: finish() }
        handleIntent(intent)
    }

    /**
     * A new intent for the running screen is handled like the first, so an accept or end request
     * reaches the call this screen already holds.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Each intent replaces serviceData with its own copy, so state set here earlier survives
        // only if the sender passed it back.
        serviceData = intent.getSerializableExtra(CallService.EXTRA_SERVICE_DATA) as CallService.ServiceData
        textUserId.text = serviceData.remoteNicknameOrUserId
        // The call == null check stops a repeated dial intent from placing a second call.
        if (serviceData.doDial && call == null) {
            dial()
            return
        }
        // The call is looked up first on this screen, then by callId through SendBirdCall. An
        // unknown or already ended call leaves nothing to show, so both the service and the screen
        // stop.
        val directCall = call ?: serviceData.callId?.let { SendBirdCall.getCall(it) }
        if (directCall == null || directCall.isEnded) {
            CallService.stopService(this)
            finish()
            return
        }
        listenTo(directCall)
        // End wins when both extras are set. With neither, the saved state is shown, and ringing
        // is the default.
        when {
            intent.getBooleanExtra(CallService.EXTRA_DO_END, false) -> directCall.end()
            intent.getBooleanExtra(CallService.EXTRA_DO_ACCEPT, false) -> accept()
            else -> showState(serviceData.callState ?: CallState.STATE_INCOMING)
        }
    }

    /**
     * Built on each dial and accept, so both use this screen's video views and the current video
     * setting.
     */
    private fun callOptions(): CallOptions = CallOptions()
        .setVideoEnabled(serviceData.isVideoCall)
        .setLocalVideoView(localVideoView)
        .setRemoteVideoView(remoteVideoView)

    private fun dial() {
        val params = DialParams(serviceData.calleeIdToDial ?: "")
            .setVideoCall(serviceData.isVideoCall)
            .setCallOptions(callOptions())
        serviceData.channelUrl?.let { params.setSendBirdChatOptions(SendBirdChatOptions().setChannelUrl(it)) }
        showState(CallState.STATE_OUTGOING)
        SendBirdCall.dial(params) { dialedCall, e ->
            if (dialedCall == null || e != null) {
                Toast.makeText(this, e?.message ?: getString(R.string.calls_end_result_dial_failed), Toast.LENGTH_SHORT).show()
                finish()
                return@dial
            }
            // The call id is saved and doDial cleared before the service restarts, so a later
            // intent looks this call up instead of dialing again.
            serviceData.callId = dialedCall.callId
            serviceData.doDial = false
            listenTo(dialedCall)
            CallService.startService(this, serviceData)
        }
    }

    private fun accept() {
        // Without a known call there is nothing to accept, and the screen keeps its current state.
        val directCall = call ?: return
        showState(CallState.STATE_ACCEPTING)
        directCall.accept(AcceptParams().setCallOptions(callOptions()))
        // These flags are cleared in the data sent back to the service, so a repeated intent does
        // not accept the call again.
        serviceData.doAccept = false
        serviceData.isHeadsUpNotification = false
        serviceData.callState = CallState.STATE_ACCEPTING
        CallService.startService(this, serviceData)
    }

    private fun listenTo(directCall: DirectCall) {
        // For the same call object, returning here keeps this screen's listener from being wrapped
        // a second time.
        if (call === directCall) return
        call = directCall
        // The call holds one listener: this screen's hands the end on to the one SendBirdUtils set
        // when the call rang, which posts the missed-call notice. An earlier screen's listener is
        // replaced, not chained.
        val ringListener = directCall.listener.let { (it as? CallEndListener)?.ringListener ?: it }
        directCall.setListener(CallEndListener(ringListener))
    }

    private inner class CallEndListener(val ringListener: DirectCallListener?) : DirectCallListener() {
        override fun onConnected(call: DirectCall) {
            showState(CallState.STATE_CONNECTED)
        }

        override fun onEnded(call: DirectCall) {
            // The earlier listener runs first. Then come the log broadcast, the service stop and
            // the end-result toast, and the screen closes last.
            ringListener?.onEnded(call)
            SendBirdUtils.sendCallLogBroadcastFromActivity(this@CallActivity, call.callLog)
            CallService.stopService(this@CallActivity)
            Toast.makeText(this@CallActivity, SendBirdUtils.getEndResultText(this@CallActivity, call.endResult), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showState(state: CallState) {
        serviceData.callState = state
        val ringing = state == CallState.STATE_INCOMING
        buttonAccept.visibility = if (ringing) View.VISIBLE else View.GONE
        buttonEnd.setText(if (ringing) R.string.calls_notification_decline else R.string.calls_notification_end)
        // The calling text, which includes the app name, shows until the call connects and is then
        // cleared.
        textStatus.text = if (state == CallState.STATE_CONNECTED) "" else getString(
            if (serviceData.isVideoCall) R.string.calls_notification_video_calling_content
            else R.string.calls_notification_voice_calling_content,
            getString(R.string.app_name)
        )
        // Both video views are hidden for voice calls, whatever the state.
        localVideoView.visibility = if (serviceData.isVideoCall) View.VISIBLE else View.GONE
        remoteVideoView.visibility = if (serviceData.isVideoCall) View.VISIBLE else View.GONE
    }
}
