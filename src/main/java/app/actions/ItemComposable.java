/*
 * Renders one item of a lazy list of PickedMedia as an upload thumbnail, marked as selected when
 * its index equals the pager's current page. invoke first works out change bits for the item scope
 * and the index. When shouldExecute allows, it remembers a LaunchCoroutine for this index and
 * passes it as the thumbnail's Function0 argument; otherwise it skips the group.
 */
package app.actions;

import androidx.compose.foundation.lazy.LazyItemScope;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import androidx.compose.foundation.pager.PagerState;

public final class ItemComposable implements Function4 {
    public final List items;
    public final PagerState state;
    public final CoroutineScope scope;
    public final boolean enabled;

    public ItemComposable(List list, PagerState messageData, CoroutineScope coroutineScope, boolean z) {
        this.items = list;
        this.state = messageData;
        this.scope = coroutineScope;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // If neither bit in mask 6 is set, composer.changed(itemScope) decides what is OR-ed in: 4
        // when changed, otherwise 2.
        if ((intValue2 & 6) == 0) {
            i = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Same for the index under mask 48: 32 when changed, 16 when not. For example, incoming 0
        // with both changed gives 4 | 32 = 36.
        if ((intValue2 & 48) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // Skips only when (i & 147) == 146. With i = 36, 36 & 147 = 0, which is not 146, so the
        // item composes.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            PickedMedia pickedMedia = (PickedMedia) this.items.get(intValue);
            composer.startReplaceGroup(86584128);
            PagerState messageData = this.state;
            // z marks the item on the pager's current page.
            boolean z = intValue == messageData.getCurrentPage();
            // The last term is true when (i & 48) == 32, or when ((i & 112) ^ 48) > 32 and
            // composer.changed(intValue) reports a change. A change in scope, enabled or the pager
            // also forces a new callback.
            boolean z2 = composer.changedInstance(this.scope) | composer.changed(this.enabled) | composer.changed(messageData) | !((((i & 112) ^ 48) <= 32 || !composer.changed(intValue)) && (i & 48) != 32);
            Object rememberedValue = composer.rememberedValue();
            // Also builds the callback on first composition, when nothing is remembered yet.
            // Otherwise the stored LaunchCoroutine is reused.
            if (z2 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new LaunchCoroutine(this.scope, this.enabled, this.state, intValue);
                composer.updateRememberedValue(rememberedValue);
            }
            UploadComposablesKt.UploadItemThumbnail(pickedMedia, z, (Function0) rememberedValue, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
