package app.notifications;

import java.util.Map;

/**
 * True only when the level is ALLOWED and the map has the current user's id as a key.
 */
public final class RoomAllowedPredicate extends pe.i_2 implements xe.f_2 {

    public InviteTrustLevel level; public Map members;
    public final NotificationSettingsStore owner;

    public RoomAllowedPredicate(NotificationSettingsStore owner,
            ne.c_2 continuation) {
        super(3, continuation);
        this.owner = owner;

    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        InviteTrustLevel inviteTrustLevel = (InviteTrustLevel) obj;
        Map map = (Map) obj2;
        ne.c_2 continuation = (ne.c_2) obj3;
        // A new instance per call keeps concurrent checks from overwriting each other's level and
        // members.
        RoomAllowedPredicate roomAllowedPredicate = new RoomAllowedPredicate(owner, continuation);
        roomAllowedPredicate.level = inviteTrustLevel;
        roomAllowedPredicate.members = map;
        Object x = roomAllowedPredicate.invokeSuspend(je.a0_2.a);
        return x;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        InviteTrustLevel allowed = this.level;
        Map allowedIds = this.members;
        oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
        h0.h_2.X(result);
        // A null map throws only when the level is ALLOWED. Otherwise the && stops first.
        return Boolean.valueOf(allowed == InviteTrustLevel.ALLOWED &&
                allowedIds.containsKey(this.owner.session.userId));
    }
}
