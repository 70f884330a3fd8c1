package com.sendbird.calls.handler

import com.sendbird.calls.SendBirdException

fun interface CustomItemsHandler {
    /**
     * @param customItems the call's custom items after the change.
     * @param affectedKeys the keys that were updated or deleted.
     */
    fun onResult(customItems: Map<String, String>?, affectedKeys: List<String>?, e: SendBirdException?)
}
