/*
 * Item content for two lazy lists, chosen by variant. Variant 0 shows a licensed component as a
 * toggle row; any other variant shows a catalog item row. Compose calls invoke with the item
 * scope, the index, the Composer and the change flags. The index selects the element of items, and
 * the click action is remembered per item. Both branches pass onClick into the action they build.
 */
package app.settings2;

import androidx.compose.foundation.lazy.LazyItemScope;
import app.agenda.AgendaComposables;
import app.agenda.ValueSetter;
import app.api.model.BipeCatalogItem;
import app.settings.BipeLicensedComponent;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class ListItemContent implements Function4 {
    public final int variant;
    /**
     * Must hold only the type its variant casts to: BipeLicensedComponent for 0, BipeCatalogItem
     * otherwise. Any other element throws ClassCastException when its row renders.
     */
    public final List items;
    /**
     * A MutableState rather than a callback; the remembered actions receive it so a click can
     * write into it.
     */
    public final androidx.compose.runtime.MutableState onClick;

    public ListItemContent(List list, androidx.compose.runtime.MutableState mutableState, int i) {
        this.variant = i;
        this.items = list;
        this.onClick = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                // The index must be within items, or get throws when the row composes.
                int intValue = ((Number) obj2).intValue();
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                // Compose change flags for the item scope and index
                int i;
                // Bits 1 and 2 describe the item scope. When both are 0, the composer is asked,
                // and 4 (changed) or 2 (unchanged) is ORed in.
                if ((intValue2 & 6) == 0) {
                    i = (composer.changed(lazyItemScope) ? 4 : 2) | intValue2;
                } else {
                    i = intValue2;
                }
                if ((intValue2 & 0x30) == 0) {
                    // Bits 4 and 5 do the same for the index: 32 if it changed, 16 if not.
                    i |= composer.changed(intValue) ? 32 : 16;
                }
                // Example: intValue2 = 0, f true and d false give i = 4 | 16 = 20. 20 & 0x93 = 16,
                // which is not 146, so shouldExecute receives true as its first argument.
                if (composer.shouldExecute((i & 0x93) != 146, i & 1)) {
                    BipeLicensedComponent component = (BipeLicensedComponent) this.items.get(intValue);
                    // Each branch uses its own fixed group key, so the two row layouts never share
                    // remembered slots.
                    composer.startReplaceGroup(1273322027);
                    String name = component.name;
                    String licence = component.licence;
                    boolean changed = composer.changedInstance(component);
                    Object remembered = composer.rememberedValue();
                    // The click action is rebuilt only when h reports a changed component or the
                    // slot holds androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise the stored action is reused.
                    if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered = new DeferredAction(2, component, this.onClick);
                        composer.updateRememberedValue(remembered);
                    }
                    SettingsScreensKt.showToggleRow(name, null, licence, null, null, null, false, true, null, (Function0) remembered, composer, 12582912, 378);
                    composer.endReplaceGroup();
                } else {
                    // When nothing changed, the whole group is skipped and the earlier row output
                    // stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                int intValue3 = ((Number) obj2).intValue();
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj3;
                int intValue4 = ((Number) obj4).intValue();
                int i2;
                if ((intValue4 & 6) == 0) {
                    i2 = (composer2.changed(lazyItemScope2) ? 4 : 2) | intValue4;
                } else {
                    i2 = intValue4;
                }
                if ((intValue4 & 0x30) == 0) {
                    i2 |= composer2.changed(intValue3) ? 32 : 16;
                }
                // Example: intValue4 = 0 with the scope and index unchanged gives i2 = 2 | 16 =
                // 18. Then 18 & 0x93 = 18, which is not 146, so the first argument is true.
                if (composer2.shouldExecute((i2 & 0x93) != 146, i2 & 1)) {
                    BipeCatalogItem item = (BipeCatalogItem) this.items.get(intValue3);
                    composer2.startReplaceGroup(-497077919);
                    boolean changed2 = composer2.changedInstance(item);
                    Object remembered2 = composer2.rememberedValue();
                    // As in variant 0, the stored ValueSetter is reused across recompositions
                    // until a different item instance appears at this index.
                    if (changed2 || remembered2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered2 = new ValueSetter(item, this.onClick, 2);
                        composer2.updateRememberedValue(remembered2);
                    }
                    AgendaComposables.CatalogItemRow(item, false, null, (Function0) remembered2, composer2, 48, 4);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
