/*
 * Continuation frame for MappingCollector.emit: popRouteChain receives the resume result,
 * boolExported carries the state label, and invokeSuspend re-enters emit with a null value and
 * this frame.
 */
package app.chat3;

import app.ui.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
  public Object popRouteChain;

  public int boolExported;

  public final MappingCollector collector;

  public EmitContinuation(MappingCollector collector, Continuation continuation) {
    super(continuation);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.popRouteChain = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.boolExported |= Integer.MIN_VALUE;
    return this.collector.emit(null, this);
  }
}
