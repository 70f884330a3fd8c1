/*
 * Holds the call_signal list that parseApiCommand deserializes from the reply to a
 * CommandListRequest.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.CommandList
import com.google.gson.annotations.SerializedName

internal class CommandListResponse : ApiResponse {
    @SerializedName("call_signal")
    internal val commandLists: List<CommandList>

    /**
     * Gson uses this no-argument constructor, so a reply without call_signal leaves an empty list
     * rather than null.
     */
    internal constructor() {
        commandLists = emptyList()
    }

    internal constructor(commandLists: List<CommandList>) {
        this.commandLists = commandLists
    }
}
