/*
 * Handles pointer input for a map by passing the input scope and four helper objects to
 * RoomEffects.collect. The density, flow, tap action and the offset and zoom states are shared
 * among the helpers. ActionInvoker receives all five, while ResetStateAction and InviteListContent
 * receive only the offset state, so every helper works on the same offset. invoke returns whatever
 * collect reports as suspension and otherwise returns Unit.
 */
package app.location;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.functions.Callback;
import app.invites2.ResetStateAction;
import app.order.Factory;
import app.people.ActionInvoker;
import app.room.RoomEffects;
import app.room2.InviteListContent;
import app.units.ScreenDensity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class MapPointerHandler implements PointerInputEventHandler {
    public final ScreenDensity scope;
    public final Callback flow;
    public final Function0 onTap;
    /**
     * One state object shared by ActionInvoker, ResetStateAction and InviteListContent, so a write
     * by one helper is seen by the others.
     */
    public final MutableState offsetState;
    public final MutableState zoomState;

    public MapPointerHandler(ScreenDensity density,
                             Callback flow, Function0 onTap,
                             MutableState offsetState, MutableState zoomState) {
        this.scope = density;
        this.flow = flow;
        this.onTap = onTap;
        this.offsetState = offsetState;
        this.zoomState = zoomState;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object collectionTransform = RoomEffects.collect(pointerInputScope,
                new Factory(13),
                new ActionInvoker(
                        this.scope, this.flow, this.onTap,
                        this.offsetState, this.zoomState, 24),
                new ResetStateAction(this.offsetState, 10),
                new InviteListContent(this.offsetState, 11), continuation);
        // When collect returns COROUTINE_SUSPENDED, that marker is passed upward so the caller
        // suspends too. Any other value is replaced with Unit.
        return (collectionTransform != CoroutineSingletons.COROUTINE_SUSPENDED)
                ? Unit.INSTANCE : collectionTransform;
    }
}
