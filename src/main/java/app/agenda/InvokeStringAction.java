/*
 * Reports a business tool to the captured onEvent handler when invoked. Kind 0 passes only the
 * tool's id string, and any other kind passes the whole BipeBusinessTool, so the handler must
 * accept whichever type its kind sends.
 */
package app.agenda;

import kotlin.Unit;
import app.api.model.BipeBusinessTool;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeStringAction implements Function0 {
    public final int kind;
    public final Function1 onEvent;
    public final BipeBusinessTool tool;

    public InvokeStringAction(Function1 onEvent, BipeBusinessTool tool, int i) {
        this.kind = i;
        this.onEvent = onEvent;
        this.tool = tool;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String id = this.tool.getId();
                this.onEvent.invoke(id);
                break;

            default:
                this.onEvent.invoke(this.tool);
                break;
        }
        return Unit.INSTANCE;
    }
}
