/*
 * Builds a ToggleLiveCoroutine over the captured view model and tool and passes it to onEvent when
 * invoked.
 */
package app.agenda;

import kotlin.Unit;
import app.api.model.BipeBusinessTool;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LaunchMessageAction implements Function0 {
    public final int kind;
    public final Function1 onEvent;
    public final WorkViewModel viewModel;
    public final BipeBusinessTool tool;

    public LaunchMessageAction(Function1 onEvent, WorkViewModel viewModel, BipeBusinessTool tool, int i2) {
        this.kind = i2;
        this.onEvent = onEvent;
        this.viewModel = viewModel;
        this.tool = tool;
    }

    @Override
    public final Object invoke() {
        ToggleLiveCoroutine lambda;
        switch (this.kind) {
            case 0:
                // Kind 0 creates it with last argument 0 and a null third argument.
                lambda = new ToggleLiveCoroutine(this.viewModel, this.tool, null, 0);
                break;
            // Any other kind, such as 3, uses last argument 1.
            default:
                lambda = new ToggleLiveCoroutine(this.viewModel, this.tool, null, 1);
                break;
        }
        // Nothing is run here; the object only reaches onEvent.
        this.onEvent.invoke(lambda);
        return Unit.INSTANCE;
    }
}
