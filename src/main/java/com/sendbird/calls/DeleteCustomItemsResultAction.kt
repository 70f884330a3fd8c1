/*
 * Handles the reply to a delete-custom-items request. A DeleteCustomItemsResponse with no error
 * refreshes the call's cached custom items with the received map and its affectedAt time. The
 * items, the deleted keys and the exception then go to the handler through the thread option. Any
 * other command, or none, gives the malformed-data error instead.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.DeleteCustomItemsResponse

internal class DeleteCustomItemsResultAction(
    private val call: DirectCall,
    private val handler: CustomItemsHandler?
) : (Command?, SendBirdException?) -> Unit {
    override fun invoke(command: Command?, exception: SendBirdException?) {
        // The type check also rejects null. An exception that arrives with a valid response still
        // reaches the handler, along with any items and keys the response carried.
        if (command is DeleteCustomItemsResponse) {
            val customItemsReceived = command.customItems
            val deletedKeysReceived = command.deletedKeys
            val affectedAt = command.affectedAt

            // Update call's cached custom items.
            if (exception == null) {
                // A null item map leaves the cached items as they are.
                customItemsReceived?.let { customItems ->
                    call.setCustomItems(customItems, affectedAt)
                }
            }

            SendBirdCall.runOnThreadOption {
                // Invoke the completion handler on the thread option threads.
                handler?.onResult(customItemsReceived, deletedKeysReceived, exception)
            }
        } else {
            SendBirdCall.runOnThreadOption {
                // Invoke the completion handler on the thread option threads.
                handler?.onResult(null, null, SendBirdException.getSendBirdException(SendBirdError.ERR_MALFORMED_DATA))
            }
        }
    }
}
