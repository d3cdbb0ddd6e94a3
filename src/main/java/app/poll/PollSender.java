package app.poll;

import app.order.OrderFlowCoroutine;

import java.util.ArrayList;

import kotlin.Unit;

import org.gallarel.rustcomponents.sdk.EditedContent;
import org.gallarel.rustcomponents.sdk.EventOrTransactionId;
import org.gallarel.rustcomponents.sdk.PollData;
import org.gallarel.rustcomponents.sdk.PollKind;
import org.gallarel.rustcomponents.sdk.Timeline;

public abstract class PollSender {

    // Creates a new poll, or edits the existing one when an event id is given
    public static final Object sendPoll(Timeline timeline, String eventId, String question, ArrayList answers, boolean undisclosed, OrderFlowCoroutine continuation) {
        a0_2 unit = a0_2.a;
        if (eventId == null) {
            Object result = timeline.createPoll_oF_AHCs(question, answers, (byte) 1, undisclosed ? PollKind.UNDISCLOSED : PollKind.DISCLOSED, continuation);
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            // Any non-suspended result is replaced by unit, so the poll call's own return value is
            // dropped.
            if (result != suspended) {
                result = unit;
            }
            // The suspension marker is passed back so the caller waits to be resumed.
            if (result == suspended) {
                return result;
            }
        } else {
            PollData pollData = new PollData(question, answers, (byte) 1, undisclosed ? PollKind.UNDISCLOSED : PollKind.DISCLOSED, null);
            // The edit addresses the poll by event id and wraps the question, answers and kind as
            // new poll start content.
            Object result = timeline.edit(new EventOrTransactionId.EventId(eventId), new EditedContent.PollStart(pollData), continuation);
            if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }
}
