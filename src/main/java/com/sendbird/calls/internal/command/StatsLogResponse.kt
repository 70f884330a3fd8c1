package com.sendbird.calls.internal.command

/**
 * Success reply; its body is not read.
 */
internal class StatsLogResponse : ApiResponse
