/*
 * Resumable state for WidgetManager.persistDeliveredIfJoined, holding the result, step label, an
 * isUpdated flag, a ReceivedEvent and a Room between suspensions.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Room;

public final class RoomSyncContinuation extends ContinuationImpl {
    public final WidgetManager widgetManager;
    public Object result;
    public int label;
    public boolean isUpdated;
    public ReceivedEvent roomState;
    public Room room;

    public RoomSyncContinuation(WidgetManager widgetManager, ContinuationImpl continuation) {
        super(continuation);
        this.widgetManager = widgetManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed.
        this.label |= Integer.MIN_VALUE;
        WidgetManager widgetManager = this.widgetManager;
        // Re-enters persistDeliveredIfJoined with null as the second argument and this
        // continuation, so it resumes at the saved step.
        return WidgetManager.persistDeliveredIfJoined(widgetManager, null, this);
    }
}
