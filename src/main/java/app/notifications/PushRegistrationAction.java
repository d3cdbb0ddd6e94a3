/*
 * A no-argument action that opens a time picker on the given context for one end of a range. Kind
 * 0 edits the start value, and any other kind edits the end value. Each picker gets a
 * BuildInviteContinuation that holds the same callback and range, with a flag that differs by
 * branch. The action returns Unit.
 */
package app.notifications;

import android.content.Context;

import app.account2.Range2;

public final class PushRegistrationAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final Context context;

    public final Range2 endpoints;

    public final kotlin.jvm.functions.Function1 callback;

    public PushRegistrationAction(Range2 endpoints, kotlin.jvm.functions.Function1 callback, Context context,
            int kind) {
        this.kind = kind;
        this.endpoints = endpoints;
        this.callback = callback;
        this.context = context;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                String start = endpoints.start;
                // Kind 0 passes flag 1 to BuildInviteContinuation, while every other kind passes
                // flag 0.
                app.notifications.NotificationSettingsKt.showTimePicker(context,
                        start,
                        new app.notifications.BuildInviteContinuation(callback,
                                endpoints, 1));
                break;
            default:
                String end = endpoints.end;
                app.notifications.NotificationSettingsKt
                        .showTimePicker(context, end,
                                new app.notifications.BuildInviteContinuation(
                                        callback,
                                        endpoints, 0));
        }
        return kotlin.Unit.INSTANCE;
    }
}
