/*
 * Coroutine body that starts a contact sync when contacts are readable and no contact list is
 * stored yet. create copies the captured context, states, scope and repository into a fresh
 * instance, and invoke builds that instance and runs invokeSuspend with Unit. invokeSuspend never
 * suspends: it either hands off to PeopleScreens.startContactsSync or returns at once.
 */
package app.people;

import android.content.Context;

import java.util.List;

public final class ContactsPermissionEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private final Context context;
    private final androidx.compose.runtime.MutableState contacts;
    private final kotlinx.coroutines.CoroutineScope scope;
    private final androidx.compose.runtime.MutableState dialogOpen;
    private final androidx.compose.runtime.MutableState loading;
    private final UserRepository owner;

    public ContactsPermissionEffect(Context ctx, androidx.compose.runtime.MutableState contacts, kotlinx.coroutines.CoroutineScope scope,
                                    androidx.compose.runtime.MutableState dialogOpen, androidx.compose.runtime.MutableState loading, UserRepository owner, kotlin.coroutines.Continuation cont) {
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
        // Every invocation runs a new instance from create, so separate runs share only the
        // captured states, scope and repository.
        return ((ContactsPermissionEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) cont)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object singleton = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the permission check.
        kotlin.ResultKt.throwOnFailure(result);

        // Load contacts once the permission is granted and nothing is loaded yet
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0
                && (List) contacts.getValue() == null) {
            // A return of 0 from checkSelfPermission means granted. An empty list is not null, so
            // once any list is stored, even an empty one, no new sync starts. The arguments follow
            // startContactsSync's order, not the constructor's.
            PeopleScreens.startContactsSync(scope, dialogOpen, contacts, context, owner, loading);
        }

        return kotlin.Unit.INSTANCE;
    }
}
