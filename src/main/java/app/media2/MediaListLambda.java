package app.media2;

import kotlin.Unit;
import app.compose.runtime.Composer;
import w2.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Recomposition callback for a waveform. It keeps the amplitude list, playback progress, seek
 * handler and modifier so WaveformBars can be redrawn with the same inputs.
 */
public final class MediaListLambda implements Function2 {
    public final List amplitudes;
    public final float progress;
    public final Function1 onSeek;
    public final Modifier modifier;
    public final int changed;

    public MediaListLambda(List list, float f, Function1 function1, Modifier modifier, int i) {
        this.amplitudes = list;
        this.progress = f;
        this.onSeek = function1;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = this.changed;
        Unit unit = Unit.INSTANCE;
        // The stored changed value goes through updateChangedFlags with its lowest bit set; the
        // composer's own integer argument is only unboxed.
        MediaViewsKt2.WaveformBars(this.amplitudes, this.progress, this.onSeek, this.modifier, composer, k2.b_2.updateChangedFlags(i | 1));
        return unit;
    }
}
