/*
 * Composable callback that captures the arguments of ChatListScreenKt.ChatListContent and calls it
 * again with whatever Composer it is handed. invoke passes the stored fields in constructor order
 * and inserts the composer before the two int arguments. Before that, version goes through
 * Updater.changedFlags and extras is cast back to Map.
 */
package app.chat3;

import app.api.model.AccountApi;
import app.appearance.ProfileRepository;
import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.feature.settings.HandleViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class ScreenRenderer implements Function2 {
    public final Function0 onBack;
    public final Function0 onClose;
    public final Function0 onDismiss;
    public final Function0 onPrimary;
    public final Function0 onRefresh;
    public final Function0 onSecondary;
    public final Function1 onAction;
    public final Function1 onDelete;
    public final Function1 onEdit;
    public final Function1 onPin;
    public final Function1 onSelect;
    public final PinnedBannerData pager;
    public final JoinMode session;
    public final int version;
    public final int defaults;
    public final ProfileRepository theme;
    public final AccountApi messages;
    public final HandleViewModel navigator;
    public final InviteRepository viewModel;
    public final RoomListStore owner;
    /**
     * Typed Object but assigned only from the constructor's Map parameter, so the cast in invoke
     * succeeds.
     */
    public final Object extras;
    public final Function0 onShare;
    public final int mode;
    public final boolean enabled;

    public ScreenRenderer(RoomListStore owner, JoinMode session, ProfileRepository theme, HandleViewModel navigator,
            Function0 onBack, Function0 onDismiss, Function1 onSelect,
            InviteRepository viewModel, PinnedBannerData pager, Function0 onRefresh, Map extras,
            Function0 onClose, Function1 onAction, Function1 onEdit, Function1 onDelete,
            Function0 onShare, Function1 onPin, int mode, AccountApi messages, Function0 onPrimary,
            boolean enabled, Function0 onSecondary, int version, int defaults) {
        this.owner = owner;
        this.session = session;
        this.theme = theme;
        this.navigator = navigator;
        this.onBack = onBack;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
        this.pager = pager;
        this.onRefresh = onRefresh;
        this.extras = extras;
        this.onClose = onClose;
        this.onAction = onAction;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onPin = onPin;
        this.mode = mode;
        this.messages = messages;
        this.onPrimary = onPrimary;
        this.enabled = enabled;
        this.onSecondary = onSecondary;
        this.version = version;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The captured version gets its lowest bit set before Updater.changedFlags receives it, so
        // 4 becomes 5 and 5 stays 5.
        int changedFlags = Updater.changedFlags(this.version | 1);
        // defaults is passed on unchanged, and invoke returns Unit once ChatListContent returns.
        ChatListScreenKt.ChatListContent(this.owner, this.session, this.theme, this.navigator, this.onBack, this.onDismiss, this.onSelect, this.viewModel, this.pager, this.onRefresh, (Map) this.extras, this.onClose, this.onAction, this.onEdit, this.onDelete, this.onShare, this.onPin, this.mode, this.messages, this.onPrimary, this.enabled, this.onSecondary, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
