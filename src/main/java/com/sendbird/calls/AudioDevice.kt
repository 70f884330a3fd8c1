package com.sendbird.calls

/**
 * An audio output of the device for a call.
 */
enum class AudioDevice {
    SPEAKERPHONE,
    EARPIECE
}
