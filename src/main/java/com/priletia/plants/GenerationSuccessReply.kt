/*
 * Builds a coroutine block that completes the channel call successfully, passing generatedPath
 * back as the result.
 */
package com.priletia.plants

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

internal fun generationSuccessReply(result: MethodChannel.Result, generatedPath: String): suspend CoroutineScope.() -> Unit = {
    result.success(generatedPath)
}
