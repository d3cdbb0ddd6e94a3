/*
 * Asks the captured editor to go back when invoked, passing along the captured action; kind 0 and
 * every other kind make that same goBack call.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunActionWrapper implements Function0 {
    public final int kind;
    public final BusinessEditorState editor;
    public final Function0 action;

    public RunActionWrapper(BusinessEditorState businessEditorState, Function0 action, int i) {
        this.kind = i;
        this.editor = businessEditorState;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // action here is the field, handed to goBack without being called.
                this.editor.goBack(action);
                break;

            default:
                this.editor.goBack(action);
                break;
        }
        return Unit.INSTANCE;
    }
}
