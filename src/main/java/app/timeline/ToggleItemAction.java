package app.timeline;

import java.util.List;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ToggleItemAction implements Function0 {
    public final ForwardChat $item;
    public final int $maxChats;
    public final MutableState $selected$delegate;
    public final MutableState $showLimitHint$delegate;

    public ToggleItemAction(ForwardChat forwardChat, int i, MutableState mutableState, MutableState mutableState2) {
        this.$item = forwardChat;
        this.$maxChats = i;
        this.$selected$delegate = mutableState;
        this.$showLimitHint$delegate = mutableState2;
    }

    @Override // xe.Function0
    public final Object invoke() {
        String roomId = this.$item.getRoomId();
        MutableState mutableState = this.$selected$delegate;
        List selected;
        // Removal is always allowed, even at the cap. With maxChats 3 and [a, b, c], toggling b
        // gives [a, c], while toggling d keeps the list and shows the hint.
        if (((List) mutableState.getValue()).contains(roomId)) {
            selected = kotlin.collections.CollectionsKt.minus((List) mutableState.getValue(), roomId);
        } else if (((List) mutableState.getValue()).size() >= this.$maxChats) {
            // Limit reached: keep the selection and show the hint.
            selected = (List) mutableState.getValue();
            this.$showLimitHint$delegate.setValue(Boolean.TRUE);
        } else {
            selected = kotlin.collections.CollectionsKt.plus((List) mutableState.getValue(), roomId);
        }
        // The state is written on every path, with a new list when an id was added or removed; the
        // hint flag is never cleared here.
        mutableState.setValue(selected);
        return Unit.INSTANCE;
    }
}
