package app.agenda;

import app.people.AvatarImageUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de AgendaActions.resolveDisplayName. */
public final class FileLoadContinuation extends ContinuationImpl {
    public int label;

    public String name;

    public Object result;

    public String fallback;

    public final AgendaActions owner;

    public AvatarImageUtils avatarUtils;

    public FileLoadContinuation(AgendaActions agendaActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = agendaActions;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label without changing its lower bits; resolveDisplayName gets
        // null, so what it needs on resume must come from these fields.
        this.label |= 0x80000000;
        return owner.resolveDisplayName(null, this);
    }
}
