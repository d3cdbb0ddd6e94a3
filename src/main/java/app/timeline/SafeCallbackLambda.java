/*
 * Wraps a ReleaseHandle in a coroutine body that tries to release it once per run. A variant
 * number is carried through create, invoke and invokeSuspend, but each variant takes the same
 * path: create makes a fresh copy holding the scope argument, invoke runs that copy at once, and
 * invokeSuspend calls ReleaseHandle.release inside a try block and ends with Unit rather than the
 * suspension marker, so a run finishes within the invoke call.
 */
package app.timeline;

import app.release.ReleaseHandle;
import h0.h_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SafeCallbackLambda extends SuspendLambda implements Function2 {
    /**
     * Set by create to the receiver passed in, normally the CoroutineScope; it stays null on an
     * instance made only by the constructor.
     */
    public Object scope;
    /**
     * Selects a switch branch; create copies values outside 0 to 4 as 5.
     */
    public final int variant;
    /**
     * The handle each run releases; copies made by create share this same reference.
     */
    public final ReleaseHandle handle;

    /**
     * The int is stored as given, with no range check.
     */
    public SafeCallbackLambda(ReleaseHandle releaseHandle, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.handle = releaseHandle;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ReleaseHandle releaseHandle = this.handle;
        switch (this.variant) {
            case 0: {
                SafeCallbackLambda safeCallbackLambda = new SafeCallbackLambda(releaseHandle, continuation, 0);
                safeCallbackLambda.scope = obj;
                return safeCallbackLambda;
            }
            case 1: {
                SafeCallbackLambda safeCallbackLambda = new SafeCallbackLambda(releaseHandle, continuation, 1);
                safeCallbackLambda.scope = obj;
                return safeCallbackLambda;
            }
            case 2: {
                SafeCallbackLambda safeCallbackLambda = new SafeCallbackLambda(releaseHandle, continuation, 2);
                safeCallbackLambda.scope = obj;
                return safeCallbackLambda;
            }
            case 3: {
                SafeCallbackLambda safeCallbackLambda = new SafeCallbackLambda(releaseHandle, continuation, 3);
                safeCallbackLambda.scope = obj;
                return safeCallbackLambda;
            }
            case 4: {
                SafeCallbackLambda safeCallbackLambda = new SafeCallbackLambda(releaseHandle, continuation, 4);
                safeCallbackLambda.scope = obj;
                return safeCallbackLambda;
            }
            default: {
                // This branch hard-codes 5, so a copy of variant 7 or -1 becomes variant 5, which
                // behaves like the others.
                SafeCallbackLambda safeCallbackLambda = new SafeCallbackLambda(releaseHandle, continuation, 5);
                safeCallbackLambda.scope = obj;
                return safeCallbackLambda;
            }
        }
    }

    @Override
    public final Object invoke(Object cor, Object obj) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) cor;
        Continuation<?> continuation = (Continuation) obj;
        switch (i) {
            case 0:
                SafeCallbackLambda safeCallbackLambda = (SafeCallbackLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is discarded and Unit returned, which is also what
                // invokeSuspend ends with in each branch.
                safeCallbackLambda.invokeSuspend(unit);
                return unit;
            case 1:
                SafeCallbackLambda safeCallbackLambda2 = (SafeCallbackLambda) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                safeCallbackLambda2.invokeSuspend(unit2);
                return unit2;
            case 2:
                SafeCallbackLambda safeCallbackLambda3 = (SafeCallbackLambda) create(coroutineScope, continuation);
                Unit unit3 = Unit.INSTANCE;
                safeCallbackLambda3.invokeSuspend(unit3);
                return unit3;
            case 3:
                SafeCallbackLambda safeCallbackLambda4 = (SafeCallbackLambda) create(coroutineScope, continuation);
                Unit unit4 = Unit.INSTANCE;
                safeCallbackLambda4.invokeSuspend(unit4);
                return unit4;
            case 4:
                SafeCallbackLambda safeCallbackLambda5 = (SafeCallbackLambda) create(coroutineScope, continuation);
                Unit unit5 = Unit.INSTANCE;
                safeCallbackLambda5.invokeSuspend(unit5);
                return unit5;
            default:
                SafeCallbackLambda safeCallbackLambda6 = (SafeCallbackLambda) create(coroutineScope, continuation);
                Unit unit6 = Unit.INSTANCE;
                safeCallbackLambda6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        ReleaseHandle releaseHandle = this.handle;
        // Every variant releases the handle and discards any failure.
        switch (this.variant) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                // The resume value goes to h_2.X first, before the release is attempted.
                h_2.X(obj);
                // Each invoke therefore leads to at most one release call on the shared handle,
                // and repeated invokes call release again.
                try {
                    // Any Throwable, not just Exception, is caught here, so the branch goes on to
                    // return Unit provided h_2.s itself returns.
                    ReleaseHandle.release(releaseHandle);
                } catch (Throwable th) {
                    h_2.s(th);
                }
                return unit;
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                h_2.X(obj);
                try {
                    ReleaseHandle.release(releaseHandle);
                } catch (Throwable th2) {
                    h_2.s(th2);
                }
                return unit;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) this.scope;
                h_2.X(obj);
                try {
                    ReleaseHandle.release(releaseHandle);
                } catch (Throwable th3) {
                    h_2.s(th3);
                }
                return unit;
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) this.scope;
                h_2.X(obj);
                try {
                    ReleaseHandle.release(releaseHandle);
                } catch (Throwable th4) {
                    h_2.s(th4);
                }
                return unit;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) this.scope;
                h_2.X(obj);
                try {
                    ReleaseHandle.release(releaseHandle);
                } catch (Throwable th5) {
                    h_2.s(th5);
                }
                return unit;
            default:
                CoroutineScope coroutineScope6 = (CoroutineScope) this.scope;
                h_2.X(obj);
                try {
                    ReleaseHandle.release(releaseHandle);
                } catch (Throwable th6) {
                    h_2.s(th6);
                }
                return unit;
        }
    }
}
