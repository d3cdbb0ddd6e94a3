/*
 * Action that launches a SaveQrCodeLambda coroutine in the captured scope with the context and
 * name. It passes 0 to the block for variant 0 and 1 for any other variant.
 */
package app.agenda;

import android.content.Context;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LaunchSessionAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final Context context;
    public final String name;

    public LaunchSessionAction(CoroutineScope scope, Context context, String name, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.context = context;
        this.name = name;
    }

    @Override 
    public final Object invoke() {
        switch (variant) {
            case 0: {
                SaveQrCodeLambda block = new SaveQrCodeLambda(this.context, this.name, 0);
                // Launch returns at once without waiting, so invoke finishes before the block
                // does. EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the block right away.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
            default: {
                SaveQrCodeLambda block = new SaveQrCodeLambda(this.context, this.name, 1);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
