/*
 * Drives the plugin through the test MainActivity under Robolectric and checks its success,
 * failure and user-cancel replies, using PNGs from src/test/resources.
 */
package com.priletia.plants

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoGeneratorPluginTest {
    private val output = File.createTempFile("video", ".mp4").path

    private fun generateVideo(vararg images: String, then: String? = null): Any? {
        var reply: Any? = null
        val handler = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor.getValue("video_generator")
        // Each method is sent with the same arguments. A cancel call's success(null) leaves reply
        // null, so the loop below still waits for the generation reply.
        for (method in listOfNotNull("generateVideo", then)) handler.onMethodCall(MethodCall(method, mapOf("imagePaths" to images.map { "src/test/resources/$it.png" }, "outputPath" to output)), object: MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorMessage }
        })
        // The reply block is posted to the main thread, so the main looper must be idled until it
        // runs.
        while (reply == null) ShadowLooper.idleMainLooper()
        return reply
    }

    @Test
    fun generateVideo() {
        assertEquals(output, generateVideo("green", "magenta"))
        assertEquals("00ff00ffff00ffff", File(output).readBytes().joinToString("") { "%02x".format(it) })
        // No file exists for "missing", so decodeFile gives null and the !! throws a
        // NullPointerException with no message.
        assertEquals("Video generation failed: null", generateVideo("green", "missing"))
        // The cancel call sets the flag right after launch, so a check between the twenty images
        // sees it.
        assertEquals("Video generation cancelled by user.", generateVideo(*Array(20) { "green" }, then = "cancelVideoGeneration"))
    }
}
