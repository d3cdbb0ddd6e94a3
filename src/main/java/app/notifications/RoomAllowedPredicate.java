/*
 * A three-argument suspend function that returns a Boolean. It is true only when the given
 * InviteTrustLevel is ALLOWED and the given map has the store session's user id as a key.
 */
package app.notifications;

import java.util.Map;

public final class RoomAllowedPredicate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    public InviteTrustLevel level; public Map members;
    public final NotificationSettingsStore owner;

    public RoomAllowedPredicate(NotificationSettingsStore owner,
            kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.owner = owner;

    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        InviteTrustLevel inviteTrustLevel = (InviteTrustLevel) obj;
        Map map = (Map) obj2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        // Each call builds a fresh instance, so separate calls never share level and members. The
        // third argument becomes the new instance's continuation.
        RoomAllowedPredicate roomAllowedPredicate = new RoomAllowedPredicate(owner, continuation);
        roomAllowedPredicate.level = inviteTrustLevel;
        roomAllowedPredicate.members = map;
        Object x = roomAllowedPredicate.invokeSuspend(kotlin.Unit.INSTANCE);
        return x;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        InviteTrustLevel allowed = this.level;
        Map allowedIds = this.members;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        // The check short-circuits: for any level other than ALLOWED the map is not read, so a
        // null map is only dereferenced when the level is ALLOWED. Example: ALLOWED with the user
        // id present gives true, and ALLOWED with the id absent gives false.
        return Boolean.valueOf(allowed == InviteTrustLevel.ALLOWED &&
                allowedIds.containsKey(this.owner.getSession().getUserId()));
    }
}
