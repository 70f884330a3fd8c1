/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a file message
 * (the app shows it as media).
 */
package com.sendbird.android;

import com.google.gson.JsonObject;

public class FileMessage extends BaseMessage {
    FileMessage(JsonObject json) {
        super(json);
    }
}
