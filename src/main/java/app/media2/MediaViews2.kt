/*
 * Draws a voice clip's peaks as a row of bars scaled against the loudest peak, with the bars
 * already played in the accent colour. A tap is turned into a seek fraction, and the progress is
 * also reported to accessibility as a 0 to 1 range.
 */
@file:JvmName("MediaViewsKt2")

package app.media2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/**
 * A voice clip's waveform: its [amplitudes] (the clip's peaks) as bars, those before [progress]
 * (0 to 1) in the accent colour; a tap seeks there, [onSeek] taking the fraction of the clip.
 */
@Composable
fun WaveformBars(amplitudes: List<Any>, progress: Float, onSeek: (Float) -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // Each amplitude is cast to Number, so any element that is not a number throws a
    // ClassCastException here.
    val peaks = amplitudes.map { (it as Number).toFloat() }
    // Falls back to 1 when the list is empty or no peak is above zero, so the height division
    // below never divides by zero.
    val loudest = peaks.maxOrNull()?.takeIf { it > 0f } ?: 1f
    Canvas(
        modifier.width(160.dp).height(28.dp)
            .pointerInput(onSeek) { detectTapGestures { onSeek((it.x / size.width).coerceIn(0f, 1f)) } }
            .semantics { progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f) },
    ) {
        // Floored at 1 so an empty list still gives a finite step. For example, a width of 160 px
        // with 40 peaks gives a step of 4 px.
        val step = size.width / peaks.size.coerceAtLeast(1)
        peaks.forEachIndexed { i, peak ->
            val height = (size.height * peak / loudest).coerceAtLeast(2f)
            // A bar counts as played when its centre is at or before the progress point. With a
            // step of 4, a width of 160 and a progress of 0.5, bar 19 (centre 78) is played and
            // bar 20 (centre 82) is not.
            val color = if ((i + 0.5f) * step <= progress * size.width) colors.accentInk else colors.inkSecondary
            // Each bar fills 60% of its slot, which leaves a gap, and is centred vertically.
            drawRect(color, Offset(i * step, (size.height - height) / 2), Size(step * 0.6f, height))
        }
    }
}
