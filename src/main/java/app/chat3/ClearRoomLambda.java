/*
 * A two-argument suspend lambda that asks a RoomListStore to load more rooms for a stored
 * JoinMode. invoke builds a fresh copy through create with the given continuation and runs
 * invokeSuspend on it with Unit; invokeSuspend rethrows a failed resume result and then calls
 * loadMore. The selector chooses a branch in all three methods, yet each branch does the same
 * work, and create copies selector 0 as 0 and any other value as 1.
 */
package app.chat3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearRoomLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int switching;

  public final RoomListStore audio;

  public final JoinMode call;

  public ClearRoomLambda(RoomListStore roomListStore, JoinMode joinMode, Continuation continuation,
      int n) {
    super(2, continuation);
    this.switching = n;
    this.audio = roomListStore;
    this.call = joinMode;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    switch (this.switching) {
      case 0: {
        // The first argument goes to create, which ignores it; only the second is used, and it
        // must be a Continuation or the cast throws ClassCastException.
        ClearRoomLambda clearRoomLambda = (ClearRoomLambda) this.create(object,
            (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        clearRoomLambda.invokeSuspend(unit);
        return unit;
      }
      default: {
        ClearRoomLambda clearRoomLambda = (ClearRoomLambda) this.create(object,
            (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        clearRoomLambda.invokeSuspend(unit);
        return unit;
      }
    }
  }

  @Override
  public final Continuation create(Object object, Continuation continuation) {
    switch (this.switching) {
      case 0: {
        JoinMode joinMode = this.call;
        return new ClearRoomLambda(this.audio, joinMode, continuation, 0);
      }
      default: {
        JoinMode joinMode = this.call;
        return new ClearRoomLambda(this.audio, joinMode, continuation, 1);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object object) {
    int n = this.switching;
    Unit unit = Unit.INSTANCE;
    JoinMode joinMode = this.call;
    RoomListStore roomListStore = this.audio;
    switch (n) {
      case 0: {
        // throwOnFailure throws if the coroutine was resumed with a failure, so loadMore runs only
        // after a successful resume.
        kotlin.ResultKt.throwOnFailure(object);
        roomListStore.loadMore(joinMode);
        return unit;
      }
      default: {
        kotlin.ResultKt.throwOnFailure(object);
        roomListStore.loadMore(joinMode);
        return unit;
      }
    }
  }
}
