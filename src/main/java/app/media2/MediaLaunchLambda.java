/*
 * Coroutine body that starts a sticker pack load for a room timeline holder. It finishes in one
 * step: it checks the incoming result, launches a StickerPackLoadJob in the holder's own scope and
 * returns Unit without waiting for that job. Both variants behave the same way.
 */
package app.media2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MediaLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final RoomTimelineHolder holder;

    /**
     * Arity 2 matches the scope and continuation pair that invoke receives.
     */
    public MediaLaunchLambda(RoomTimelineHolder roomTimelineHolder, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.holder = roomTimelineHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy keeps the same variant and holder, so every start runs on a fresh instance
        // with its own continuation.
        switch (this.variant) {
            case 0:
                return new MediaLaunchLambda(this.holder, continuation, 0);
            default:
                return new MediaLaunchLambda(this.holder, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                // A new instance is made for every call, so one lambda object can be started many
                // times without the runs sharing state.
                MediaLaunchLambda mediaLaunchLambda = (MediaLaunchLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                mediaLaunchLambda.invokeSuspend(unit);
                return unit;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;
                MediaLaunchLambda mediaLaunchLambda2 = (MediaLaunchLambda) create(coroutineScope2, continuation2);
                Unit unit2 = Unit.INSTANCE;
                mediaLaunchLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before anything is
                // launched.
                ResultKt.throwOnFailure(obj);
                // The job is a child of holder.scope, not of the caller's scope. Cancelling the
                // caller leaves the load running, while cancelling holder.scope stops it.
                BuildersKt.launch(this.holder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerPackLoadJob(this.holder, 0));
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BuildersKt.launch(this.holder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerPackLoadJob(this.holder, 0));
                return Unit.INSTANCE;
        }
    }
}
