/*
 * Each invocation calls BusinessApi.performHaptic with FeedbackType.Tick before the wrapped action
 * runs, so the feedback is requested even if the action then throws. The action's own return value
 * is discarded and Unit is returned instead.
 */
package app.settings2;

import android.view.View;

import app.api.BusinessApi;
import app.dalbera.ui.FeedbackType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Plays a tick feedback on the view, then runs the wrapped action.
public final class ViewTickAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final View view;

    @Override
    public final Object invoke() {
        // Both branches are identical, so the value of kind does not change behaviour.
        switch (this.kind) {
            case 0:
                BusinessApi.performHaptic(this.view, FeedbackType.Tick);
                this.action.invoke();
                break;
            default:
                BusinessApi.performHaptic(this.view, FeedbackType.Tick);
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }

    public ViewTickAction(View view, Function0 function0, int i) {
        this.kind = i;
        this.view = view;
        this.action = function0;
    }
}
