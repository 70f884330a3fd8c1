/*
 * Handles the reply to a custom-items update. A well-formed response updates the call's stored
 * items and is relayed to the handler, while any other command reports malformed data. Every path
 * delivers through SendBirdCall.runOnThreadOption.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.UpdateCustomItemsResponse

internal class UpdateCustomItemsResultAction(
    private val directCall: DirectCall,
    private val handler: CustomItemsHandler?
) : Function2<Command?, SendBirdException?, Unit> {
    override fun invoke(command: Command?, e: SendBirdException?) {
        if (command is UpdateCustomItemsResponse) {
            val customItems = command.customItems
            val updatedKeys = command.updatedKeys
            val affectedAt = command.affectedAt
            // Items are stored only on success with items present; the handler still receives the
            // response values and any error either way.
            if (e == null && customItems != null) {
                directCall.setCustomItems(customItems, affectedAt)
            }
            SendBirdCall.runOnThreadOption { handler?.onResult(customItems, updatedKeys, e) }
        } else {
            SendBirdCall.runOnThreadOption { handler?.onResult(null, null,
                SendBirdException.getSendBirdException(SendBirdError.ERR_MALFORMED_DATA)) }
        }
    }
}
