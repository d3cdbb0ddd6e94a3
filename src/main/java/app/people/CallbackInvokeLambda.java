/*
 * No-argument callback that forwards to the onEvent and onDismiss functions held by an
 * ActionLambda. Kind 0 sends HeapNode.INSTANCE to onEvent and kind 2 sends
 * OnboardingViewModel.INSTANCE. Kind 1 calls onDismiss and then sends HeapNode.INSTANCE, and any
 * other kind only calls onDismiss.
 */
package app.people;

public final class CallbackInvokeLambda implements kotlin.jvm.functions.Function0 {
    private final int kind;
    private final ActionLambda holder;

    public CallbackInvokeLambda(ActionLambda actionLambda, int i) {
        this.kind = i;
        this.holder = actionLambda;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // onEvent must hold a Function1 and onDismiss a Function0, or these casts throw
                // ClassCastException.
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) holder.onEvent;
                callback.invoke(HeapNode.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 1:
                ActionLambda holder2 = holder;
                // In kind 1 onDismiss runs before onEvent, so if onDismiss throws, the event is
                // never sent.
                Object fn = holder2.onDismiss;
                kotlin.jvm.functions.Function0 extraFn = (kotlin.jvm.functions.Function0) fn;
                extraFn.invoke();
                kotlin.jvm.functions.Function1 callback2 = (kotlin.jvm.functions.Function1) holder2.onEvent;
                callback2.invoke(HeapNode.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.functions.Function1 callback3 = (kotlin.jvm.functions.Function1) holder.onEvent;
                callback3.invoke(OnboardingViewModel.INSTANCE);
                return kotlin.Unit.INSTANCE;
            default:
                Object fn2 = holder.onDismiss;
                kotlin.jvm.functions.Function0 extraFn2 = (kotlin.jvm.functions.Function0) fn2;
                extraFn2.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
