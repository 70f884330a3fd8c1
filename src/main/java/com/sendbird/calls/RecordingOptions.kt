/*
 * Bundles what to record, the target directory path and a file name for a recording request.
 */
package com.sendbird.calls

import com.google.gson.annotations.SerializedName
import java.util.Locale

class RecordingOptions {
    enum class RecordingType {
        @SerializedName("remote_audio_and_video") REMOTE_AUDIO_AND_VIDEO,
        @SerializedName("remote_audio_only") REMOTE_AUDIO_ONLY,

        @SerializedName("local_remote_audios") LOCAL_REMOTE_AUDIOS,

        @SerializedName("local_audio_remote_audio_and_video") LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO,
        @SerializedName("local_audio_and_video_remote_audio") LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;

        /**
         * Lowercases the constant name, which gives the same text as its `SerializedName`, for
         * example `remote_audio_only`.
         */
        override fun toString(): String = super.toString().lowercase(Locale.getDefault())
    }

    internal val fileName: String
    internal val recordingType: RecordingType
    internal val directoryPath: String

    /**
     * The two-argument form passes an empty `fileName` to the three-argument constructor, which
     * assigns all three fields.
     */
    constructor(recordingType: RecordingType, directoryPath: String) : this(
        recordingType,
        directoryPath,
        ""
    )

    constructor(recordingType: RecordingType, directoryPath: String, fileName: String) {
        this.fileName = fileName
        this.recordingType = recordingType
        this.directoryPath = directoryPath
    }
}
