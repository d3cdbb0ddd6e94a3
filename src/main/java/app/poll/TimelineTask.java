/*
 * Click-style action with five constructors, each fixing state to a value from 0 to 4 and
 * spreading its arguments over shared slots, Object-typed where the types differ. invoke switches
 * on state and casts the slots back to what that constructor stored. It then writes the shared
 * MutableState values and launches a coroutine in scope; in state 3 it instead hands everything to
 * BusinessScreensKt.requestQueueAction. Because a slot's meaning depends on state, any change to a
 * constructor's assignments must be matched in its case of invoke, or the casts throw
 * ClassCastException.
 */
package app.poll;

import android.content.Context;

import app.agenda.BusinessScreensKt;
import app.agenda.ProfileNameCache;
import app.agenda.RefreshSuspendLambda;
import app.api.model.BipeBookingCustomer;
import app.api.model.BipeOrderPolicy;
import app.api.model.BipeQuote;
import app.order.OrderFlowCoroutine;
import app.room.RoomActionCoroutine;
import app.timeline.RoomTimelineViewModel;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;

import org.gallarel.rustcomponents.sdk.Timeline;

public final class TimelineTask implements kotlin.jvm.functions.Function0 {

    public final Object primary;
    public final Object secondary;
    public final Object fifthValue;
    public final CoroutineScope scope;
    /**
     * The value type depends on state: states 0 and 4 write a Boolean, state 1 reads a
     * BipeOrderPolicy and state 2 reads a BipeBookingCustomer.
     */
    public final MutableState roomFlow;
    public final MutableState flag;
    public final MutableState fourthState;
    /**
     * Set only by the constructors, to a value from 0 to 4. invoke sends every value it does not
     * list to the default case; from these constructors that is only 4.
     */
    public final int state;
    public final Object tertiary;
    public final Object sixthValue;
    /**
     * State 0: primary holds the view model, tertiary the poll data and fifthValue the list.
     * fourthState and secondary hold the two extra states, and sixthValue holds the callback.
     */
    public TimelineTask(RoomTimelineViewModel viewModel, CoroutineScope scope, MutableState roomFlow, MutableState flag, PollData packItem, ArrayList arrayList, MutableState mutableState1, MutableState mutableState2, kotlin.jvm.functions.Function0 function0) {
        super();
        this.state = 0;
        this.primary = viewModel;
        this.scope = scope;
        this.roomFlow = roomFlow;
        this.flag = flag;
        this.tertiary = packItem;
        this.fifthValue = arrayList;
        this.fourthState = mutableState1;
        this.secondary = mutableState2;
        this.sixthValue = function0;
    }

    /**
     * State 1: primary holds the item list, secondary a state, tertiary the name cache, fifthValue
     * the context and sixthValue the callback.
     */
    public TimelineTask(Context context, CoroutineScope scope, MutableState roomFlow, MutableState flag, MutableState fourthState, MutableState mutableState2, ProfileNameCache screenName, androidx.compose.runtime.snapshots.SnapshotStateList items, kotlin.jvm.functions.Function0 function0) {
        super();
        this.state = 1;
        this.scope = scope;
        this.roomFlow = roomFlow;
        this.flag = flag;
        this.fourthState = fourthState;
        this.primary = items;
        this.secondary = mutableState2;
        this.tertiary = screenName;
        this.sixthValue = function0;
        this.fifthValue = context;
    }

    /**
     * State 2: primary holds the name cache, tertiary onCommand, fifthValue the list, sixthValue
     * the context and secondary a state.
     */
    public TimelineTask(CoroutineScope scope, MutableState roomFlow, MutableState flag, MutableState fourthState, ProfileNameCache screenName, kotlin.jvm.functions.Function1 onCommand, Context context, ArrayList list, MutableState mutableState2) {
        super();
        this.state = 2;
        this.scope = scope;
        this.roomFlow = roomFlow;
        this.flag = flag;
        this.fourthState = fourthState;
        this.primary = screenName;
        this.tertiary = onCommand;
        this.sixthValue = context;
        this.fifthValue = list;
        this.secondary = mutableState2;
    }

    /**
     * State 3: primary holds the name cache, tertiary the context, secondary scrollState,
     * fifthValue popStack and sixthValue error.
     */
    public TimelineTask(Context context, CoroutineScope scope, MutableState roomFlow, MutableState flag, MutableState fourthState, MutableState scrollState, MutableState error, ProfileNameCache screenName, androidx.compose.runtime.snapshots.SnapshotStateMap popStack) {
        super();
        this.state = 3;
        this.primary = screenName;
        this.scope = scope;
        this.roomFlow = roomFlow;
        this.flag = flag;
        this.tertiary = context;
        this.fourthState = fourthState;
        this.secondary = scrollState;
        this.fifthValue = popStack;
        this.sixthValue = error;
    }

    /**
     * State 4: primary holds the name cache, secondary the text, tertiary the quote, fifthValue
     * the context and sixthValue onCommand.
     */
    public TimelineTask(Context context, String text, CoroutineScope scope, MutableState roomFlow, MutableState flag, MutableState fourthState, ProfileNameCache screenName, BipeQuote order, kotlin.jvm.functions.Function1 onCommand) {
        super();
        this.state = 4;
        this.scope = scope;
        this.roomFlow = roomFlow;
        this.flag = flag;
        this.primary = screenName;
        this.secondary = text;
        this.tertiary = order;
        this.fourthState = fourthState;
        this.fifthValue = context;
        this.sixthValue = onCommand;
    }

    @Override
    public final Object invoke() {
        switch (this.state) {
            case 0: {
                RoomTimelineViewModel viewModel = (RoomTimelineViewModel) this.primary;
                PollData packItem = (PollData) this.tertiary;
                ArrayList list = (ArrayList) this.fifthValue;
                MutableState secondState = (MutableState) this.secondary;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.sixthValue;
                Timeline timeline = viewModel.getTimeline();
                // Without a timeline, nothing is written or launched. Otherwise roomFlow becomes
                // true and flag false before launch, so the coroutine starts with both already
                // set; it also receives both states.
                if (timeline != null) {
                    this.roomFlow.setValue(Boolean.TRUE);
                    this.flag.setValue(Boolean.FALSE);
                    OrderFlowCoroutine orderFlowCoroutine = new OrderFlowCoroutine(timeline, packItem, list, this.fourthState, secondState, callback, this.flag, this.roomFlow, null, 2);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, orderFlowCoroutine);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.snapshots.SnapshotStateList items = (androidx.compose.runtime.snapshots.SnapshotStateList) this.primary;
                MutableState secondState = (MutableState) this.secondary;
                ProfileNameCache screenName = (ProfileNameCache) this.tertiary;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.sixthValue;
                Context context = (Context) this.fifthValue;
                // A null value skips this step entirely. A non-null value of another type makes
                // this cast throw ClassCastException.
                BipeOrderPolicy value = (BipeOrderPolicy) this.roomFlow.getValue();
                if (value != null) {
                    // flag is set and fourthState cleared to null before the launch, so any
                    // earlier value in fourthState is gone when the coroutine starts.
                    this.flag.setValue(Boolean.TRUE);
                    this.fourthState.setValue(null);
                    OrderFlowCoroutine orderFlowCoroutine2 = new OrderFlowCoroutine(value, items, secondState, screenName, callback, context, this.fourthState, this.flag, null, 6);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, orderFlowCoroutine2);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ProfileNameCache screenName = (ProfileNameCache) this.primary;
                kotlin.jvm.functions.Function1 onCommand = (kotlin.jvm.functions.Function1) this.tertiary;
                Context context = (Context) this.sixthValue;
                ArrayList list = (ArrayList) this.fifthValue;
                MutableState secondState = (MutableState) this.secondary;
                // Same guard as state 1, but roomFlow must hold a BipeBookingCustomer and the work
                // goes to a RoomActionCoroutine.
                BipeBookingCustomer value = (BipeBookingCustomer) this.roomFlow.getValue();
                if (value != null) {
                    this.flag.setValue(Boolean.TRUE);
                    this.fourthState.setValue(null);
                    RoomActionCoroutine roomActionCoroutine = new RoomActionCoroutine(screenName, onCommand, context, list, value, secondState, this.fourthState, this.flag, null, 5);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, roomActionCoroutine);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ProfileNameCache screenName = (ProfileNameCache) this.primary;
                Context context = (Context) this.tertiary;
                MutableState secondState = (MutableState) this.secondary;
                androidx.compose.runtime.snapshots.SnapshotStateMap popStack = (androidx.compose.runtime.snapshots.SnapshotStateMap) this.fifthValue;
                MutableState sixthState = (MutableState) this.sixthValue;
                // No guard here: requestQueueAction always receives the scope, all the states and
                // a fresh RefreshSuspendLambda over the name cache. This case launches nothing
                // itself.
                RefreshSuspendLambda refreshLambda = new RefreshSuspendLambda(screenName, null, 0);
                BusinessScreensKt.requestQueueAction(this.scope, this.roomFlow, this.flag, context, screenName, this.fourthState, secondState, popStack, sixthState, refreshLambda);
                break;
            }
            default: {
                ProfileNameCache screenName = (ProfileNameCache) this.primary;
                String text = (String) this.secondary;
                BipeQuote order = (BipeQuote) this.tertiary;
                Context context = (Context) this.fifthValue;
                kotlin.jvm.functions.Function1 onCommand = (kotlin.jvm.functions.Function1) this.sixthValue;
                // Unlike state 0, flag is set to null rather than false. roomFlow becomes true
                // before the launch.
                this.roomFlow.setValue(Boolean.TRUE);
                this.flag.setValue(null);
                OrderFlowCoroutine orderFlowCoroutine3 = new OrderFlowCoroutine(screenName, text, order, this.fourthState, context, onCommand, this.flag, this.roomFlow, null, 8);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, orderFlowCoroutine3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
