/*
 * Builds a coroutine block that fails the channel call with VIDEO_GENERATION_FAILED, the
 * exception's localized message and the given details map.
 */
package com.priletia.plants

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

internal fun generationFailureReply(result: MethodChannel.Result, e: Exception, errorDetails: MutableMap<String, Any>): suspend CoroutineScope.() -> Unit = {
    result.error("VIDEO_GENERATION_FAILED", "Video generation failed: ${e.localizedMessage}", errorDetails)
}
