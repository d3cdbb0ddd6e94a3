package app.agenda;

import app.settings2.ResultCallbackLambda;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Result content for the business chat bar. i 0 shows the catalog and any other i the queue view;
 * both read viewModel.presenter.actions and query.
 */
public final class ResultsBinder implements Function2 {
    public final int i;
    public final BusinessChatBar viewModel;
    public final String query;
    public final StoreState results;
    public final Function1 onSelect;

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
        k2.r_2 composer = (k2.r_2) obj;
        int intValue = ((Number) obj2)
                .intValue();
        switch (i) {
            case 0:
                // Built only when the bit test passes. Otherwise only composer.U() runs.
                if (chat.bipe.app.R(intValue & 1, (intValue & 3) != 2)) {
                    ProfileNameCache actions = this.viewModel.presenter.actions;
                    Set<String> set = this.results.bookableServices;
                    // The two ItemCounterCallback instances (0 and 1) are rebuilt when viewModel
                    // changes. The select callback is rebuilt only when onSelect changes.
                    boolean changedInstance = composer.h(this.viewModel);
                    Object rememberedValue = composer.O();
                    if (changedInstance || rememberedValue == k2.m_2.a) {
                        rememberedValue = new ItemCounterCallback(this.viewModel, 0);
                        composer.k0(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    boolean changed = composer.f(this.onSelect);
                    Object rememberedValue2 = composer.O();
                    if (changed || rememberedValue2 == k2.m_2.a) {
                        // The catalog path wraps onSelect with tag 13, and the queue path uses tag
                        // 16 with the same onSelect.
                        rememberedValue2 = new ResultCallbackLambda(13, this.onSelect);
                        composer.k0(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    boolean changedInstance2 = composer.h(this.viewModel);
                    Object rememberedValue3 = composer.O();
                    if (changedInstance2 || rememberedValue3 == k2.m_2.a) {
                        rememberedValue3 = new ItemCounterCallback(this.viewModel, 1);
                        composer.k0(rememberedValue3);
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
                    composer.U();
                }
                return Unit.INSTANCE;
            default:
                if (chat.bipe.app.R(intValue & 1, (intValue & 3) != 2)) {
                    ProfileNameCache actions2 = this.viewModel.presenter.actions;
                    // The queue path reads only businessName from results. bookableServices is
                    // used only by the catalog path.
                    String businessName = this.results.businessName;
                    boolean changed2 = composer.f(this.onSelect);
                    Object rememberedValue4 = composer.O();
                    if (changed2 || rememberedValue4 == k2.m_2.a) {
                        rememberedValue4 = new ResultCallbackLambda(16, this.onSelect);
                        composer.k0(rememberedValue4);
                    }
                    BusinessScreensKt.QueueContent(actions2,
                            this.query,
                            businessName,
                            (Function0) rememberedValue4,
                            composer,
                            0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
        }
    }
}
