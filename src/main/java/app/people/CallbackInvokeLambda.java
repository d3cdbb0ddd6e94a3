package app.people;

/**
 * No-argument callback over an ActionLambda's onEvent and onDismiss. The casts throw if those
 * fields hold other function types.
 */
public final class CallbackInvokeLambda implements xe.a_2 {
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
                xe.c_2 callback = (xe.c_2) holder.onEvent;
                callback.invoke(HeapNode.INSTANCE);
                return je.a0_2.a;
            case 1:
                ActionLambda holder2 = holder;
                // onDismiss runs before the event is sent to onEvent.
                Object fn = holder2.onDismiss;
                xe.a_2 extraFn = (xe.a_2) fn;
                extraFn.invoke();
                xe.c_2 callback2 = (xe.c_2) holder2.onEvent;
                callback2.invoke(HeapNode.INSTANCE);
                return je.a0_2.a;
            case 2:
                xe.c_2 callback3 = (xe.c_2) holder.onEvent;
                // Case 2 sends OnboardingViewModel.INSTANCE rather than HeapNode.INSTANCE.
                callback3.invoke(OnboardingViewModel.INSTANCE);
                return je.a0_2.a;
            default:
                Object fn2 = holder.onDismiss;
                xe.a_2 extraFn2 = (xe.a_2) fn2;
                extraFn2.invoke();
                return je.a0_2.a;
        }
    }
}
