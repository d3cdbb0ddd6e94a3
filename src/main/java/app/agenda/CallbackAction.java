/*
 * Turns a one-argument callback into a no-argument action. Each invoke() passes the callback one
 * fixed value chosen by kind and returns kotlin.Unit. ScreenContent builds it with kinds 2 and 3,
 * so those actions call onClick with false.
 */
package app.agenda;

import app.api.model.QueueTicketAction;
import app.people.DismissEvent;
import app.people.ResetEvent;
import app.people.SubmitEvent;
import app.settings2.SettingsHideEvent;
import app.settings2.SettingsShowEvent;

public final class CallbackAction implements kotlin.jvm.functions.Function0 {
    /**
     * Chosen at construction and read on every invoke(), so one instance always sends the same
     * value.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public CallbackAction(int i, kotlin.jvm.functions.Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        boolean value = false;
        kotlin.jvm.functions.Function1 callback = this.callback;
        // Several kinds share a value: 1, 2 and 3 send false, and 6, 7 and 10 send
        // DismissEvent.INSTANCE. Any kind outside 0 to 12, such as -1 or 13, reaches the default
        // branch and sends null.
        switch (i) {
            case 0:
                callback.invoke(QueueTicketAction.RECALL);
                break;
            case 1:
                callback.invoke(Boolean.FALSE);
                break;
            case 2:
                callback.invoke(value);
                break;
            case 3:
                callback.invoke(value);
                break;
            case 4:
                callback.invoke("catalog");
                break;
            case 5:
                callback.invoke("quotes");
                break;
            case 6:
                callback.invoke(DismissEvent.INSTANCE);
                break;
            case 7:
                callback.invoke(DismissEvent.INSTANCE);
                break;
            case 8:
                callback.invoke(SettingsShowEvent.INSTANCE);
                break;
            case 9:
                callback.invoke(SettingsHideEvent.INSTANCE);
                break;
            case 10:
                callback.invoke(DismissEvent.INSTANCE);
                break;
            case 11:
                callback.invoke(SubmitEvent.INSTANCE);
                break;
            case 12:
                callback.invoke(ResetEvent.INSTANCE);
                break;
            default:
                callback.invoke(null);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
