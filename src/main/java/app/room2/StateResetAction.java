/*
 * Two callbacks over a GroupRoomViewModel. Case 0 clears a Boolean state; if the view model holds
 * a group link, it also marks the state WORKING and hands a TaskContinuation to jf.b0_2.y. Every
 * other case calls inviteUser unless the observed invite status is already WORKING.
 */
package app.room2;

import app.api.model.GroupLink;
import app.matrix2.TaskContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int caseIndex;
    public final androidx.compose.runtime.MutableState stateHolder;
    public final GroupRoomViewModel value;

    public StateResetAction(GroupRoomViewModel viewModel, androidx.compose.runtime.MutableState stateHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = viewModel;
        this.stateHolder = stateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The holder is reset first, even when no link is present and nothing else
                // happens.
                this.stateHolder.setValue(Boolean.FALSE);
                GroupRoomViewModel viewModel = this.value;
                mf.o0_2 state = viewModel.state;
                GroupLink groupLink = ((GroupLinkOpenState) state.getValue()).link;
                if (groupLink != null) {
                    Object value;
                    // retry until the status change is applied without a concurrent update in between
                    while (!state.compareAndSet(value = state.getValue(),
                            GroupLinkOpenState.copy$default((GroupLinkOpenState) value, SettingsStatus.WORKING, null, null, false, false, null, false, 126))) {
                    }
                    // Runs only after the status change has been applied, so anything reading the
                    // state sees WORKING before the task is handed over.
                    jf.b0_2.y(viewModel.scope, null, new TaskContinuation(viewModel, groupLink, null, 27), 3);
                }
                return Unit.INSTANCE;
            default:
                Object value2 = this.stateHolder.getValue();
                SettingsStatus settingsStatus = SettingsStatus.WORKING;
                GroupRoomViewModel groupRoomViewModel = this.value;
                // Enum constants compare by identity; while the status is WORKING, a repeated call
                // does nothing.
                if (((GroupLinkOpenState) value2).inviteLink != settingsStatus) {
                    groupRoomViewModel.inviteUser();
                }
                return Unit.INSTANCE;
        }
    }
}
