/*
 * Callable object that writes each Int it receives into the shared videoTrackIndex reference.
 */
package com.priletia.plants

import kotlin.jvm.internal.Ref

internal class VideoTrackIndexSetter6(private val videoTrackIndex: Ref.IntRef): (Int) -> Unit {
    override fun invoke(it: Int) {
        videoTrackIndex.element = it
    }
}
