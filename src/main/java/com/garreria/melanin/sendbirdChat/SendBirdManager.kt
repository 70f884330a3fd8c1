package com.garreria.melanin.sendbirdChat

import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdPushHandler
import com.sendbird.android.SendBirdPushHelper

/**
 * Manages SendBird settings shared across the project.
 * */
object SendBirdManager {

    /**
     * Registers a push handler with the SendBird SDK
     * @param handler handler to register
     * */
    fun addConnectionHandler(handler: SendBirdPushHandler) =
        SendBirdPushHelper.registerPushHandler(handler)


    /**
     * Enables or disables Push Notifications
     * @param isEnabled enable Push Notifications
     * @see SendBird.PushTriggerOption
     * */
    fun setPushEnabled(isEnabled: Boolean, handler: SendBird.SetPushTriggerOptionHandler?) =
        SendBird.setPushTriggerOption(
            if (isEnabled) SendBird.PushTriggerOption.ALL else SendBird.PushTriggerOption.OFF, handler)

    /**
     * Unregisters the push handler from the SendBird SDK
     * */
    fun removeChannelHandler(handler: SendBirdPushHelper.OnPushRequestCompleteHandler?) =
        SendBirdPushHelper.unregisterPushHandler(handler)
}
