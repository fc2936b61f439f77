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

    private fun generateVideo(vararg images: String): Any? {
        var reply: Any? = null
        Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor.getValue("video_generator")
            .onMethodCall(MethodCall("generateVideo", mapOf("imagePaths" to images.map { "src/test/resources/$it" }, "outputPath" to output)), object: MethodChannel.Result {
                override fun success(result: Any?) { reply = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode }
            })
        while (reply == null) ShadowLooper.idleMainLooper()
        return reply
    }

    @Test
    fun generateVideo() {
        assertEquals(output, generateVideo("green.png", "magenta.png"))
        assertEquals("00ff00ff".repeat(4) + "ff00ffff".repeat(4), File(output).readBytes().joinToString("") { "%02x".format(it) })
        assertEquals("VIDEO_GENERATION_FAILED", generateVideo("green.png", "missing.png"))
    }
}
