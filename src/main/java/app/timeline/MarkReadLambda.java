/*
 * Runs one of two short coroutine bodies chosen by variant: variant 0 marks verification as in
 * progress on an EncryptionStatusModel when enabled, and variant 1 launches a BipeSuspendTask on a
 * BusinessEditorState's own scope. The constructor used fixes the variant and what target holds;
 * create rebuilds a fresh copy from those captured values, and invoke runs that copy straight
 * through invokeSuspend.
 */
package app.timeline;

import app.agenda.BusinessEditorState;
import app.chat.ui.BipeSuspendTask;
import app.verification.EncryptionStatusModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MarkReadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Holds an EncryptionStatusModel for variant 0 and a BusinessEditorState for variant 1; the
     * casts in create and invokeSuspend rely on this pairing.
     */
    public final Object target;
    public final boolean enabled;

    public MarkReadLambda(BusinessEditorState businessEditorState, boolean z, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.target = businessEditorState;
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any variant other than 0 is rebuilt through the BusinessEditorState constructor, which
        // sets variant 1.
        switch (this.variant) {
            case 0:
                EncryptionStatusModel encryptionStatusModel = (EncryptionStatusModel) this.target;
                return new MarkReadLambda(this.enabled, encryptionStatusModel, continuation);
            default:
                return new MarkReadLambda((BusinessEditorState) this.target, this.enabled, continuation);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Both branches build a new copy per call, so no state carries over between invocations.
        switch (i) {
            case 0:
                return ((MarkReadLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MarkReadLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        EncryptionStatusModel encryptionStatusModel = null;
        boolean z = this.enabled;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failed Result, before any work is done.
                ResultKt.throwOnFailure(obj);
                // Skips when enabled is false or the model is null, so only an enabled call with a
                // model sets verifyInProgressFlow to TRUE.
                if (z && (encryptionStatusModel = (EncryptionStatusModel) obj2) != null) {
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = encryptionStatusModel.verifyInProgressFlow;
                    Boolean boolValueOf = Boolean.TRUE;
                    mutableStateFlow.setValue(boolValueOf);
                }
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BusinessEditorState businessEditorState = (BusinessEditorState) obj2;
                // launch returns without waiting, so this body returns Unit while the task runs on
                // the editor's scope with enabled as its last argument.
                kotlinx.coroutines.BuildersKt.launch(businessEditorState.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BipeSuspendTask(3, businessEditorState, null, z));
                break;
        }
        return unit;
    }

    /**
     * The boolean-first parameter order tells this constructor apart from the other one and
     * selects variant 0.
     */
    public MarkReadLambda(boolean z, EncryptionStatusModel encryptionStatusModel, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.enabled = z;
        this.target = encryptionStatusModel;
    }
}
