package app.agenda;

import app.api.model.BipeCatalogItem;
import app.dalbera.ui.BipeColors;

import chat.bipe.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Previous and next buttons for the item at index. Each gets a MoveAction (0 for previous, 1 for
 * next) and a CaretLabelContent with the matching arrow.
 */
public final class ReorderSectionContent implements Function2 {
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
        if (chat.bipe.app.R(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
            String label = n3.c_2.u0(R.string.bipe_catalog_reorder, composer);
            int index = this.index;
            // The action is rebuilt only when index changes or nothing has been remembered yet.
            boolean changed = composer.changed(index);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new MoveAction(this.viewModel, index, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // At index 0 the previous button is disabled.
            boolean hasPrevious = index > 0;
            h2.r7_2.f(function0,
                    null,
                    hasPrevious,
                    null,
                    s2.h_2.d(
                            1052448427,
                            new CaretLabelContent(label, this.sortInfo, this.style, 0),
                            composer),
                    composer,
                    196608,
                    26);
            boolean changed2 = composer.changed(index);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue2 = new MoveAction(this.viewModel, index, 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The next button is enabled while index is below h0.h_2.z(viewModel) and disabled
            // once it reaches that value.
            boolean hasNext = index < h0.h_2.z(this.viewModel);
            h2.r7_2.f((Function0) rememberedValue2,
                    null,
                    hasNext,
                    null,
                    s2.h_2.d(1113259234,
                            new CaretLabelContent(label, this.sortInfo, this.style, 1),
                            composer),
                    composer,
                    196608,
                    26);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
