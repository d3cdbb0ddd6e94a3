/*
 * Captures the arguments of AgendaComposables.ItemEditScreen and calls it when invoked with a
 * Composer and a changed-flags Integer, so it can serve as a two-argument composable callback.
 */
package app.agenda;

import app.api.model.CatalogItem;
import app.compose.runtime.ComposeFlags;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import java.util.List;

public final class ItemsLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Function1 $addAction;
    public final ProfileNameCache $items;
    public final CatalogItem $item;
    public final String $title;
    public final int $position;
    /**
     * Holds the List given to the constructor; ItemEditScreen receives it as its third argument.
     */
    public final List $timestamp;

    public ItemsLambda(ProfileNameCache agendaActions, CatalogItem catalogItem, List list, int position, String title, Function1 addAction, int changed, int defaults) {
        this.$items = agendaActions;
        this.$item = catalogItem;
        this.$timestamp = list;
        this.$position = position;
        this.$title = title;
        this.$addAction = addAction;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Setting the lowest bit of the stored flags before ComposeFlags.updateChanged turns,
        // e.g., 0 into 1; $$default is passed on as stored.
        int changedFlags = ComposeFlags.updateChanged(this.$$changed | 1);
        AgendaComposables.ItemEditScreen(this.$items, this.$item, this.$timestamp, this.$position, this.$title, this.$addAction, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
