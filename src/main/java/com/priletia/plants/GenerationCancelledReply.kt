/*
 * Builds a coroutine block that answers the channel call with a CANCELLED error and no details.
 */
package com.priletia.plants

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

internal fun generationCancelledReply(result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    result.error("CANCELLED", "Video generation cancelled.", null)
}
