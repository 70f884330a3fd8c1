/*
 * Drives the calls library's public API from the signed-in user's side and checks what a caller
 * can see: the value or error code given to a completion handler, the events its listeners record
 * in heard, and the payloads the other side reads back. Each test makes fresh users, signs one in,
 * often reaches a connected call through connectedCall, then works one feature through its success
 * and failure cases. The private helpers turn handler callbacks into return values by polling
 * TestServer.waitFor until the handler has run.
 */
package com.garreria.melanin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.calls.AudioDevice
import com.sendbird.calls.AuthenticateParams
import com.sendbird.calls.BuildConfig
import com.sendbird.calls.CallOptions
import com.sendbird.calls.DialParams
import com.sendbird.calls.DirectCall
import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.DirectCallLog
import com.sendbird.calls.DirectCallLogListQuery
import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.VideoDevice
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.EnterParams
import com.sendbird.calls.Participant
import com.sendbird.calls.Range
import com.sendbird.calls.RemoteParticipant
import com.sendbird.calls.Room
import com.sendbird.calls.RoomListQuery
import com.sendbird.calls.RoomListener
import com.sendbird.calls.RoomParams
import com.sendbird.calls.RoomState
import com.sendbird.calls.RoomType
import com.sendbird.calls.handler.RoomHandler
import com.sendbird.calls.RecordingOptions
import com.sendbird.calls.RecordingStatus
import com.sendbird.calls.handler.RecordingListener
import com.sendbird.calls.handler.RecordingStartedHandler
import com.sendbird.calls.handler.CaptureVideoViewHandler
import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.handler.DirectCallListener
import com.sendbird.calls.handler.SendBirdCallListener
import com.sendbird.calls.internal.pc.Recorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples
import server.Accounts
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The calls library's public calls beyond dialing and answering, made as its caller would on the
 * signed-in user's side, against the calls stand-in, with the other user played by [CallsPeer].
 */
@RunWith(RobolectricTestRunner::class)
class CallsLibraryTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test gets its own eight characters; the
     * suffix given to user() separates the users within one test.
     */
    private val number = UUID.randomUUID().toString().take(8)
    /** What the call's listener heard, by event name. */
    private val heard = CopyOnWriteArrayList<String>()

    /**
     * Runs before every test: the library's test flag is set and any signed-in user is dropped.
     * deauthenticate gets no handler, so nothing here waits for it to finish.
     */
    @Before
    fun noEarlierSession() {
        BuildConfig.isRunningOnTest.set(true)
        SendBirdCall.deauthenticate(null)
    }

    /**
     * Builds the number from the shared prefix and the suffix, e.g. prefix "a1b2c3d4" and suffix
     * "2" give "a1b2c3d42"; all accounts use the password "pw".
     */
    private fun user(suffix: String): Accounts.User = server.accounts.create("+8", number + suffix, "pw")

    /**
     * The user id is passed as text, and the token comes from the account. authenticate gets no
     * handler, so the wait on currentUser is the only sign it has finished.
     */
    private fun authenticate(user: Accounts.User) {
        SendBirdCall.authenticate(AuthenticateParams("${user.id}").setAccessToken(user.token), null)
        TestServer.waitFor { SendBirdCall.currentUser?.userId == "${user.id}" }
    }

    /** A phone's devices: an earpiece beside the speaker, a front and a back camera. */
    private fun devices() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val cameras = shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        // Ids "0" and "1" become a front and a back camera, each offering one 640x480 output size;
        // the controls test relies on FRONT being current at connect and BACK after one switch.
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_FRONT, "1" to CameraCharacteristics.LENS_FACING_BACK)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).build())
            cameras.addCamera(id, characteristics)
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /** The signed-in user dials [peer], who accepts; the call once connected. */
    private fun connectedCall(peer: CallsPeer, options: CallOptions = CallOptions(), video: Boolean = true, beforeConnected: (DirectCall) -> Unit = {}): DirectCall {
        // Some tests call this more than once, so an earlier "connected" is removed first;
        // otherwise the wait at the end could pass before this call connects.
        heard.remove("connected")
        // dial returns the call at once, asserted non-null. beforeConnected then runs while the
        // call is only dialing, which is how tests check the errors for calls not yet connected.
        val call = SendBirdCall.dial(DialParams("${peer.user.id}").setVideoCall(video).setCallOptions(options), null)!!
        beforeConnected(call)
        // Set before the peer accepts, so events from the connection on are recorded as text such
        // as "audio false", "updated [c]" or "audio device SPEAKERPHONE".
        call.setListener(object : DirectCallListener() {
            override fun onConnected(call: DirectCall) { heard.add("connected") }
            override fun onEnded(call: DirectCall) { heard.add("ended") }
            override fun onRemoteAudioSettingsChanged(call: DirectCall) { heard.add("audio ${call.isRemoteAudioEnabled}") }
            override fun onRemoteVideoSettingsChanged(call: DirectCall) { heard.add("video ${call.isRemoteVideoEnabled}") }
            override fun onLocalVideoSettingsChanged(call: DirectCall) { heard.add("local video ${call.isLocalVideoEnabled}") }
            override fun onCustomItemsUpdated(call: DirectCall, updatedKeys: List<String>) { heard.add("updated $updatedKeys") }
            override fun onCustomItemsDeleted(call: DirectCall, deletedKeys: List<String>) { heard.add("deleted $deletedKeys") }
            override fun onAudioDeviceChanged(call: DirectCall, currentAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>) {
                heard.add("audio device $currentAudioDevice")
            }
            override fun onRemoteRecordingStatusChanged(call: DirectCall) { heard.add("recording ${call.remoteRecordingStatus}") }
        })
        // The peer takes the call id from the dial it received, accepts with its media, waits for
        // the offer and answers it; the wait for "connected" depends on this order.
        peer.callId = peer.await("dial")["payload"].asJsonObject["call_id"].asString
        peer.send("CALL", "accept", peer.media())
        peer.await("offer")
        peer.send("SGNL", "answer", CallsPeer.sdp("answer"))
        TestServer.waitFor { "connected" in heard }
        return call
    }

    /** Runs [call] with a completion handler and gives the error code it was called with (0 for none). */
    private fun result(call: ((SendBirdException?) -> Unit) -> Unit): Int {
        // code stays null until the handler runs; a handler given no exception stores 0, so 0
        // means success and any other value is the error's code.
        var code: Int? = null
        call { code = it?.code ?: 0 }
        TestServer.waitFor { code != null }
        return code!!
    }

    /**
     * Reads payload.is_enabled from a message the peer received, e.g. false after muteMicrophone.
     */
    private fun enabled(message: JsonObject) = message["payload"].asJsonObject["is_enabled"].asBoolean

    @Test
    fun callControlsMuteAndStopVideoTellThePeerSwitchTheCameraAndSelectDevices() {
        val me = user("1")
        val peer = CallsPeer(user("2"))
        devices()
        authenticate(me)
        val call = connectedCall(peer)

        // While connected, muteMicrophone returns true and the peer gets an "audio" message whose
        // is_enabled matches; after the call ends (last line) it returns false.
        assertTrue(call.muteMicrophone())
        assertFalse(enabled(peer.await("audio")))
        assertFalse(call.isLocalAudioEnabled)
        assertTrue(call.unmuteMicrophone())
        assertTrue(enabled(peer.await("audio")))
        call.stopVideo()
        assertFalse(enabled(peer.await("video")))
        // stopVideo also fires the local listener's video-settings event; for startVideo only the
        // peer's message is checked.
        TestServer.waitFor { "local video false" in heard }
        call.startVideo()
        assertTrue(enabled(peer.await("video")))

        // The peer turns off its own audio and video, and the call reports both as remote settings
        // changes.
        peer.send("COMM", "audio", JsonObject().apply { addProperty("is_enabled", false) })
        peer.send("COMM", "video", JsonObject().apply { addProperty("is_enabled", false) })
        TestServer.waitFor { "audio false" in heard && "video false" in heard }

        // Follows the cameras from devices(): front at connect, back after one switch, front again
        // by selecting it.
        assertEquals(VideoDevice.Position.FRONT, call.currentVideoDevice!!.position)
        assertEquals(0, result { done -> call.switchCamera { done(it) } })
        assertEquals(VideoDevice.Position.BACK, call.currentVideoDevice!!.position)
        val front = call.availableVideoDevices.first { it.position == VideoDevice.Position.FRONT }
        assertEquals(0, result { done -> call.selectVideoDevice(front) { done(it) } })
        assertEquals(front, call.currentVideoDevice)
        // Takes whichever audio device is not current, so the test holds no matter which device
        // the call started on; the change must also reach the listener.
        val other = call.availableAudioDevices.first { it != call.currentAudioDevice }
        assertEquals(0, result { done -> call.selectAudioDevice(other) { done(it) } })
        assertEquals(other, call.currentAudioDevice)
        TestServer.waitFor { "audio device $other" in heard }

        // After the call ends and the peer has seen "end", each device call fails with its own
        // error code.
        call.end()
        peer.await("end")
        assertEquals(SendBirdError.ERR_CAMERA_SWITCH, result { done -> call.switchCamera { done(it) } })
        assertEquals(SendBirdError.ERR_CAMERA_SWITCH, result { done -> call.selectVideoDevice(front) { done(it) } })
        assertEquals(SendBirdError.ERR_CHANGING_AUDIO_DEVICE, result { done -> call.selectAudioDevice(AudioDevice.SPEAKERPHONE) { done(it) } })
        assertFalse(call.muteMicrophone())
    }

    @Test
    fun theCallLogQueryPagesTheEndedCallsWithTheRoleAndEndResultFilters() {
        val me = user("3")
        val peer = CallsPeer(user("4"))
        authenticate(me)
        // Three calls end before connecting: the signed-in user dials and the peer declines, then
        // the peer dials twice and cancels. That leaves one DECLINED log as caller and two
        // CANCELED logs as callee.
        SendBirdCall.dial(DialParams("${peer.user.id}"), null)
        peer.callId = peer.await("dial")["payload"].asJsonObject["call_id"].asString
        peer.send("CALL", "decline")
        peer.await("decline_ack")
        peer.dial(me)
        peer.send("CALL", "cancel")
        peer.await("cancel_ack")
        peer.dial(me)
        peer.send("CALL", "cancel")
        peer.await("cancel_ack")

        // With a limit of 2 and three logs, the first page holds the two cancels, the second the
        // decline, and once hasNext is false a further page comes back empty, not as an error.
        val query = SendBirdCall.createDirectCallLogListQuery(DirectCallLogListQuery.Params().setLimit(2))
        assertEquals(listOf(DirectCallEndResult.CANCELED, DirectCallEndResult.CANCELED), page(query).map { it.endResult })
        assertTrue(query.hasNext())
        assertEquals(listOf(DirectCallEndResult.DECLINED), page(query).map { it.endResult })
        assertFalse(query.hasNext())
        assertEquals(emptyList<DirectCallLog>(), page(query))
        // The first next is not waited for, so a second next on the same query while it runs is
        // refused with ERR_QUERY_IN_PROGRESS.
        val busy = SendBirdCall.createDirectCallLogListQuery(DirectCallLogListQuery.Params())
        busy.next(null)
        assertEquals(SendBirdError.ERR_QUERY_IN_PROGRESS, queryError(busy))

        // As CALLER the only match is the declined dial, whose callee is the peer, since COMPLETED
        // matches no call here; as CALLEE both cancels match.
        val filtered = SendBirdCall.createDirectCallLogListQuery(DirectCallLogListQuery.Params()
            .setMyRole(DirectCallUserRole.CALLER).setEndResults(listOf(DirectCallEndResult.DECLINED, DirectCallEndResult.COMPLETED)))
        assertEquals(listOf("${peer.user.id}"), page(filtered).map { it.callee!!.userId })
        val callee = SendBirdCall.createDirectCallLogListQuery(DirectCallLogListQuery.Params().setMyRole(DirectCallUserRole.CALLEE))
        assertEquals(2, page(callee).size)

        // Signed out, each of two next calls on a new query fails with USER_NOT_AUTHENTICATED, so
        // the first failure does not leave the query busy.
        SendBirdCall.deauthenticate(null)
        TestServer.waitFor { SendBirdCall.currentUser == null }
        val signedOut = SendBirdCall.createDirectCallLogListQuery(DirectCallLogListQuery.Params())
        repeat(2) { assertEquals(SendBirdError.USER_NOT_AUTHENTICATED, queryError(signedOut)) }
    }

    @Test
    fun customItemsUpdatedAndDeletedThroughTheCallAndSendBirdCallReachTheOtherSide() {
        val me = user("5")
        val peer = CallsPeer(user("6"))
        authenticate(me)
        val call = connectedCall(peer)

        // Each items() result pairs the item map after the change with the keys the handler
        // reported. Updating a and b reports both; deleting a by call id through SendBirdCall
        // leaves b, and the call's own customItems agrees.
        assertEquals(mapOf("a" to "1", "b" to "2") to listOf("a", "b"), items { call.updateCustomItems(mapOf("a" to "1", "b" to "2"), it) })
        assertEquals(listOf("a", "b"), peer.await("custom_items_update")["payload"].asJsonObject["updated"].asJsonArray.map { it.asString })
        assertEquals(mapOf("b" to "2") to listOf("a"), items { SendBirdCall.deleteCustomItems(call.callId!!, setOf("a"), it) })
        assertEquals(mapOf("b" to "2"), call.customItems)
        assertEquals(listOf("a"), peer.await("custom_items_delete")["payload"].asJsonObject["deleted"].asJsonArray.map { it.asString })

        // The peer changes items over REST. Upsert adds c next to b, and the call learns of both
        // changes through its listener as "updated [c]" and "deleted [b]".
        peer.rest("PUT", "/v1/direct_calls/${peer.callId}/custom_items", """{"custom_items":{"c":"3"},"mode":"upsert"}""")
        TestServer.waitFor { "updated [c]" in heard }
        assertEquals(mapOf("b" to "2", "c" to "3"), call.customItems)
        peer.rest("DELETE", "/v1/direct_calls/${peer.callId}/custom_items", """{"keys":["b"]}""")
        TestServer.waitFor { "deleted [b]" in heard }

        // Only c is left, so deleting all reports key c and an empty map; the SendBirdCall forms
        // that take a call id do the same for d.
        assertEquals(emptyMap<String, String>() to listOf("c"), items { call.deleteAllCustomItems(it) })
        assertEquals(mapOf("d" to "4") to listOf("d"), items { SendBirdCall.updateCustomItems(call.callId!!, mapOf("d" to "4"), it) })
        assertEquals(emptyMap<String, String>() to listOf("d"), items { SendBirdCall.deleteAllCustomItems(call.callId!!, it) })
        // code starts at 0, so the wait ends on the first error code; an unknown call id must give
        // ERR_CALL_DOES_NOT_EXIST.
        var code = 0
        SendBirdCall.updateCustomItems("no-such-call", mapOf("a" to "1")) { _, _, e -> code = e!!.code }
        TestServer.waitFor { code != 0 }
        assertEquals(SendBirdError.ERR_CALL_DOES_NOT_EXIST, code)
        call.end()
    }

    @Test
    fun theOptionsTimeoutsThreadOptionAndLoggerLevelTakeEffect() {
        val me = user("7")
        val peer = CallsPeer(user("8"))
        authenticate(me)
        // The ringing timeout is set to 1 and then 0; with either value kept, the unanswered dial
        // must end NO_ANSWER while the peer sees dial and then no_answer. 60 is restored
        // afterwards so later dials are not cut short.
        SendBirdCall.Options.setRingingTimeout(1)
        SendBirdCall.Options.setRingingTimeout(0)
        val unanswered = SendBirdCall.dial(DialParams("${peer.user.id}").setVideoCall(true), null)!!
        peer.await("dial")
        peer.await("no_answer")
        TestServer.waitFor { unanswered.endResult == DirectCallEndResult.NO_ANSWER }
        SendBirdCall.Options.setRingingTimeout(60)

        // With a 1-second connection timeout, the peer accepts but never answers the offer, so the
        // peer gets "timeout" and the call ends TIMED_OUT.
        SendBirdCall.Options.setCallConnectionTimeout(1)
        val unconnected = SendBirdCall.dial(DialParams("${peer.user.id}").setVideoCall(true), null)!!
        peer.callId = peer.await("dial")["payload"].asJsonObject["call_id"].asString
        peer.send("CALL", "accept", peer.media())
        peer.await("offer")
        peer.await("timeout")
        TestServer.waitFor { unconnected.endResult == DirectCallEndResult.TIMED_OUT }
        SendBirdCall.Options.setCallConnectionTimeout(60)

        // With the HANDLER option the push-token handler must run on this new thread. The option
        // goes back to the main looper before the thread quits, so later handlers are not posted
        // to a stopped looper.
        val thread = HandlerThread("calls").apply { start() }
        SendBirdCall.Options.setThreadOption(SendBirdCall.Options.ThreadOption.HANDLER, Handler(thread.looper))
        var calledOn: Thread? = null
        SendBirdCall.registerPushToken("token", false) { calledOn = Thread.currentThread() }
        TestServer.waitFor { calledOn != null }
        assertEquals(thread, calledOn)
        SendBirdCall.Options.setThreadOption(SendBirdCall.Options.ThreadOption.UI_THREAD, Handler(Looper.getMainLooper()))
        thread.quit()

        // At INFO, reading ongoingCallCount logs its getter under the tag SendBirdCalls. After
        // ERROR and then the unknown level 9, the same read must log nothing there.
        SendBirdCall.setLoggerLevel(SendBirdCall.LOGGER_INFO)
        SendBirdCall.ongoingCallCount
        assertTrue(ShadowLog.getLogsForTag("SendBirdCalls").any { it.msg.contains("getOngoingCallCount") })
        SendBirdCall.setLoggerLevel(SendBirdCall.LOGGER_ERROR)
        SendBirdCall.setLoggerLevel(9)
        ShadowLog.clear()
        SendBirdCall.ongoingCallCount
        assertEquals(emptyList<ShadowLog.LogItem>(), ShadowLog.getLogsForTag("SendBirdCalls"))
        SendBirdCall.setLoggerLevel(SendBirdCall.LOGGER_NONE)
    }

    @Test
    fun pushTokensAreUnregisteredAndACallPushedAsFirebaseDataRings() {
        val me = user("9")
        // otherDevice plays the signed-in user on another connection; the dial it receives is
        // turned into text and later handed to the library as push data.
        val otherDevice = CallsPeer(me)
        val peer = CallsPeer(user("10"))
        peer.dial(me)
        val pushed = otherDevice.await("dial").toString()
        authenticate(me)
        val ringing = CopyOnWriteArrayList<DirectCall>()
        SendBirdCall.addListener("test", object : SendBirdCallListener() {
            override fun onRinging(call: DirectCall) { ringing.add(call) }
        })

        // Data without the sendbird_call key and a plain string are refused with false; the dial
        // text under sendbird_call is accepted and makes the call ring through the listener.
        assertFalse(SendBirdCall.handleFirebaseMessageData(mapOf("message" to "hello")))
        assertFalse(SendBirdCall.handleWebhookCommand("hello"))
        assertTrue(SendBirdCall.handleFirebaseMessageData(mapOf("sendbird_call" to pushed)))
        TestServer.waitFor { ringing.isNotEmpty() }
        // The ringing call carries the peer's call id; after the peer sees dial_rcv and cancels,
        // the ringing call ends CANCELED.
        assertEquals(peer.callId, ringing[0].callId)
        peer.await("dial_rcv")
        peer.send("CALL", "cancel")
        TestServer.waitFor { ringing[0].endResult == DirectCallEndResult.CANCELED }
        SendBirdCall.removeListener("test")

        // Registering, unregistering one token and unregistering all succeed while signed in; once
        // signed out, both unregister calls fail with USER_NOT_AUTHENTICATED.
        assertEquals(0, result { done -> SendBirdCall.registerPushToken("token-a", false) { done(it) } })
        assertEquals(0, result { done -> SendBirdCall.unregisterPushToken("token-a") { done(it) } })
        assertEquals(0, result { done -> SendBirdCall.unregisterAllPushTokens { done(it) } })
        SendBirdCall.deauthenticate(null)
        TestServer.waitFor { SendBirdCall.currentUser == null }
        assertEquals(SendBirdError.USER_NOT_AUTHENTICATED, result { done -> SendBirdCall.unregisterPushToken("token-a") { done(it) } })
        assertEquals(SendBirdError.USER_NOT_AUTHENTICATED, result { done -> SendBirdCall.unregisterAllPushTokens { done(it) } })
    }

    @Test
    fun theLocalVideoViewIsCapturedIntoABitmapAndCapturesThatCannotBeMadeFail() {
        val me = user("11")
        val peer = CallsPeer(user("12"))
        authenticate(me)
        // An audio-only call refuses capture at once, before it connects; ending it leaves the
        // peer a dial and a cancel to consume.
        val audioOnly = SendBirdCall.dial(DialParams("${peer.user.id}").setVideoCall(false), null)!!
        assertEquals(SendBirdError.ERR_CAPTURE_NOT_ALLOWED_ON_AUDIO_CALL, captured { audioOnly.captureLocalVideoView(it) }.second)
        audioOnly.end()
        peer.await("dial")
        peer.await("cancel")

        val local = SendBirdVideoView(app)
        var notConnected = 0
        // Capturing during the dial gives ERR_VIDEO_CALL_NOT_CONNECTED_YET. Once connected, the
        // remote view fails as not ready, and the local view fails until a frame has reached it.
        val call = connectedCall(peer, CallOptions().setLocalVideoView(local)) { notConnected = captured { done -> it.captureRemoteVideoView(done) }.second }
        assertEquals(SendBirdError.ERR_VIDEO_CALL_NOT_CONNECTED_YET, notConnected)
        assertEquals(SendBirdError.ERR_VIDEO_VIEW_NOT_READY, captured { call.captureRemoteVideoView(it) }.second)
        assertEquals(SendBirdError.FAILED_TO_GET_IMAGE_FROM_THE_MEDIA_STREAM, captured { call.captureLocalVideoView(it) }.second)

        // One 4x2 frame sent into the local view right after the request completes the pending
        // capture, and the bitmap takes the frame's size.
        val bitmap = captured {
            call.captureLocalVideoView(it)
            local.onFrame(VideoFrame(GreyFrame(4, 2), 0, 0))
        }.first!!
        assertEquals(4 to 2, bitmap.width to bitmap.height)
        call.end()
    }

    @Test
    fun theScreenIsSharedFromAProjectionResultAndStoppedWithTheErrorsOfSharesThatCannotBe() {
        val me = user("13")
        val peer = CallsPeer(user("14"))
        authenticate(me)
        val projection = Intent().putExtra("projection", 1)
        val audioOnly = SendBirdCall.dial(DialParams("${peer.user.id}").setVideoCall(false), null)!!
        // An audio-only call refuses a screen share with its own error even before connecting.
        assertEquals(SendBirdError.ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL, result { done -> audioOnly.startScreenShare(projection) { done(it) } })
        audioOnly.end()
        peer.await("dial")
        peer.await("cancel")

        var notConnected = 0
        // Started during the dial, the share fails as not connected. Once connected, stopping with
        // nothing shared fails, a start succeeds and sets isLocalScreenShareEnabled, a second
        // start is refused, and a stop clears the flag.
        val call = connectedCall(peer) { notConnected = result { done -> it.startScreenShare(projection) { e -> done(e) } } }
        assertEquals(SendBirdError.ERR_CALL_NOT_CONNECTED_YET, notConnected)
        assertEquals(SendBirdError.ERR_NO_SCREEN_SHARE_EXISTS, result { done -> call.stopScreenShare { done(it) } })
        assertEquals(0, result { done -> call.startScreenShare(projection) { done(it) } })
        assertTrue(call.isLocalScreenShareEnabled)
        assertEquals(SendBirdError.ERR_SCREEN_SHARE_ALREADY_IN_PROGRESS, result { done -> call.startScreenShare(projection) { done(it) } })
        assertEquals(0, result { done -> call.stopScreenShare { done(it) } })
        assertFalse(call.isLocalScreenShareEnabled)
        call.end()
    }

    @Test
    fun roomsAreCreatedFetchedListedEnteredAndLeftAndTheirParticipantsHeard() {
        val me = user("15")
        val peer = CallsPeer(user("16"))
        devices()
        authenticate(me)
        // Two rooms are made, a small video room and a large audio-only room; the first must be in
        // the cache by id and equal the fetched room.
        val room = roomResult { SendBirdCall.createRoom(RoomParams(RoomType.SMALL_ROOM_FOR_VIDEO), it) }
        roomResult { SendBirdCall.createRoom(RoomParams(RoomType.LARGE_ROOM_FOR_AUDIO_ONLY), it) }
        assertEquals(room, SendBirdCall.getCachedRoomById(room.roomId))
        assertEquals(room, roomResult { SendBirdCall.fetchRoomById(room.roomId, it) })
        // Filtered by creator both rooms return; adding type, OPEN state and a created-at lower
        // bound at the room's own creation time leaves only the video room.
        val mine = RoomListQuery.Params().setCreatedByUserIds(listOf("${me.id}"))
        assertEquals(2, rooms(SendBirdCall.createRoomListQuery(mine)).size)
        assertEquals(listOf(room), rooms(SendBirdCall.createRoomListQuery(mine.setType(RoomType.SMALL_ROOM_FOR_VIDEO)
            .setState(RoomState.OPEN).setRangeForCreatedAt(Range.greaterThanOrEqualTo(room.createdAt)))))

        val listener = object : RoomListener() {
            override fun onError(e: SendBirdException, participant: Participant?) { heard.add("error ${e.code}") }
            override fun onRemoteParticipantEntered(participant: RemoteParticipant) { heard.add("entered") }
            override fun onRemoteParticipantStreamStarted(participant: RemoteParticipant) { heard.add("stream") }
            override fun onRemoteAudioSettingsChanged(participant: RemoteParticipant) { heard.add("audio ${participant.isAudioEnabled}") }
            override fun onRemoteVideoSettingsChanged(participant: RemoteParticipant) { heard.add("video ${participant.isVideoEnabled}") }
            override fun onRemoteParticipantExited(participant: RemoteParticipant) { heard.add("exited") }
        }
        room.addListener("test", listener)
        // The threads present before entering; after exit the test waits until no thread beyond
        // these remains.
        val outside = TestServer.executorThreads()
        // A second enter fails as already in the room, and the participant list then holds only
        // the signed-in user.
        assertEquals(0, result { done -> room.enter(EnterParams()) { done(it) } })
        assertEquals(SendBirdError.ERR_PARTICIPANT_ALREADY_IN_ROOM, result { done -> room.enter(EnterParams()) { done(it) } })
        assertEquals(listOf("${me.id}"), room.participants.map { it.user.userId })

        // The peer enters over REST, opens a send-only endpoint and marks it connected, which the
        // listener records as entered and then stream. The path built from the returned
        // participant id is reused for the peer's audio, video and leave requests.
        val entered = JsonParser.parseString(peer.rest("POST", "/v1/rooms/${room.roomId}/participants",
            """{"is_audio_on":true,"is_video_on":true}""")).asJsonObject
        val path = "/v1/rooms/${room.roomId}/participants/${entered["me"].asJsonObject["participant_id"].asString}"
        TestServer.waitFor { "entered" in heard }
        val endpoint = JsonParser.parseString(peer.rest("POST", "$path/endpoints", """{"sdp":"v=0","audio_attr":"sendonly","video_attr":"sendonly"}""")).asJsonObject
        peer.rest("POST", "$path/endpoints/${endpoint["endpoint_id"].asString}/connected", "{}")
        TestServer.waitFor { "stream" in heard }
        peer.rest("PUT", "$path/audio", """{"on":false}""")
        peer.rest("PUT", "$path/video", """{"on":false}""")
        TestServer.waitFor { "audio false" in heard && "video false" in heard }

        // Local mute and stop video reach the peer as status-changed messages with on false, and
        // the local participant then reports both off.
        room.localParticipant!!.muteMicrophone()
        assertFalse(peer.await("participant_audio_status_changed")["payload"].asJsonObject["on"].asBoolean)
        room.localParticipant!!.stopVideo()
        assertFalse(peer.await("participant_video_status_changed")["payload"].asJsonObject["on"].asBoolean)
        assertFalse(room.localParticipant!!.isAudioEnabled || room.localParticipant!!.isVideoEnabled)
        peer.rest("DELETE", "$path", "{}")
        TestServer.waitFor { "exited" in heard }

        // After exit the local participant is null, a fetched room soon has no participants, and
        // the threads started since entering end. A second exit throws
        // ERR_PARTICIPANT_NOT_IN_ROOM, and device selection fails the same way.
        room.exit()
        assertEquals(null, room.localParticipant)
        TestServer.waitFor { roomResult { SendBirdCall.fetchRoomById(room.roomId, it) }.participants.isEmpty() }
        TestServer.waitFor { (TestServer.executorThreads() - outside).isEmpty() }
        assertEquals(SendBirdError.ERR_PARTICIPANT_NOT_IN_ROOM, (runCatching { room.exit() }.exceptionOrNull() as SendBirdException).code)
        assertEquals(SendBirdError.ERR_PARTICIPANT_NOT_IN_ROOM, result { done -> room.selectAudioDevice(AudioDevice.SPEAKERPHONE) { done(it) } })
        var code = 0
        // An unknown room id fails with ERR_NOT_FOUND.
        SendBirdCall.fetchRoomById("no-such-room") { _, e -> code = e!!.code }
        TestServer.waitFor { code != 0 }
        assertEquals(SendBirdError.ERR_NOT_FOUND, code)
    }

    @Test
    fun aCallIsRecordedToAFileTheOtherSideHearsItAndRecordingsThatCannotBeMadeFail() {
        val me = user("17")
        val peer = CallsPeer(user("18"))
        authenticate(me)
        // Robolectric's MediaCodec shadow gets AAC and AVC encoders that copy each 4096-byte input
        // buffer to the output, so recordings are written without real codecs.
        val copy = ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) }
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, copy)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, copy)
        val directory = app.filesDir.path
        val succeeded = CopyOnWriteArrayList<String>()
        SendBirdCall.addRecordingListener("test", object : RecordingListener {
            override fun onRecordingSucceeded(call: DirectCall, recordingId: String, options: RecordingOptions, filePath: String) { succeeded.add(filePath) }
            override fun onRecordingFailed(call: DirectCall, recordingId: String, e: SendBirdException) {}
        })
        val audioOnly = connectedCall(peer, video = false)
        // REMOTE_AUDIO_AND_VIDEO is one of the types isVideoCallRequired marks, so an audio call
        // refuses it with its own error.
        assertEquals(SendBirdError.ERR_WRONG_RECORDING_TYPE_FOR_AUDIO_CALL,
            recording { audioOnly.startRecording(RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO, directory), it) }.second)
        audioOnly.end()
        peer.await("end")

        var notConnected = 0
        // Started during the dial, recording fails as not connected; a directory that does not
        // exist fails to open.
        val call = connectedCall(peer) { notConnected = recording { done -> it.startRecording(RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, directory), done) }.second }
        assertEquals(SendBirdError.ERR_CALL_NOT_CONNECTED_YET, notConnected)
        assertEquals(SendBirdError.ERR_FAILED_TO_OPEN_FILE,
            recording { call.startRecording(RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, "$directory/missing/dir"), it) }.second)
        // A recording named "call" starts, the peer hears status "recording", and a second start
        // is refused. The first stop returns true and later ones false; the success listener then
        // gets directory/call.mp4, the file exists, and the peer hears "none".
        val recordingId = recording { call.startRecording(RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO, directory, "call"), it) }.first!!
        assertEquals("recording", peer.await("recording")["payload"].asJsonObject["recording_status"].asString)
        assertEquals(RecordingStatus.RECORDING, call.localRecordingStatus)
        assertEquals(SendBirdError.ERR_RECORDING_ALREADY_IN_PROGRESS,
            recording { call.startRecording(RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, directory), it) }.second)
        assertTrue(call.stopRecording(recordingId))
        assertFalse(call.stopRecording(recordingId))
        TestServer.waitFor { succeeded.isNotEmpty() }
        assertEquals("$directory/call.mp4", succeeded[0])
        assertTrue(File(succeeded[0]).exists())
        assertEquals("none", peer.await("recording")["payload"].asJsonObject["recording_status"].asString)
        assertFalse(call.stopRecording(recordingId))

        // The peer announcing its own recording reaches the call's listener as a remote
        // recording-status change.
        peer.send("COMM", "recording", JsonObject().apply { addProperty("recording_status", "recording") })
        TestServer.waitFor { "recording recording" in heard }
        SendBirdCall.removeRecordingListener("test")
        call.end()
    }

    @Test
    fun aRemoteOnlyRecordingWritesTheRemoteAudioFedToIt() {
        // Uses no call: a copying AAC encoder means the file holds the samples unchanged. Eight
        // batches of 960 bytes, each byte 1, are fed straight into the recorder's remote-audio
        // callback, 7680 bytes in all.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        val recorder = Recorder("call", RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, app.filesDir.path, "remote"))
        var written: String? = null
        recorder.recordingListener = { _, _, filePath, _ -> written = filePath }
        // initEncoders runs with a fresh EGL context and a 640x480 size before any samples arrive.
        recorder.initEncoders(EglBase.create().eglBaseContext, 640, 480)
        repeat(8) { recorder.getRemoteAudioSamplesReadyCallback().onWebRtcAudioRecordSamplesReady(AudioSamples(2, 1, 48000, ByteArray(960) { 1 })) }
        recorder.stop()
        TestServer.waitFor { written != null }
        // The file must be non-empty and made only of 1 bytes, so it holds exactly the fed samples
        // with nothing added around them.
        assertTrue(File(written!!).readBytes().run { isNotEmpty() && all { it == 1.toByte() } })
    }

    /** Runs a start of recording; the recording id and the error code (0 for none) its handler was given. */
    private fun recording(start: (RecordingStartedHandler) -> Unit): Pair<String?, Int> {
        var result: Pair<String?, Int>? = null
        // result stays null until the handler runs; the error code is 0 when no exception came, so
        // a started recording gives its id with 0.
        start { recordingId, e -> result = recordingId to (e?.code ?: 0) }
        TestServer.waitFor { result != null }
        return result!!
    }

    private fun roomResult(call: (RoomHandler) -> Unit): Room {
        var room: Room? = null
        // The handler asserts that no error came; room stays null until a room arrives.
        call { result, e -> assertEquals(null, e); room = result }
        TestServer.waitFor { room != null }
        return room!!
    }

    private fun rooms(query: RoomListQuery): List<Room> {
        var rooms: List<Room>? = null
        // One page of rooms; the wait ends once the handler has stored a list.
        query.next { result, e -> assertEquals(null, e); rooms = result }
        TestServer.waitFor { rooms != null }
        return rooms!!
    }

    /** Runs a capture; the bitmap and the error code (0 for none) its handler was given. */
    private fun captured(capture: (CaptureVideoViewHandler) -> Unit): Pair<Bitmap?, Int> {
        var result: Pair<Bitmap?, Int>? = null
        // Both values come from the same handler call, e.g. a bitmap with 0 on success or null
        // with an error code.
        capture { bitmap, e -> result = bitmap to (e?.code ?: 0) }
        TestServer.waitFor { result != null }
        return result!!
    }

    /** A mid-grey I420 frame as the media engine would render it. */
    private class GreyFrame(private val width: Int, private val height: Int) : VideoFrame.I420Buffer {
        /**
         * Each plane is filled with 128. A 4x2 frame gives Y 8 bytes and U and V 2 each
         * (width*height/4), with strides of 4 and 2.
         */
        private fun plane(size: Int) = ByteBuffer.wrap(ByteArray(size) { 128.toByte() })
        override fun getDataY() = plane(width * height)
        override fun getDataU() = plane(width * height / 4)
        override fun getDataV() = plane(width * height / 4)
        override fun getStrideY() = width
        override fun getStrideU() = width / 2
        override fun getStrideV() = width / 2
        override fun getWidth() = width
        override fun getHeight() = height
        /**
         * The frame is already I420, so conversion returns itself; retain and release do nothing
         * because no count is kept.
         */
        override fun toI420() = this
        override fun retain() {}
        override fun release() {}
    }

    /** Runs a custom-items call; the items and keys its handler was given. */
    private fun items(call: (CustomItemsHandler) -> Unit): Pair<Map<String, String>, List<String>> {
        var result: Pair<Map<String, String>, List<String>>? = null
        // The handler asserts that no error came and that both items and keys are non-null before
        // pairing them.
        call { items, keys, e -> assertEquals(null, e); result = items!! to keys!! }
        TestServer.waitFor { result != null }
        return result!!
    }

    private fun page(query: DirectCallLogListQuery): List<DirectCallLog> {
        var logs: List<DirectCallLog>? = null
        // logs is stored before the error check, and the wait ends once it is non-null.
        query.next { result, e -> logs = result; assertEquals(null, e) }
        TestServer.waitFor { logs != null }
        return logs!!
    }

    private fun queryError(query: DirectCallLogListQuery): Int {
        // Expects next to fail; 0 means no error seen yet, so the wait ends on the first error
        // code.
        var code = 0
        query.next { _, e -> code = e!!.code }
        TestServer.waitFor { code != 0 }
        return code
    }
}
