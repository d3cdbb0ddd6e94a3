/*
 * Callback that puts a group member into a shared MutableState, but only when the owning
 * RoomMembersModel reports at least one available action for that member. All three caseIndex
 * branches run the same check and store, so the number only picks the branch.
 */
package app.room2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterUpdateAction implements Function0 {
    public final int caseIndex;
    public final GroupMember item;
    public final RoomMembersModel owner;
    /**
     * Written with the member on success and left untouched otherwise, so an earlier value stays
     * in place when the member has no actions.
     */
    public final androidx.compose.runtime.MutableState stateHolder;

    public FilterUpdateAction(RoomMembersModel owner, GroupMember item, androidx.compose.runtime.MutableState stateHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.item = item;
        this.stateHolder = stateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                RoomMembersModel roomMembersModel = this.owner;
                GroupMember target = this.item;
                // getAvailableActions is called afresh on each invoke, so the outcome follows the
                // model's current state rather than its state at construction.
                if (!roomMembersModel.getAvailableActions(target).isEmpty()) {
                    this.stateHolder.setValue(target);
                }
                return Unit.INSTANCE;
            case 1:
                RoomMembersModel roomMembersModel2 = this.owner;
                GroupMember target2 = this.item;
                if (!roomMembersModel2.getAvailableActions(target2).isEmpty()) {
                    this.stateHolder.setValue(target2);
                }
                return Unit.INSTANCE;
            default:
                RoomMembersModel roomMembersModel3 = this.owner;
                GroupMember target3 = this.item;
                if (!roomMembersModel3.getAvailableActions(target3).isEmpty()) {
                    this.stateHolder.setValue(target3);
                }
                return Unit.INSTANCE;
        }
    }
}
