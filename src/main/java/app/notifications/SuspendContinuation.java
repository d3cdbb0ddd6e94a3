/*
 * Continuation for AvatarHashContinuation.load: on resume it records the result and calls load
 * again with itself, so load can continue from the label saved here.
 */
package app.notifications;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   /**
    * Value of the last resume, for load to read when it continues.
    */
   public Object result;
   public int label;
   public final AvatarHashContinuation owner;

   public SuspendContinuation(AvatarHashContinuation owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.load(this);
   }
}
