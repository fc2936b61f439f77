/*
 * Builds a coroutine block that fails the pending channel call with a CANCELLED error, no details.
 */
package com.priletia.plants

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

internal fun generationCancelledByUserReply(result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    result.error("CANCELLED", "Video generation cancelled by user.", null)
}
