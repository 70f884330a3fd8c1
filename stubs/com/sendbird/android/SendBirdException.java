/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: the error every
 * handler receives when a request fails.
 */
package com.sendbird.android;

public class SendBirdException extends Exception {
    public SendBirdException(String message) {
        super(message);
    }
}
