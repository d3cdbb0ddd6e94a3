/*
 * Coroutine body bound to one RoomTimelineViewModel, with variant fixed at construction and kept
 * by create. invoke builds a fresh copy and runs its invokeSuspend directly with Unit, returning
 * Unit whatever that call returns. Variant 0 hands a QrLoginContinuation for the current timeline
 * to jf.b0_2.y once its guard passes; variant 1 hands a TimelineRefreshJob to the same call with
 * viewModel.scope.
 */
package app.timeline;

import app.recovery.QrLoginContinuation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.gallarel.rustcomponents.sdk.Timeline;

/**
 * Suspend lambda with two variants: variant 0 launches a timeline job once while the view model is idle,
 * variant 1 launches a refresh job.
 */
public final class TimelineSuspendLambda extends SuspendLambda implements Function2 {
    public final int $rawKotlinIndex;
    public final RoomTimelineViewModel viewModel;

    public TimelineSuspendLambda(RoomTimelineViewModel viewModel, Continuation continuation, int $rawKotlinIndex) {
        super(2, continuation);
        this.$rawKotlinIndex = $rawKotlinIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Every variant other than 0 is recreated as variant 1, so a new variant needs its own
        // case here.
        switch ($rawKotlinIndex) {
            case 0:
                return new TimelineSuspendLambda(this.viewModel, continuation, 0);
            default:
                return new TimelineSuspendLambda(this.viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int $rawKotlinIndex = this.$rawKotlinIndex;
        jf.z_2 coroutineScope = (jf.z_2) p1;
        Continuation continuation = (Continuation) p2;
        switch ($rawKotlinIndex) {
            case 0: {
                TimelineSuspendLambda lambda = (TimelineSuspendLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                TimelineSuspendLambda lambda = (TimelineSuspendLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int $rawKotlinIndex = this.$rawKotlinIndex;
        Unit unit = Unit.INSTANCE;
        RoomTimelineViewModel viewModel = this.viewModel;
        switch ($rawKotlinIndex) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0.h_2.X(value);
                Timeline timeline = viewModel.timeline;
                // Stops when the timeline or threadFocus is null, loading is in progress, or
                // isAtBottom is already true; isLoadingState must hold a non-null Boolean, since
                // unboxing null throws NullPointerException.
                if (timeline == null || viewModel.threadFocus == null || (Boolean) viewModel.isLoadingState.getValue() || viewModel.isAtBottom) {
                    return unit;
                }
                // Set before the call, so repeated runs return at the guard until other code sets
                // isAtBottom back to false.
                viewModel.isAtBottom = true;
                // timeline is the local read before the guard, so the continuation gets the same
                // non-null value the guard checked.
                jf.b0_2.y(viewModel.scope, null, new QrLoginContinuation(viewModel, timeline, null, 2), 3);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0.h_2.X(value);
                jf.b0_2.y(viewModel.scope, null, new TimelineRefreshJob(viewModel, null, 0), 3);
                return unit;
            }
        }
    }
}
