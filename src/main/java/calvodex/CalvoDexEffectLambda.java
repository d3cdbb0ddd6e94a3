/*
 * Holds the click actions of several screens in one Function0 class. Each of the four constructors
 * fixes kind to a value from 0 to 3 and stores its arguments in shared fields whose names often do
 * not match their contents, and invoke casts them back according to kind. Kind 0 sets up UI state
 * and launches SendMessageCoroutine, and kind 1 launches OrderFlowCoroutine for a pending code.
 * Kind 2 hands everything to BusinessScreensKt.requestQueueAction. Kind 3 shares a location
 * through the timeline.
 */
package calvodex;

import android.content.Context;
import android.location.Location;
import android.view.View;

import app.agenda.BusinessScreensKt;
import app.agenda.ProfileNameCache;
import app.api.model.Queue2;
import app.chat3.ChatSummary;
import app.chat3.RoomListStore;
import app.location.GeoUriKt;
import app.location.MapPoint;
import app.order.OrderFlowCoroutine;
import app.recovery.ActionSuspendLambda;
import app.settings2.AppSettingsStore;
import app.settings2.AssistantSettingsStore;
import app.settings2.PinSetup;
import app.settings2.PinStatus;
import app.settings2.SessionSuspendLambda;
import app.timeline.RoomTimelineViewModel;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;

import org.gallarel.rustcomponents.sdk.Timeline;

public final class CalvoDexEffectLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * The shared fields carry different types per kind, so invoke must cast each one exactly as
     * the matching constructor stored it; a mismatch fails with a ClassCastException.
     */
    public final Object source;
    public final Object location;
    public final MutableState state;
    public final MutableState loading;
    public final MutableState error;
    public final MutableState success;
    public final Object view;
    public final Object callback;
    public final Object context;
    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * Kind 0: source is the ChatSummary, view the File, callback the Function0, context the
     * RoomListStore, and location the fifth MutableState.
     */
    public CalvoDexEffectLambda(ChatSummary chatSummary, MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState2, File file, kotlin.jvm.functions.Function0 function0, RoomListStore roomListStore, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.kind = 0;
        this.source = chatSummary;
        this.state = mutableState;
        this.scope = coroutineScope;
        this.loading = mutableState2;
        this.view = file;
        this.callback = function0;
        this.context = roomListStore;
        this.error = mutableState3;
        this.success = mutableState4;
        this.location = mutableState5;
    }

    /**
     * Kind 1: source is the AssistantSettingsStore, location the AppSettingsStore, view the View,
     * callback the PinSetup, and context the Context.
     */
    public CalvoDexEffectLambda(Context context, View view, AppSettingsStore appSettingsStore, PinSetup pinSetup, AssistantSettingsStore assistantSettingsStore, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 1;
        this.state = mutableState;
        this.scope = coroutineScope;
        this.loading = mutableState2;
        this.source = assistantSettingsStore;
        this.location = appSettingsStore;
        this.view = view;
        this.callback = pinSetup;
        this.context = context;
        this.error = mutableState3;
        this.success = mutableState4;
    }

    /**
     * Kind 2: view is the Queue2, callback the Context, context the SnapshotStateMap, and location
     * the fifth MutableState.
     */
    public CalvoDexEffectLambda(ProfileNameCache profileNameCache, Queue2 queue2, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, Context context, MutableState mutableState3, MutableState mutableState4, androidx.compose.runtime.snapshots.SnapshotStateMap stateList, MutableState mutableState5) {
        this.kind = 2;
        this.source = profileNameCache;
        this.view = queue2;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.loading = mutableState2;
        this.callback = context;
        this.error = mutableState3;
        this.success = mutableState4;
        this.context = stateList;
        this.location = mutableState5;
    }

    /**
     * Kind 3: view is the Context, context the String, and callback the Function0, while location
     * is the real Location.
     */
    public CalvoDexEffectLambda(RoomTimelineViewModel roomTimelineViewModel, Location location, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Context context, String str, kotlin.jvm.functions.Function0 function0) {
        this.kind = 3;
        this.source = roomTimelineViewModel;
        this.location = location;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.loading = mutableState2;
        this.error = mutableState3;
        this.success = mutableState4;
        this.view = context;
        this.context = str;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ChatSummary chatSummary = (ChatSummary) this.source;
                File file = (File) this.view;
                kotlin.jvm.functions.Function0 notify = (kotlin.jvm.functions.Function0) this.callback;
                RoomListStore store = (RoomListStore) this.context;
                MutableState composedState = (MutableState) this.location;
                // state is cleared and loading set true before the launch, so both values are in
                // place when the coroutine starts, and the coroutine receives loading along with
                // the other states.
                this.state.setValue(null);
                this.loading.setValue(Boolean.TRUE);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageCoroutine(file, notify, store, chatSummary, this.error, this.success, composedState, this.loading, null));
                break;
            case 1:
                AssistantSettingsStore assistantStore = (AssistantSettingsStore) this.source;
                AppSettingsStore appStore = (AppSettingsStore) this.location;
                View view = (View) this.view;
                PinSetup pinSetup = (PinSetup) this.callback;
                Context appContext = (Context) this.context;
                MutableState requestCode = this.state;
                // Kind 1 does nothing unless state holds a string. That string is passed to the
                // coroutine, and loading shows PinStatus.SAVING meanwhile.
                String str = (String) requestCode.getValue();
                if (str != null) {
                    requestCode.setValue(str);
                    this.loading.setValue(PinStatus.SAVING);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OrderFlowCoroutine(assistantStore, appStore, view, pinSetup, appContext, this.error, str, this.loading, this.success, null, 4));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                ProfileNameCache profileNameCache = (ProfileNameCache) this.source;
                Queue2 queue2 = (Queue2) this.view;
                Context context = (Context) this.callback;
                androidx.compose.runtime.snapshots.SnapshotStateMap stateList = (androidx.compose.runtime.snapshots.SnapshotStateMap) this.context;
                MutableState extraState = (MutableState) this.location;
                SessionSuspendLambda onRefreshState = new SessionSuspendLambda(profileNameCache, queue2, null, 12);
                // Arguments in order: scope, state, loading, context, the cache, error, success,
                // the snapshot map, the extra state and the refresh lambda built just above.
                BusinessScreensKt.requestQueueAction(this.scope, this.state, this.loading, context, profileNameCache, this.error, this.success, stateList, extraState, onRefreshState);
                break;
            default:
                RoomTimelineViewModel viewModel = (RoomTimelineViewModel) this.source;
                Location location = (Location) this.location;
                Context context2 = (Context) this.view;
                String locationReference = (String) this.context;
                kotlin.jvm.functions.Function0 onLocationReady = (kotlin.jvm.functions.Function0) this.callback;
                Timeline timeline = viewModel.getTimeline();
                MutableState relevantEvents = this.state;
                // Without a timeline, nothing is launched; only state is set true.
                if (timeline == null) {
                    relevantEvents.setValue(Boolean.TRUE);
                } else {
                    MutableState tileEvents = this.error;
                    // The device location is used only when it is enabled; otherwise the picked point.
                    if (location != null && !((Boolean) this.loading.getValue())) {
                        location = null;
                    }
                    // Coordinates come from the device location when one is kept, otherwise from
                    // the MapPoint held in error. Accuracy is passed only when the location
                    // reports one, otherwise null. Example: with location null, the geo URI uses
                    // the picked point's latitude and longitude and no accuracy.
                    ActionSuspendLambda shareLocation = new ActionSuspendLambda(timeline, context2, GeoUriKt.geoUri(location != null ? location.getLatitude() : ((MapPoint) tileEvents.getValue()).latitude, location != null ? location.getLongitude() : ((MapPoint) tileEvents.getValue()).longitude, (location == null || !location.hasAccuracy()) ? null : Double.valueOf((double) location.getAccuracy())), location, locationReference, tileEvents, onLocationReady, relevantEvents, this.success, null);
                    // success is set true and state false before the launch, and the coroutine
                    // gets both states.
                    this.success.setValue(Boolean.TRUE);
                    relevantEvents.setValue(Boolean.FALSE);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, shareLocation);
                }
                return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
