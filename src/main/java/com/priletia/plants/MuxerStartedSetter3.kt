/*
 * Callable object that writes each Boolean it receives into the shared muxerStarted reference.
 */
package com.priletia.plants

import kotlin.jvm.internal.Ref

internal class MuxerStartedSetter3(private val muxerStarted: Ref.BooleanRef): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        muxerStarted.element = it
    }
}
