package app.people;

import android.content.Context;

import java.util.List;

/**
 * Effect body that starts a contacts sync once the read-contacts permission is granted.
 */
public final class ContactsPermissionEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements xe.e_2 {
    private final Context context;
    private final k2.a1_2 contacts;
    private final jf.z_2 scope;
    private final k2.a1_2 dialogOpen;
    private final k2.a1_2 loading;
    private final UserRepository owner;

    public ContactsPermissionEffect(Context ctx, k2.a1_2 contacts, jf.z_2 scope,
                                    k2.a1_2 dialogOpen, k2.a1_2 loading, UserRepository owner, kotlin.coroutines.Continuation cont) {
        super(2, cont);
        this.context = ctx;
        this.contacts = contacts;
        this.scope = scope;
        this.dialogOpen = dialogOpen;
        this.loading = loading;
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation cont) {
        return new ContactsPermissionEffect(context, contacts, scope, dialogOpen, loading, owner, cont);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((ContactsPermissionEffect) create((jf.z_2) scope, (kotlin.coroutines.Continuation) cont)).invokeSuspend(je.a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        oe.a_2 singleton = oe.a_2.COROUTINE_SUSPENDED;
        h0.h_2.X(result);

        // Load contacts once the permission is granted and nothing is loaded yet
        if (a5.b_2.a(context, "android.permission.READ_CONTACTS") == 0
                && (List) contacts.getValue() == null) {
            // Only null counts as not loaded. An empty list is left alone, so a sync that found no
            // contacts is not started again.
            PeopleScreens.startContactsSync(scope, dialogOpen, loading, context, owner, contacts);
        }

        return je.a0_2.a;
    }
}
