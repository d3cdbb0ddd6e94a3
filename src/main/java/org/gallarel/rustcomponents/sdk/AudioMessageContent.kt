/*
 * A mutable audio message record; only filename and source are non-null, and every other field may
 * be null.
 */
package org.gallarel.rustcomponents.sdk

data class AudioMessageContent (
    var `filename`: String,
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `source`: MediaSource,
    var `info`: AudioInfo?,
    var `audio`: UnstableAudioDetailsContent?,
    var `voice`: UnstableVoiceContent?
) {
    companion object
}
