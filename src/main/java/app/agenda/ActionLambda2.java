/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and a changed-flags Integer. The index field picks the variant: 0 draws
 * OrderScreens.OrderCustomerCard and 1 draws ChatCardsKt.drawChatItem. The two constructors store
 * different types in the same Object fields, so each cast in invoke is valid only for the index
 * its constructor set.
 */
package app.agenda;

import app.api.model.Order;
import app.appearance.ProfileRepository;
import app.chat3.ChatCardsKt;
import app.chat3.ChatCommands;
import app.chat3.ChatSummary;
import app.compose.runtime.ComposeFlags;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.modifier.UiModifier;

public final class ActionLambda2 implements Function2 {
    public final int $$changed;
    public final int $$default;
    /**
     * These four Object fields change type with index; the second constructor stores a
     * ProfileRepository, ChatCommands, ChatSummary and UiModifier in them.
     */
    public final Object $action;
    public final Object $content;
    public final int index;
    public final Object $screenState;
    public final boolean $showFab;
    public final String $tab;
    public final Object $extra;
    public final Function0 $tool;

    /**
     * Sets index 0. Here $screenState holds an Order, $action ProfileNameCache, $content a String and
     * $extra a Function1.
     */
    public ActionLambda2(Order order, boolean showFab, ProfileNameCache agendaActions, String tab, String content, Function0 tool, Function1 extra, int changed, int defaults) {
        this.index = 0;
        this.$screenState = order;
        this.$showFab = showFab;
        this.$action = agendaActions;
        this.$tab = tab;
        this.$content = content;
        this.$tool = tool;
        this.$extra = extra;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 1:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ChatCommands commands = (ChatCommands) this.$content;
                ChatCardsKt.drawChatItem((ChatSummary) this.$screenState, (ProfileRepository) this.$action, this.$tab, commands, (UiModifier) this.$extra, this.$showFab, this.$tool, composer, ComposeFlags.updateChanged(this.$$changed | 1), this.$$default);
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                OrderScreens.OrderCustomerCard((Order) this.$screenState, this.$showFab, (ProfileNameCache) this.$action, this.$tab, (String) this.$content, this.$tool, (Function1) this.$extra, composer2, ComposeFlags.updateChanged(this.$$changed | 1), this.$$default);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets index 1, so invoke takes the drawChatItem branch; the parameters reach that call in
     * this same order.
     */
    public ActionLambda2(ChatSummary chatSummary, ProfileRepository profileRepository, String tab, ChatCommands chatCommands, UiModifier modifier, boolean showFab, Function0 tool, int changed, int defaults) {
        this.index = 1;
        this.$screenState = chatSummary;
        this.$action = profileRepository;
        this.$tab = tab;
        this.$content = chatCommands;
        this.$extra = modifier;
        this.$showFab = showFab;
        this.$tool = tool;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
