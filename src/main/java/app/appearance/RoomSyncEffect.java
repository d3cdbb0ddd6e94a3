/*
 * Coroutine body that, given a scope, passes an AvatarLoader to jf.b0_2.y and, for unencrypted
 * rooms with a topic, also a StateLoader. create copies every captured value into a fresh instance
 * bound to the given scope. invoke calls create and then runs invokeSuspend with Unit. The body
 * itself never suspends and returns Unit directly.
 */
package app.appearance;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RoomSyncEffect extends SuspendLambda implements Function2 {
    public final String avatar;
    public final float banner;
    public final boolean isDirect;
    public final boolean isEncrypted;
    public final String name;
    public final String topic;
    public final ProfileRepository room;
    public final androidx.compose.runtime.MutableState avatarState;
    public final androidx.compose.runtime.MutableState roomState;
    /**
     * Set by create to the CoroutineScope receiver; invokeSuspend reads it back.
     */
    public Object scope;

    public RoomSyncEffect(ProfileRepository profileRepository, boolean z, String string2, boolean z2, String string3, String string4, float f, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.room = profileRepository;
        this.isEncrypted = z;
        this.topic = string2;
        this.isDirect = z2;
        this.name = string3;
        this.avatar = string4;
        this.banner = f;
        this.avatarState = mutableState;
        this.roomState = mutableState2;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        RoomSyncEffect roomSyncEffect = new RoomSyncEffect(this.room, this.isEncrypted, this.topic, this.isDirect, this.name, this.avatar, this.banner, this.avatarState, this.roomState, continuation);
        roomSyncEffect.scope = object;
        return roomSyncEffect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A new instance per call keeps each receiver scope separate from the object that holds
        // the captured values.
        return ((RoomSyncEffect)this.create((kotlinx.coroutines.CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any work starts.
        kotlin.ResultKt.throwOnFailure(object);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)this.scope;
        // With a null repository neither loader is passed on, so both need a non-null room.
        if (this.room != null) {
            jf.b0_2.y(coroutineScope, null, new AvatarLoader(this.isDirect, this.name, this.topic, this.avatar, this.room, this.banner, this.avatarState, null), 3);
            // An encrypted room or a null topic skips StateLoader; AvatarLoader still receives
            // topic, which may be null.
            if (!this.isEncrypted && this.topic != null) {
                jf.b0_2.y(coroutineScope, null, new StateLoader(this.room, this.topic, this.roomState, null, 0), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
