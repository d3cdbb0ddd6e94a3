/*
 * Function0 with three behaviours over one condition, one action and one target. Kind 0 runs the
 * action or the alternative held in target. Kind 1 runs the action and then passes the condition
 * to a Function1 callback. Any other kind runs the action when the condition holds, and otherwise
 * sets a RoomDetailsViewModel's edit state to VIEWING.
 */
package calvodex;

import app.room2.EditMode;
import app.room2.RoomDetailsViewModel;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean condition;
    public final kotlin.jvm.functions.Function0 action;
    public final Object target;

    /**
     * target must match kind: a Function0 for kind 0 and a RoomDetailsViewModel for kind 2 or
     * above, or invoke fails with a ClassCastException.
     */
    public ConditionalAction(boolean condition, kotlin.jvm.functions.Function0 action, Object target, int kind) {
        this.kind = kind;
        this.condition = condition;
        this.action = action;
        this.target = target;
    }

    /**
     * Always produces kind 1, with the Function1 stored in target.
     */
    public ConditionalAction(kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 callback, boolean condition) {
        this.kind = 1;
        this.action = action;
        this.target = callback;
        this.condition = condition;
    }

    @Override
    public final Object invoke() {
        boolean z = this.condition;
        Object obj = this.target;
        kotlin.jvm.functions.Function0 function0 = this.action;
        switch (this.kind) {
            case 0:
                // Runs the action when the condition holds, otherwise the alternative.
                kotlin.jvm.functions.Function0 alternative = (kotlin.jvm.functions.Function0) obj;
                (z ? function0 : alternative).invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) obj;
                function0.invoke();
                // The callback receives the condition boxed as a Boolean, after the action has
                // finished.
                callback.invoke(z);
                return kotlin.Unit.INSTANCE;
            default:
                RoomDetailsViewModel roomDetailsViewModel = (RoomDetailsViewModel) obj;
                if (z) {
                    function0.invoke();
                } else {
                    ((kotlinx.coroutines.flow.MutableStateFlow<EditMode>) roomDetailsViewModel.getEditStateFlow()).setValue(EditMode.VIEWING);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
