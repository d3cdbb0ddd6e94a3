package app.agenda;

import app.settings2.ResultCallbackLambda;

/**
 * Both kinds go back through host.navigateBack with onAction wrapped in a ResultCallbackLambda. Only the
 * lambda's kind differs: 7 for kind 0 and 8 for any other value.
 */
public final class QueueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BookingViewModel host;
    public final kotlin.jvm.functions.Function1 onAction;

    public QueueAction(BookingViewModel bookingViewModel, kotlin.jvm.functions.Function1 onAction, int i) {
        this.kind = i;
        this.host = bookingViewModel;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.jvm.functions.Function1 onAction = this.onAction;
        switch (i) {
            case 0:
                ResultCallbackLambda resultCallbackLambda = new ResultCallbackLambda(7, onAction);
                this.host.navigateBack(resultCallbackLambda);
                break;
            default:
                ResultCallbackLambda resultCallbackLambda2 = new ResultCallbackLambda(8, onAction);
                this.host.navigateBack(resultCallbackLambda2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
