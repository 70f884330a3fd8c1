package com.sendbird.calls

/**
 * A null callOptions accepts with the default options.
 */
class AcceptParams {
    var callOptions: CallOptions? = null
        private set

    fun setCallOptions(callOptions: CallOptions?): AcceptParams {
        this.callOptions = callOptions
        return this
    }
}
