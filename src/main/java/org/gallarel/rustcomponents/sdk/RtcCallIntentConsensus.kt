/*
 * Enumerates three call-intent values: NONE, AUDIO and VIDEO.
 */
package org.gallarel.rustcomponents.sdk

enum class RtcCallIntentConsensus {
    NONE,
    AUDIO,
    VIDEO;

    companion object
}
