/*
 * Supplies the composable body for one of two result panes. Each branch reads fresh data from
 * results on every composition. Callbacks are wrapped in remembered objects, so the called
 * composable receives the same instances until their keys change.
 */
package app.agenda;

import app.settings2.ResultCallbackLambda;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Result content for the business chat bar. i 0 shows the catalog and any other i the queue view;
 * both read viewModel.getViewModel().getActions() and query.
 */
public final class ResultsBinder implements Function2 {
    public final int i;
    public final BusinessChatBar viewModel;
    public final String query;
    public final StoreState results;
    public final Function1 onSelect;

    /**
     * Nothing is validated. A null results throws NullPointerException on the first drawing pass
     * that reads it.
     */
    public ResultsBinder(BusinessChatBar viewModel, String query, StoreState results,
            Function1 onSelect, int i) {
        this.i = i;
        this.viewModel = viewModel;
        this.query = query;
        this.results = results;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.i;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int intValue = ((Number) obj2)
                .intValue();
        switch (i) {
            case 0:
                // Built only when the bit test passes. Otherwise only composer.skipToGroupEnd() runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ProfileNameCache actions = this.viewModel.getViewModel().getActions();
                    // The bookable services are read from results on each composition and passed
                    // straight to CatalogView.
                    Set<Object> set = this.results.getBookableServices();
                    boolean changedInstance = composer.changedInstance(this.viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // ItemCounterCallback kind 0 is keyed on the identity of viewModel, not on
                        // equality, and becomes CatalogView's fourth argument.
                        rememberedValue = new ItemCounterCallback(this.viewModel, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    boolean changed = composer.changed(this.onSelect);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // ResultCallbackLambda 13 wraps onSelect and is keyed on
                        // changed(onSelect), so an equal callback keeps the old wrapper.
                        rememberedValue2 = new ResultCallbackLambda(13, this.onSelect);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    boolean changedInstance2 = composer.changedInstance(this.viewModel);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue3 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // ItemCounterCallback kind 1 uses the same identity key as kind 0. The
                        // three remembered slots are read in this fixed order on every
                        // composition.
                        rememberedValue3 = new ItemCounterCallback(this.viewModel, 1);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    AgendaComposables.CatalogView(actions,
                            this.query,
                            set,
                            function1,
                            function0,
                            (Function1) rememberedValue3,
                            composer,
                            0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ProfileNameCache actions2 = this.viewModel.getViewModel().getActions();
                    // The business name is read from results each time, so a changed name shows on
                    // the next composition without any remember key.
                    String businessName = this.results.getBusinessName();
                    boolean changed2 = composer.changed(this.onSelect);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed2 || rememberedValue4 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // This branch wraps onSelect in ResultCallbackLambda 16 rather than 13,
                        // and that is its only remembered value.
                        rememberedValue4 = new ResultCallbackLambda(16, this.onSelect);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    BusinessScreensKt.QueueContent(actions2,
                            this.query,
                            businessName,
                            (Function0) rememberedValue4,
                            composer,
                            0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
