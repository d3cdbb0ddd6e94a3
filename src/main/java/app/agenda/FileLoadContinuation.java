package app.agenda;

import app.people.AvatarImageUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de ProfileNameCache.displayName. */
public final class FileLoadContinuation extends ContinuationImpl {
    public int label;

    public String name;

    public Object result;

    public String fallback;

    public final ProfileNameCache owner;

    public AvatarImageUtils avatarUtils;

    public FileLoadContinuation(ProfileNameCache agendaActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = agendaActions;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label without changing its lower bits; displayName gets
        // null, so what it needs on resume must come from these fields.
        this.label |= 0x80000000;
        return owner.displayName(null, this);
    }
}
