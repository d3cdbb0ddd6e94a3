/*
 * Runs a callback for a room only if the store still knows that room at the moment the Function0
 * is invoked. The lookup goes through RoomListStore.findSummary with the captured summary's roomId
 * at call time, so a room removed since capture is skipped without error. Kinds 0 and 2, and any
 * other value, pass the room id to the callback.
 */
package app.chat3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalInvoker implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ RoomListStore store;
    public final /* synthetic */ ChatSummary roomInfo;
    public final /* synthetic */ Function1 callback;

    public /* synthetic */ ConditionalInvoker(RoomListStore store,  ChatSummary roomInfo,  Function1 callback, int id) {
        this.$r8$classId = id;
        this.store = store;
        this.roomInfo = roomInfo;
        this.callback = callback;
    }

    public final Object invoke() {
        int i = this.$r8$classId;
        RoomListStore storeLocal = this.store;
        ChatSummary chatSummary = this.roomInfo;
        Function1 callback = this.callback;
        switch (i) {
            case 0:
                if (storeLocal.findSummary(chatSummary.roomId) != null) {
                    callback.invoke(chatSummary.roomId);
                }
                break;
            case 1:
                // Kind 1 hands on the summary the store returns, which may differ from the
                // captured roomInfo.
                ChatSummary foundRoom = storeLocal.findSummary(chatSummary.roomId);
                if (foundRoom != null) {
                    callback.invoke(foundRoom);
                }
                break;
            default:
                if (storeLocal.findSummary(chatSummary.roomId) != null) {
                    callback.invoke(chatSummary.roomId);
                }
                break;
        }

        return Unit.INSTANCE;
    }
}
