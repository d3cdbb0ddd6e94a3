/*
 * Carries an audio duration and a waveform of unsigned 16-bit values.
 */
package org.gallarel.rustcomponents.sdk

data class UnstableAudioDetailsContent (
    var `duration`: java.time.Duration,
    var `waveform`: List<UShort>
) {
    companion object
}
