/*
 * Packs one of thirteen actions into a no-argument function. Each constructor fills the same seven
 * slots, and all but two fix caseIndex. invoke reads the slots back with the casts its case
 * expects, may first write Compose state, and in most cases launches a coroutine that carries the
 * rest of the work. The slot names do not describe their contents: one field holds a String, a
 * Context, a state or a callback depending on the case, so only the constructor and case together
 * define a slot's type. invoke always returns Unit at once, and any launched coroutine shares the
 * passed MutableState objects with the UI.
 */
package app.settings2;

import android.content.Context;
import android.location.Location;
import android.view.View;
import java.util.List;
import org.gallarel.rustcomponents.sdk.Client;
import app.account.ConversationsViewModel;
import app.agenda.AgendaViewModel;
import app.agenda.ProfileNameCache;
import app.api.model.Agenda;
import app.api.model.AgendaPolicy;
import app.api.model.AgendaState;
import app.chat.ui2.SendMessageCoroutine;
import app.chat3.ChatSummary;
import app.chat3.RoomListStore;
import app.compose.TaskCoroutine;
import app.location.LocationViewKt;
import app.location.MapPoint;
import app.matrix.AccountSession;
import app.notifications.ActionsCoroutine;
import app.room2.KnockRoomAction;
import app.room2.RoomLink;
import app.room2.RoomLinkPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CoroutineLaunchLambda implements Function0 {
    /**
     * The typed constructors fix the values 9, 12, 0, 2, 3, 7, 10 and 11. Cases 1, 4, 5, 6 and 8
     * can only come through the two int-taking constructors.
     */
    public final int caseIndex;
    /**
     * These slots are untyped holders. A constructor paired with the wrong case is not caught at
     * construction; it fails with ClassCastException inside invoke.
     */
    public final Object callback;
    public final Object context;
    public final Object extra;
    public final Object scope;
    /**
     * The one typed slot. Case 1 reads the selected ChatSummary from it, cases 4 to 9 set it to
     * true before launching, cases 10 and 11 use it as a busy guard, the default case stores the
     * MapPoint in it, and cases 0, 2 and 3 pass it on unchanged.
     */
    public final androidx.compose.runtime.MutableState state;
    public final Object text;
    public final Object second;

    /**
     * Case 9: second holds the state that invoke clears to null, extra the ProfileNameCache, text
     * the input String and callback the Function1.
     */
    public CoroutineLaunchLambda(Context context, String str, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, ProfileNameCache profileNameCache, Function1 function1) {
        this.caseIndex = 9;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.second = mutableState2;
        this.extra = profileNameCache;
        this.text = str;
        this.context = context;
        this.callback = function1;
    }

    /**
     * Case 12, served by the default branch: scope holds a possibly null Location rather than a
     * coroutine scope, second the h.j_2 value, and text the state set to true once a point is
     * stored.
     */
    public CoroutineLaunchLambda(Location location, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, Context context, h.j_2 launcher, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4) {
        this.caseIndex = 12;
        this.scope = location;
        this.state = mutableState;
        this.text = mutableState2;
        this.context = context;
        this.second = launcher;
        this.extra = mutableState3;
        this.callback = mutableState4;
    }

    /**
     * Case 0: text and second carry the two Strings, extra the View and callback the AppLockModel.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, Context context, String str, String str2, View view, AppLockModel appLockModel, androidx.compose.runtime.MutableState mutableState) {
        this.caseIndex = 0;
        this.scope = coroutineScope;
        this.context = context;
        this.text = str;
        this.second = str2;
        this.extra = view;
        this.callback = appLockModel;
        this.state = mutableState;
    }

    /**
     * Case 2: context holds a real Context, second the ProfileNameCache and extra the Agenda.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, String str, Context context, ProfileNameCache profileNameCache, Agenda agenda, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.caseIndex = 2;
        this.scope = coroutineScope;
        this.text = str;
        this.context = context;
        this.second = profileNameCache;
        this.extra = agenda;
        this.state = mutableState;
        this.callback = mutableState2;
    }

    /**
     * Case 3: unlike case 2, context holds the ProfileNameCache and second the Agenda, so similar
     * arguments land in different slots.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, String str, androidx.compose.runtime.MutableState mutableState, ProfileNameCache profileNameCache, Agenda agenda, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3) {
        this.caseIndex = 3;
        this.scope = coroutineScope;
        this.text = str;
        this.state = mutableState;
        this.context = profileNameCache;
        this.second = agenda;
        this.extra = mutableState2;
        this.callback = mutableState3;
    }

    /**
     * Int-taking form that keeps a Context in context and a MutableState in callback. caseIndex is
     * whatever i is, so a value with no case of its own falls to the default branch, whose
     * Location cast of a real coroutine scope fails.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, Object obj, Object obj2, Context context, Object obj3, androidx.compose.runtime.MutableState mutableState2, int i) {
        this.caseIndex = i;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.text = obj;
        this.second = obj2;
        this.context = context;
        this.extra = obj3;
        this.callback = mutableState2;
    }

    /**
     * Fully untyped form. Case 1 needs it because its context slot holds a MutableState, and the
     * casts in invoke are the only check on what was passed.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.caseIndex = i;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.context = obj;
        this.text = obj2;
        this.second = obj3;
        this.extra = obj4;
        this.callback = obj5;
    }

    /**
     * Case 7: text holds the state cleared to null, extra the AgendaPolicy, callback a Function0
     * and context the Context.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, ProfileNameCache profileNameCache, AgendaPolicy agendaPolicy, Function0 function0, Context context) {
        this.caseIndex = 7;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.text = mutableState2;
        this.second = profileNameCache;
        this.extra = agendaPolicy;
        this.callback = function0;
        this.context = context;
    }

    /**
     * Case 10: context holds the Function1, second the view model, extra the session, text the
     * input and callback the result state.
     */
    public CoroutineLaunchLambda(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, Function1 function1, ConversationsViewModel conversationsViewModel, AccountSession accountSession, String str, androidx.compose.runtime.MutableState mutableState2) {
        this.caseIndex = 10;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.context = function1;
        this.second = conversationsViewModel;
        this.extra = accountSession;
        this.text = str;
        this.callback = mutableState2;
    }

    /**
     * Case 11: context holds the RoomLinkPreview, whose canKnock is read when invoke runs, not
     * here.
     */
    public CoroutineLaunchLambda(RoomLinkPreview roomLinkPreview, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, Client client, RoomLink roomLink, Function1 function1, androidx.compose.runtime.MutableState mutableState2) {
        this.caseIndex = 11;
        this.context = roomLinkPreview;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.text = client;
        this.second = roomLink;
        this.extra = function1;
        this.callback = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
                Context context = (Context) this.context;
                String channelId = (String) this.text;
                String groupKey = (String) this.second;
                View label = (View) this.extra;
                AppLockModel mediaPicker = (AppLockModel) this.callback;
                // launch$default with mask 3 keeps the default context and start, so the coroutine
                // is scheduled right away in scope and invoke returns without waiting. Every
                // launching case below uses this same call shape.
                kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, new TaskCoroutine(context, channelId, groupKey, label, mediaPicker, this.state, null), 3, null);
                return Unit.INSTANCE;
            }
            case 1: {
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
                androidx.compose.runtime.State query = (androidx.compose.runtime.MutableState) this.context;
                androidx.compose.runtime.MutableState sending = (androidx.compose.runtime.MutableState) this.text;
                Function1 onSend = (Function1) this.second;
                RoomListStore store = (RoomListStore) this.extra;
                androidx.compose.runtime.MutableState done = (androidx.compose.runtime.MutableState) this.callback;
                // With no selected ChatSummary the whole action does nothing.
                ChatSummary value = (ChatSummary) this.state.getValue();
                if (value != null) {
                    // The query text is run through ff.p_2.Q0 and turned into a String; only that
                    // result, not the raw query, is checked and sent.
                    String trimmed = ff.p_2.Q0((String) query.getValue()).toString();
                    // Empty text or a send already in flight stops here; for example, a second tap
                    // while sending is true launches nothing.
                    if (trimmed.length() != 0 && !((Boolean) sending.getValue()).booleanValue()) {
                        // sending is set before the launch, so the guard holds even before the
                        // coroutine starts. The coroutine gets the same sending state and the done
                        // state.
                        sending.setValue(Boolean.TRUE);
                        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new SendMessageCoroutine(onSend, value, store, trimmed, sending, done, null), 3, null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) this.scope;
                String str = (String) this.text;
                Context context2 = (Context) this.context;
                ProfileNameCache profileNameCache = (ProfileNameCache) this.second;
                Agenda agenda = (Agenda) this.extra;
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.callback;
                // Cases 2, 3, 4, 6, 7, 8 and 10 build ActionsCoroutine with a trailing number (8
                // here, then 9, 10, 12, 11, 17 and 20). Case 9 uses a form without one, and case 5
                // builds a TaskCoroutine instead.
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope2, null, null, new ActionsCoroutine(str, context2, profileNameCache, agenda, this.state, mutableState, null, 8), 3, null);
                return Unit.INSTANCE;
            }
            case 3: {
                kotlinx.coroutines.CoroutineScope coroutineScope3 = (kotlinx.coroutines.CoroutineScope) this.scope;
                String str2 = (String) this.text;
                ProfileNameCache profileNameCache2 = (ProfileNameCache) this.context;
                Agenda agenda2 = (Agenda) this.second;
                androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) this.extra;
                androidx.compose.runtime.MutableState mutableState3 = (androidx.compose.runtime.MutableState) this.callback;
                // Same coroutine type as case 2, but state goes second where case 2 passes the
                // Context, and the two other states come from extra and callback.
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope3, null, null, new ActionsCoroutine(str2, this.state, profileNameCache2, agenda2, mutableState2, mutableState3, null, 9), 3, null);
                return Unit.INSTANCE;
            }
            case 4: {
                kotlinx.coroutines.CoroutineScope coroutineScope4 = (kotlinx.coroutines.CoroutineScope) this.scope;
                AgendaViewModel agendaViewModel = (AgendaViewModel) this.context;
                Function0 function0 = (Function0) this.text;
                androidx.compose.runtime.MutableState mutableState4 = (androidx.compose.runtime.MutableState) this.second;
                androidx.compose.runtime.MutableState mutableState5 = (androidx.compose.runtime.MutableState) this.extra;
                androidx.compose.runtime.MutableState mutableState6 = (androidx.compose.runtime.MutableState) this.callback;
                androidx.compose.runtime.MutableState isSaving = this.state;
                // Setting the flag before the launch makes it visible to the UI at once. Unlike
                // cases 1, 10 and 11, cases 4 to 9 do not check the old value, so every invoke
                // launches another coroutine.
                isSaving.setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope4, null, null, new ActionsCoroutine(agendaViewModel, function0, mutableState4, mutableState5, mutableState6, isSaving, null, 10), 3, null);
                return Unit.INSTANCE;
            }
            case 5: {
                kotlinx.coroutines.CoroutineScope coroutineScope5 = (kotlinx.coroutines.CoroutineScope) this.scope;
                AgendaViewModel agendaViewModel2 = (AgendaViewModel) this.text;
                List list = (List) this.second;
                Context ctx = (Context) this.context;
                Function0 function02 = (Function0) this.extra;
                androidx.compose.runtime.MutableState mutableState7 = (androidx.compose.runtime.MutableState) this.callback;
                androidx.compose.runtime.MutableState isSaving2 = this.state;
                // Same flag-then-launch order as case 4, but the list and Context go to a
                // TaskCoroutine.
                isSaving2.setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope5, null, null, new TaskCoroutine(agendaViewModel2, list, ctx, function02, mutableState7, isSaving2, null), 3, null);
                return Unit.INSTANCE;
            }
            case 6: {
                kotlinx.coroutines.CoroutineScope coroutineScope6 = (kotlinx.coroutines.CoroutineScope) this.scope;
                androidx.compose.runtime.MutableState timezone = (androidx.compose.runtime.MutableState) this.text;
                ProfileNameCache recurringText = (ProfileNameCache) this.second;
                Context frequency = (Context) this.context;
                AgendaState endDate = (AgendaState) this.extra;
                androidx.compose.runtime.MutableState byDay = (androidx.compose.runtime.MutableState) this.callback;
                androidx.compose.runtime.MutableState pendingNotice = this.state;
                pendingNotice.setValue(Boolean.TRUE);
                // The text-slot state is cleared together with setting the flag, so its earlier
                // value is gone before the coroutine starts.
                timezone.setValue(null);
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope6, null, null, new ActionsCoroutine(recurringText, frequency, endDate, byDay, timezone, pendingNotice, null, 12), 3, null);
                return Unit.INSTANCE;
            }
            case 7: {
                kotlinx.coroutines.CoroutineScope coroutineScope7 = (kotlinx.coroutines.CoroutineScope) this.scope;
                androidx.compose.runtime.MutableState timezone2 = (androidx.compose.runtime.MutableState) this.text;
                ProfileNameCache recurringText2 = (ProfileNameCache) this.second;
                AgendaPolicy frequency2 = (AgendaPolicy) this.extra;
                Function0 endDate2 = (Function0) this.callback;
                Context byDay2 = (Context) this.context;
                androidx.compose.runtime.MutableState pendingNotice2 = this.state;
                pendingNotice2.setValue(Boolean.TRUE);
                // Same two writes as case 6; only the coroutine's arguments and trailing number
                // differ.
                timezone2.setValue(null);
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope7, null, null, new ActionsCoroutine(recurringText2, frequency2, endDate2, byDay2, timezone2, pendingNotice2, null, 11), 3, null);
                return Unit.INSTANCE;
            }
            case 8: {
                kotlinx.coroutines.CoroutineScope coroutineScope8 = (kotlinx.coroutines.CoroutineScope) this.scope;
                ProfileNameCache context3 = (ProfileNameCache) this.context;
                u2.p_2 list2 = (u2.p_2) this.text;
                androidx.compose.runtime.MutableState initialName = (androidx.compose.runtime.MutableState) this.second;
                androidx.compose.runtime.MutableState member = (androidx.compose.runtime.MutableState) this.extra;
                Function1 mediaRepository = (Function1) this.callback;
                androidx.compose.runtime.MutableState pendingNotice3 = this.state;
                pendingNotice3.setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope8, null, null, new ActionsCoroutine(context3, list2, initialName, member, mediaRepository, pendingNotice3, null, 17), 3, null);
                return Unit.INSTANCE;
            }
            case 9: {
                kotlinx.coroutines.CoroutineScope coroutineScope9 = (kotlinx.coroutines.CoroutineScope) this.scope;
                androidx.compose.runtime.MutableState errorMessage = (androidx.compose.runtime.MutableState) this.second;
                ProfileNameCache seedKey = (ProfileNameCache) this.extra;
                String input = (String) this.text;
                Context selectedVenue = (Context) this.context;
                Function1 tolerance = (Function1) this.callback;
                androidx.compose.runtime.MutableState pendingNotice4 = this.state;
                pendingNotice4.setValue(Boolean.TRUE);
                // Here the cleared state comes from second, not from text as in cases 6 and 7.
                errorMessage.setValue(null);
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope9, null, null, new ActionsCoroutine(seedKey, input, selectedVenue, tolerance, errorMessage, pendingNotice4, null), 3, null);
                return Unit.INSTANCE;
            }
            case 10: {
                kotlinx.coroutines.CoroutineScope coroutineScope10 = (kotlinx.coroutines.CoroutineScope) this.scope;
                Function1 onRoomReady = (Function1) this.context;
                ConversationsViewModel viewModel = (ConversationsViewModel) this.second;
                AccountSession session = (AccountSession) this.extra;
                String input = (String) this.text;
                androidx.compose.runtime.MutableState resultState = (androidx.compose.runtime.MutableState) this.callback;
                // Busy guard: a launch happens only when the state is false, and the state is set
                // true first. Repeated invokes do nothing while it stays true, and the coroutine
                // receives the same state.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    this.state.setValue(Boolean.TRUE);
                    kotlinx.coroutines.BuildersKt.launch$default(coroutineScope10, null, null, new ActionsCoroutine(onRoomReady, viewModel, session, input, resultState, this.state, null, 20), 3, null);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                RoomLinkPreview p = (RoomLinkPreview) this.context;
                kotlinx.coroutines.CoroutineScope coroutineScope11 = (kotlinx.coroutines.CoroutineScope) this.scope;
                Client client = (Client) this.text;
                RoomLink link = (RoomLink) this.second;
                Function1 onResult = (Function1) this.extra;
                androidx.compose.runtime.MutableState resultState = (androidx.compose.runtime.MutableState) this.callback;
                // canKnock is copied as a plain boolean now and handed to KnockRoomAction by
                // value.
                boolean canKnock = p.canKnock;
                // Same busy guard as case 10.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    this.state.setValue(Boolean.TRUE);
                    kotlinx.coroutines.BuildersKt.launch$default(coroutineScope11, null, null, new KnockRoomAction(canKnock, client, link, onResult, resultState, this.state, null), 3, null);
                }
                return Unit.INSTANCE;
            }
            // Reached for caseIndex 12 and for any value no earlier case matches.
            default: {
                Location it = (Location) this.scope;
                Context context2 = (Context) this.context;
                // With no Location, state and text stay unchanged.
                // LocationViewKt.requestLocationPermission gets the Context, the h.j_2 value and
                // the extra and callback states.
                if (it != null) {
                    double lat = it.getLatitude();
                    double lng = it.getLongitude();
                    // Zoom in closer when the position lies inside Brazil's bounding box
                    boolean inBrazil = -33.8 <= lat && lat <= 5.4 && -74.1 <= lng && lng <= -28.6;
                    // The bounds are inclusive. Example: latitude -23.5, longitude -46.6 lies
                    // inside, so nb.a_2.t gets 18 as its third argument; latitude 48.9 fails lat
                    // <= 5.4 and gets 11.
                    MapPoint point = new MapPoint(lat, lng, nb.a_2.t(15, 3, inBrazil ? 18 : 11));
                    // The point is stored before the text-slot flag is set to true.
                    this.state.setValue(point);
                    ((androidx.compose.runtime.MutableState) this.text).setValue(Boolean.TRUE);
                } else {
                    LocationViewKt.requestLocationPermission(context2, (h.j_2) this.second, (androidx.compose.runtime.MutableState) this.extra, (androidx.compose.runtime.MutableState) this.callback);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
