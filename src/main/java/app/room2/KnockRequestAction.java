/*
 * Starts a KnockResponseTask for one knock request on the controller's coroutine scope. Case 0
 * passes true as the task's first argument and every other caseIndex passes false. Both add no
 * extra context and use the default start mode.
 */
package app.room2;

import app.chat.ui.KnockResponseTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.gallarel.rustcomponents.sdk.KnockRequest;

public final class KnockRequestAction implements Function0 {
    public final int caseIndex;
    public final KnockRequest request;
    public final RoomJoinController viewModel;

    public KnockRequestAction(RoomJoinController viewModel, KnockRequest request, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                RoomJoinController roomJoinController = this.viewModel;
                // launch returns at once, so invoke finishes before the task has run, and the
                // returned Job is not kept.
                kotlinx.coroutines.BuildersKt.launch(roomJoinController.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new KnockResponseTask(true, this.request, roomJoinController, null));
                return Unit.INSTANCE;
            default:
                RoomJoinController roomJoinController2 = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch(roomJoinController2.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new KnockResponseTask(false, this.request, roomJoinController2, null));
                return Unit.INSTANCE;
        }
    }
}
