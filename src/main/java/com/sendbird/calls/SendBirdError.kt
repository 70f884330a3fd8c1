package com.sendbird.calls

/**
 * Error codes are const vals, so their values are inlined into calling code at compile time, and
 * changing one needs callers rebuilt. Codes must stay distinct, because getErrorString matches
 * them in a when and a duplicate value would make the later branch unreachable.
 */
object SendBirdError {

    /**
     * There are 5 categories of error codes.
     * 1. API level errors (40XXXX)
     * 2. Profile(user level) errors (400XXX for 40XXXX)
     * 3. Client level rsults (1800XXX)
     * 4. Call level errors (1400XXX)
     * 5. Unknown Errors/Unysed errors (5XXXXX)
     *
     * Category 1, 2, 5 errors are from REST API.
     * Only client level errors (category 3) have messages in [getErrorString].
     */

    // Call error
    /**
     * The caller can't dial their own user ID.
     */
    const val MY_USER_ID_NOT_ALLOWED: Int = 1800101

    /**
     * call is canceled before receiving a callback.
     */
    const val DIAL_CANCELED: Int = 1800100

    /**
     * The request failed to receive a reponse due to timeout.
     */
    const val ERR_NO_RESPONSE_DUE_TO_TIMEOUT: Int = 1800203

    /**
     * The websocket connection is lost.
     */
    const val ERR_REQUEST_FAILED_DUE_TO_WEBSOCKET_CONNECTION_LOST: Int = 1800204

    /**
     * The reponse contains an unexpected type.
     */
    const val ERR_WRONG_RESPONSE: Int = 1800205

    /**
     * Previous query is still in progress.
     */
    const val ERR_QUERY_IN_PROGRESS: Int = 1800206

    /**
     * Internal server error.
     */
    const val INTERNAL_SERVER_ERROR: Int = 1800207

    /**
     * Json parsing error.
     */
    const val ERR_MALFORMED_DATA: Int = 1800208

    /**
     * Http request failed.
     */
    const val ERR_REQUEST_FAILED: Int = 1800200

    // invalid params
    /**
     * Can't process due to a wrong parameter.
     */
    const val INVALID_PARAMETER_VALUE: Int = 1800300

    /**
     * Can't process due to a wrong parameter.
     */
    const val INVALID_PARAMETER_TYPE: Int = 1800301

    /**
     * SendBirdCall intance not initiated.
     */
    const val INSTANCE_NOT_INITIALIZED: Int = 1800302

    /**
     * Calling other API except 'authenticate()' before authentication.
     */
    const val USER_NOT_AUTHENTICATED: Int = 1800303

    /**
     * Camera error.
     */
    const val CAMERA_ALREADY_SWITCHING: Int = 1800400

    /**
     * Camera error.
     */
    const val ERR_CAMERA_SWITCH: Int = 1800401

    /**
     * Error while chaning audio device.
     */
    const val ERR_CHANGING_AUDIO_DEVICE: Int = 1800402

    /**
     * Local video view is in audio call.
     */
    const val ERR_CAPTURE_NOT_ALLOWED_ON_AUDIO_CALL: Int = 1800600

    /**
     * Local vidoe view not ready.
     */
    const val ERR_VIDEO_VIEW_NOT_READY: Int = 1800601

    /**
     * Capture local video view before connected.
     */
    const val ERR_VIDEO_CALL_NOT_CONNECTED_YET: Int = 1800602

    /**
     * Error while getting bitmap from buffer.
     */
    const val FAILED_TO_GET_IMAGE_FROM_THE_MEDIA_STREAM: Int = 1800603

    /**
     * Record media before connected.
     */
    const val ERR_CALL_NOT_CONNECTED_YET: Int = 1800610

    /**
     * Record video in audio call.
     */
    const val ERR_WRONG_RECORDING_TYPE_FOR_AUDIO_CALL: Int = 1800611

    /**
     * Record media before current record finishes.
     */
    const val ERR_RECORDING_ALREADY_IN_PROGRESS: Int = 1800612

    /**
     * File open error while recording call.
     */
    const val ERR_FAILED_TO_OPEN_FILE: Int = 1800613

    /**
     * Can't start recording due ot an error.
     */
    const val ERR_FAILED_TO_START_RECORDING: Int = 1800614

    /**
     * Can't stop recording due ot an error.
     */
    const val ERR_FAILED_TO_STOP_RECORDING: Int = 1800615

    // Call error
    /**
     * API failed due to os version.
     */
    const val ERR_NOT_SUPPORTED_OS_VERSION_FOR_RECORDING: Int = 1800616

    // Call error
    /**
     * Restrict call error.
     */
    const val ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL: Int = 1800620

    // Call error
    /**
     * Share screen before connected.
     */
    const val ERR_SCREEN_SHARE_REQUEST_BEFORE_CALL_IS_CONNECTED: Int = 1800621

    /**
     * There's already on going screen share.
     */
    const val ERR_SCREEN_SHARE_ALREADY_IN_PROGRESS: Int = 1800622

    /**
     * There's no on going screen share.
     */
    const val ERR_NO_SCREEN_SHARE_EXISTS: Int = 1800623

    // Call error
    /**
     * The os version of the device doesn't support screen sharing.
     */
    const val ERR_NOT_SUPPORTED_OS_VERSION_FOR_SCREEN_SHARE: Int = 1800624

    // Sendbird (voice) error
    /**
     * The participant is already in the room.
     */
    const val ERR_PARTICIPANT_ALREADY_IN_ROOM: Int = 1800700

    /**
     * Enter room during entering an other room.
     */
    const val ERR_ENTERING_ROOM_STILL_IN_PROGRESS: Int = 1800701

    /**
     * The participant is not in the room.
     */
    const val ERR_PARTICIPANT_NOT_IN_ROOM: Int = 1800702

    /**
     * Couldn't establish a connection to send a media stream.
     */
    const val ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_SEND_STREAM: Int = 1800704

    /**
     * Couldn't establish a connection to receive a media stream.
     */
    const val ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_RECEIVE_STREAM: Int = 1800705

    /**
     * The local participant lost network connection for long time.
     */
    const val ERR_LOCAL_PARTICIPANT_LOST_CONNECTION: Int = 1800706



    // Call error
    /**
     * The callee doesn't exist.
     */
    const val ERR_CALLEE_DOES_NOT_EXIST: Int = 1400103

    // Call error
    /**
     * The call doesn't exist.
     */
    const val ERR_CALL_DOES_NOT_EXIST: Int = 1400102

    // Call error
    /**
     * Call status is not 'accepted'.
     */
    const val ERR_INVALID_CALL_STATUS: Int = 1400101

    // Call error
    /**
     * You have tried to dial yourself.
     */
    const val ERR_DIAL_MYSELF: Int = 1400104

    // Call error
    /**
     * You don't have permission to dial with the caller ID.
     */
    const val ERR_NO_PERMISSION: Int = 1400105

    // Call error
    /**
     * Callee hasn't authenticated with the SendbirdCall server.
     */
    const val ERR_CALLEE_NEVER_AUTHENTICATE: Int = 1400106

    // Call error
    /**
     * Participants limit exceeded in the room.
     */
    const val ERR_PARTICIPANTS_LIMIT_EXCEEDED_IN_ROOM: Int = 1400120

    // Call error
    /**
     * Invalid participant id.
     */
    const val ERR_INVALID_PARTICIPANT_ID: Int = 1400121

    // Call error
    /**
     * Client id already exists.
     */
    const val ERR_CLIENT_ID_ALREADY_EXISTS: Int = 1400122

    // Call error
    /**
     * Invalid request.
     */
    const val ERR_INVALID_REQUEST: Int = 1400123

    // Call error
    /**
     * Endpoint to send stream already exists.
     */
    const val ERR_ENDPOINT_TO_SEND_STREAM_ALREADY_EXISTS: Int = 1400124

    // Call error
    /**
     * Internal server error in the call server.
     */
    const val ERR_SERVER_INTERNAL_ERROR: Int = 1400999



    ///////////
    // API level errors.
    const val ERR_INVALID_PARAMS: Int = 400100

    /**
     * The API level codes below have no entry in getErrorString, so an exception built from one
     * carries an empty message unless a message is passed along with it.
     */
    const val ERR_MISSING_PARAMS: Int = 400111

    const val ERR_NOT_FOUND: Int = 400200

    const val ERR_UNIQUE_CONSTRAINT: Int = 400201

    const val ERR_FREE_PLAN_ENDED: Int = 400800

    // Sendbird call Service is not allowed on this sendbird application.
    const val ERR_NOT_ALLOWED: Int = 401120

    const val ERR_NOT_AUTHORIZED: Int = 401121


    ////////
    // Unknown Errors/Unysed errors
    const val ERR_UNKNOWN_ERROR: Int = 500999


    /**
     * JvmOverloads adds a one-argument overload for Java callers, who can't use the default value
     * of invalidParameter. This returns fixed text for client level codes and an empty string for
     * every other code, including the 1400XXX call codes, the 40XXXX API codes and
     * ERR_UNKNOWN_ERROR.
     */
    @JvmOverloads
    internal fun getErrorString(code: Int, invalidParameter: String = ""): String {
        // Each branch returns directly, so branch order carries no meaning; only codes listed here
        // produce text.
        when (code) {
            // invalid params.
            INVALID_PARAMETER_VALUE -> {
                // invalidParameter is inserted as given, and only this branch and
                // INVALID_PARAMETER_TYPE read it. For example, "userId" gives "userId is an
                // invalid or empty value."
                return "$invalidParameter is an invalid or empty value."
            }
            INVALID_PARAMETER_TYPE -> {
                return "The data type of $invalidParameter is invalid."
            }
            INSTANCE_NOT_INITIALIZED -> {
                // Same text as the RuntimeException built by
                // SendBirdException.getInitRuntimeException; keep the two in step.
                return "SendBirdCall instance not initialized."
            }
            USER_NOT_AUTHENTICATED -> {
                return "The user is not authenticated."
            }

            // Client level errors.
            MY_USER_ID_NOT_ALLOWED -> {
                // MY_USER_ID_NOT_ALLOWED (1800101) is the client-side check and has text, while
                // the server's ERR_DIAL_MYSELF (1400104) for the same case falls through to an
                // empty string.
                return "The caller can't dial their own user ID."
            }
            DIAL_CANCELED -> {
                return "Call canceled before receiving a callback."
            }
            ERR_NO_RESPONSE_DUE_TO_TIMEOUT -> {
                return "The request failed to receive a response due to timeout."
            }
            ERR_REQUEST_FAILED_DUE_TO_WEBSOCKET_CONNECTION_LOST -> {
                return "The request failed because the websocket connection is lost."
            }
            ERR_WRONG_RESPONSE -> {
                return "The response contains an unexpected object type of data."
            }
            ERR_QUERY_IN_PROGRESS -> {
                return "The previous query is still in progress."
            }
            // INTERNAL_SERVER_ERROR (1800207) has text here, but ERR_SERVER_INTERNAL_ERROR
            // (1400999) from the call server does not.
            INTERNAL_SERVER_ERROR -> {
                return "An internal server error has occurred."
            }
            ERR_MALFORMED_DATA -> {
                return "The data format of the response is invalid."
            }
            ERR_REQUEST_FAILED -> {
                return "The http request failed."
            }
            // media & video errors.
            CAMERA_ALREADY_SWITCHING -> {
                return "Camera is already switching."
            }
            ERR_CAMERA_SWITCH -> {
                return "A camera switch error has occurred."
            }
            ERR_CHANGING_AUDIO_DEVICE -> {
                return "An error occurred while changing audio device."
            }
            ERR_CAPTURE_NOT_ALLOWED_ON_AUDIO_CALL -> {
                return "Capturing a video view isn't allowed while on an audio call."
            }
            ERR_VIDEO_VIEW_NOT_READY -> {
                return "A video view isn't ready to be captured."
            }
            ERR_VIDEO_CALL_NOT_CONNECTED_YET -> {
                return "A video call isn't connected yet therefore can't capture a video view."
            }
            FAILED_TO_GET_IMAGE_FROM_THE_MEDIA_STREAM -> {
                return "An error occurred while getting an image form the video stream."
            }

            // Media recording realted.
            ERR_CALL_NOT_CONNECTED_YET -> {
                // ERR_CALL_NOT_CONNECTED_YET (1800610) is the recording counterpart of
                // ERR_VIDEO_CALL_NOT_CONNECTED_YET (1800602); they are separate codes with
                // separate text.
                return "A call isn’t connected yet therefore can’t start media recording."
            }
            ERR_WRONG_RECORDING_TYPE_FOR_AUDIO_CALL -> {
                return "A wrong recording type is selected in an audio call."
            }
            ERR_RECORDING_ALREADY_IN_PROGRESS -> {
                return "An ongoing recording session is already in progress."
            }
            ERR_FAILED_TO_OPEN_FILE -> {
                return "Couldn't open a recording file due to an error."
            }
            ERR_FAILED_TO_START_RECORDING -> {
                return "Couldn't start a recording session due to an error."
            }
            ERR_FAILED_TO_STOP_RECORDING -> {
                return "Coudln't stop a recording session due to an error."
            }
            ERR_NOT_SUPPORTED_OS_VERSION_FOR_RECORDING -> {
                return "The operating system version doesn't support media recording."
            }
            ERR_NOT_SUPPORTED_OS_VERSION_FOR_SCREEN_SHARE -> {
                return "The operating system version doesn't support screen share."
            }

            // Screensharing
            ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL -> {
                return "Screen share is restricted from audio calls."
            }
            ERR_SCREEN_SHARE_REQUEST_BEFORE_CALL_IS_CONNECTED -> {
                // The screen share codes run from 1800620 to 1800624, and the not-connected case
                // has its own code here instead of reusing ERR_CALL_NOT_CONNECTED_YET, so the
                // refused request can be told apart.
                return "A call isn't connected yet, but the request for screen share has been made."
            }
            ERR_SCREEN_SHARE_ALREADY_IN_PROGRESS -> {
                return "The user is trying to share the screen while the previous request is still in progress."
            }
            ERR_NO_SCREEN_SHARE_EXISTS -> {
                return "Screen share doesn't exist but the request to stop sharing the screen has beem made."
            }


            // error code from sendbird.
            ERR_PARTICIPANT_ALREADY_IN_ROOM -> {
                // Room codes 18007XX return text, while the server-side room codes 1400120 to
                // 1400124 fall through to the empty string.
                return "The participant is trying to enter the same room they're already in."
            }
            ERR_ENTERING_ROOM_STILL_IN_PROGRESS -> {
                return "The participant is trying to enter the room while the previous request is still in progress."
            }
            ERR_PARTICIPANT_NOT_IN_ROOM -> {
                return "The participant is not in the room and the request can't be processed."
            }
            ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_SEND_STREAM -> {
                return "Couldn't establish a connection to send media streaming."
            }
            ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_RECEIVE_STREAM -> {
                return "Couldn't establish a connection to receive media streaming."
            }
            ERR_LOCAL_PARTICIPANT_LOST_CONNECTION -> {
                return "The local participant exited the room due to lost connection."
            }
            else -> {
                // An empty string marks "no message for this code".
                // getSendBirdExceptionWithMessage tests for it to decide whether to append its own
                // message or use that message alone.
                return ""
            }
        }
    }
}
