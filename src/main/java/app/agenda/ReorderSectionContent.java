/*
 * Draws two icon buttons that move the item at index within a snapshot list. The first button runs
 * MoveAction(list, index, 0) and shows an up caret. The second runs MoveAction(list, index, 1) and
 * shows a down caret. Both buttons use one reorder label resolved per composition. Each MoveAction
 * is remembered and keyed only on index, and each button's enabled flag comes from where index
 * sits in the list.
 */
package app.agenda;

import app.api.model.BipeCatalogItem;
import app.dalbera.ui.BipeColors;

import chat.bipe.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReorderSectionContent implements Function2 {
    /**
     * index is this item's position in viewModel and stays fixed for the instance.
     */
    public final int index;
    public final androidx.compose.runtime.snapshots.SnapshotStateList viewModel;
    public final BipeCatalogItem sortInfo;
    public final BipeColors style;

    public ReorderSectionContent(int index, androidx.compose.runtime.snapshots.SnapshotStateList viewModel,
            BipeCatalogItem sortInfo, BipeColors style) {
        this.index = index;
        this.viewModel = viewModel;
        this.sortInfo = sortInfo;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        if (composer.shouldExecute((((Number) obj2).intValue() & 3) != 2, ((Number) obj2).intValue() & 1)) {
            // The label is resolved once and shared by both CaretLabelContent instances, which add
            // the item name and an arrow.
            String label = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_catalog_reorder, composer, 0);
            int index = this.index;
            boolean changed = composer.changed(index);
            Object rememberedValue = composer.rememberedValue();
            // The key is index alone, so the remembered action keeps the list it was built with
            // for as long as index stays the same.
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new MoveAction(this.viewModel, index, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // The previous button is enabled only above position 0. For example, index 0 disables
            // it and index 1 enables it.
            boolean hasPrevious = index > 0;
            androidx.compose.material3.IconButtonKt.IconButton(function0,
                    null,
                    hasPrevious,
                    null,
                    null,
                    (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                            1052448427, true,
                            new CaretLabelContent(label, this.sortInfo, this.style, 0),
                            composer, 54),
                    composer,
                    196608,
                    26);
            // The second MoveAction has its own remembered slot, read after the first. Both are
            // rebuilt together when index changes.
            boolean changed2 = composer.changed(index);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue2 = new MoveAction(this.viewModel, index, 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The next button is enabled while index is below the list's last index and disabled
            // once it reaches that value.
            boolean hasNext = index < kotlin.collections.CollectionsKt.getLastIndex(this.viewModel);
            // With three items getLastIndex is 2, so index 1 enables the button and index 2
            // disables it. An empty list gives -1, which disables it for every index.
            androidx.compose.material3.IconButtonKt.IconButton((Function0) rememberedValue2,
                    null,
                    hasNext,
                    null,
                    null,
                    (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1113259234, true,
                            new CaretLabelContent(label, this.sortInfo, this.style, 1),
                            composer, 54),
                    composer,
                    196608,
                    26);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
