/*
 * Encodes image files into an H.264 MP4 at one image per second for the video_generator method
 * channel. onMethodCall either sets the shared volatile cancelled flag or launches generateVideo
 * on the IO scope. encode feeds bitmaps to a MediaCodec encoder and drains its output into a
 * MediaMuxer. It stops between images once the flag is set or the scope is cancelled on detach.
 */
package com.priletia.plants

import android.graphics.BitmapFactory
import android.media.*
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.*
import kotlin.jvm.internal.Ref

class VideoGeneratorPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
    private val scope = CoroutineScope(Dispatchers.IO)
    @Volatile private var cancelled = false

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) =
        MethodChannel(binding.binaryMessenger, "video_generator").setMethodCallHandler(this)

    /**
     * A running encode then throws at its next image check and gets the cancellation reply that is
     * not the user one.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) = scope.cancel()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "cancelVideoGeneration") {
            cancelled = true
            result.success(null)
        } else if (call.method == "generateVideo") {
            cancelled = false
            // The argument generateVideo is evaluated first, so encoding runs on IO. The block it
            // returns runs on the main thread, and NonCancellable lets that reply still go out
            // after detach.
            scope.launch { withContext(NonCancellable + Dispatchers.Main, generateVideo(call, result)) }
        }
    }

    private fun generateVideo(call: MethodCall, result: MethodChannel.Result) = try {
        val outputPath = call.argument<String>("outputPath")!!
        encode(call.argument("imagePaths")!!, outputPath)
        generationSuccessReply(result, outputPath)
    } catch (e: CancellationException) {
        if (cancelled) generationCancelledByUserReply(result) else generationCancelledReply(result)
    } catch (e: Exception) {
        generationFailureReply(result, e, mutableMapOf())
    }

    private fun encode(imagePaths: List<String>, outputPath: String) {
        val first = BitmapFactory.decodeFile(imagePaths[0])!!
        val format = MediaFormat.createVideoFormat("video/avc", first.width, first.height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_Format32bitABGR8888)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 1)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val encoder = MediaCodec.createEncoderByType("video/avc")
        val videoTrackIndex = Ref.IntRef()
        val muxerStarted = Ref.BooleanRef()
        val info = MediaCodec.BufferInfo()
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            // The loop runs one past the last image, and that pass has no bitmap, so it queues an
            // empty end-of-stream buffer. For example, two images go in at 0 and 1,000,000 µs, and
            // end of stream at 2,000,000 µs.
            for (index in 0..imagePaths.size) {
                if (cancelled || !scope.isActive) throw CancellationException()
                val bitmap = imagePaths.getOrNull(index)?.let { BitmapFactory.decodeFile(it)!! }
                val inputIndex = encoder.dequeueInputBuffer(-1)
                bitmap?.copyPixelsToBuffer(encoder.getInputBuffer(inputIndex)!!)
                encoder.queueInputBuffer(inputIndex, 0, bitmap?.byteCount ?: 0, index * 1_000_000L, if (bitmap == null) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                // After a frame, this drains until the 10 ms wait times out. After end of stream,
                // it drains until a buffer carries END_OF_STREAM.
                do {
                    val outputIndex = encoder.dequeueOutputBuffer(info, 10_000)
                    // The muxer can start only after the track is added with the encoder's output
                    // format.
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        VideoTrackIndexSetter2(videoTrackIndex)(muxer.addTrack(encoder.outputFormat))
                        muxer.start()
                        MuxerStartedSetter3(muxerStarted)(true)
                    } else if (outputIndex >= 0) {
                        muxer.writeSampleData(videoTrackIndex.element, encoder.getOutputBuffer(outputIndex)!!, info)
                        encoder.releaseOutputBuffer(outputIndex, false)
                    }
                } while (if (bitmap == null) info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0 else outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER)
            }
        } finally {
            encoder.release()
            // MediaMuxer.stop throws if start was never called.
            if (muxerStarted.element) muxer.stop()
            muxer.release()
        }
    }
}
