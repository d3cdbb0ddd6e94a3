/*
 * Bundles nine click-style actions into one Function0. Each constructor fixes kind and fills the
 * untyped slots first to sixth plus state and scope, and invoke casts the slots back according to
 * kind. Most branches flip one or more MutableState values and then launch a coroutine in the
 * captured scope, handing it those same states. The remaining branches hand off to
 * AgendaComposables helpers. Slot meanings differ per kind, so a constructor and its case must
 * agree on what each slot holds.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import app.agenda.AgendaComposables;
import app.agenda.BookingLoadLambda;
import app.agenda.BookingView;
import app.agenda.ProfileNameCache;
import app.api.model.AccountDeletion;
import app.api.model.BrandMarkInvite;
import app.api.model.CatalogItem;
import app.api.model.GrantedBrandMark;
import app.api.model.HeldBrandMark;
import app.api.model.LinkDto;
import app.notifications.ActionsCoroutine;
import app.room.RoomActionCoroutine;
import app.stickers.MatrixStickerApi;
import app.stickers.StickerPack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared action callback; kind selects which of the captured values each branch reads.
public final class ActionLambda implements Function0 {
    /**
     * Set only by the constructors. Values 0 through 8 select a case, and 9 or any other value
     * falls to the default sticker branch.
     */
    public final int kind;
    /**
     * The meaning and runtime type of first to sixth depend on kind. For example, first is a
     * Context in kinds 0, 1 and 5 to 9 but a ProfileNameCache in kinds 2 to 4.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Every kind reads or writes state, but its value type varies: kinds 1, 5, 6, 8 and 9 store or
     * read a Boolean, while kind 7 reads a byte array.
     */
    public final MutableState state;
    /**
     * Every launched coroutine runs in this scope, and kinds 1 to 4 pass it on to
     * AgendaComposables instead.
     */
    public final kotlinx.coroutines.CoroutineScope scope;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the context, the string in second, the store, the AccountDeletion,
                // the strings in third and fourth, and state to ActionsCoroutine. That argument
                // order differs from the slot order, so check both when editing.
                Context context = (Context) this.first;
                kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
                String str = (String) this.second;
                MutableState mutableState = this.state;
                AssistantSettingsStore assistantSettingsStore = (AssistantSettingsStore) this.fifth;
                String str2 = (String) this.third;
                String str3 = (String) this.fourth;
                kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new ActionsCoroutine(context, str, assistantSettingsStore, (AccountDeletion) this.sixth, str2, str3, mutableState, null), 3, null);
                break;
            case 1:
                // The flag is cleared before loading starts. beginLoading also receives the states
                // in fourth and fifth, the Function1 in sixth, the context, and a
                // BookingLoadLambda built from the cache and booking view.
                this.state.setValue(Boolean.FALSE);
                AgendaComposables.beginLoading(this.scope, (MutableState) this.fourth, (MutableState) this.fifth, (Function1) this.sixth, (Context) this.first, new BookingLoadLambda((ProfileNameCache) this.second, (BookingView) this.third, null, 3));
                break;
            case 2:
                // Kinds 2, 3 and 4 differ only in how second is cast (GrantedBrandMark,
                // HeldBrandMark or BrandMarkInvite) and in the trailing int given to
                // SessionSuspendLambda. All three pass state and the four states in third to sixth
                // to launchUpdates.
                AgendaComposables.launchUpdates(this.scope, this.state, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, new SessionSuspendLambda((ProfileNameCache) this.first, (GrantedBrandMark) this.second, null, 9));
                break;
            case 3:
                AgendaComposables.launchUpdates(this.scope, this.state, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, new SessionSuspendLambda((ProfileNameCache) this.first, (HeldBrandMark) this.second, null, 7));
                break;
            case 4:
                AgendaComposables.launchUpdates(this.scope, this.state, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableState) this.sixth, new SessionSuspendLambda((ProfileNameCache) this.first, (BrandMarkInvite) this.second, null, 8));
                break;
            case 5:
                // Kind 5 sets its three states before the launch, so the coroutine starts with
                // state false, second true and third null. The coroutine then receives third and
                // second as arguments.
                this.state.setValue(Boolean.FALSE);
                ((MutableState) this.second).setValue(Boolean.TRUE);
                ((MutableState) this.third).setValue(null);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new ActionsCoroutine((ProfileNameCache) this.fourth, (BookingView) this.fifth, (Function0) this.sixth, (Context) this.first, (MutableState) this.third, (MutableState) this.second, null, 13), 3, null);
                break;
            case 6:
                // Kind 6 follows the same pattern without the null reset. State goes false and
                // second goes true before ActionsCoroutine is launched with the CatalogItem, the
                // Function1 and the state in sixth.
                this.state.setValue(Boolean.FALSE);
                ((MutableState) this.second).setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new ActionsCoroutine((ProfileNameCache) this.third, (CatalogItem) this.fourth, (Context) this.first, (Function1) this.fifth, (MutableState) this.sixth, (MutableState) this.second, null, 15), 3, null);
                break;
            case 7:
                // Kind 7 acts as a toggle. A non-null byte array in state is cleared and nothing
                // is launched; otherwise a coroutine starts only if a CatalogItem was captured.
                // Example: the first call with bytes present clears them, and the next call with
                // an item launches the load.
                if (((byte[]) this.state.getValue()) != null) {
                    this.state.setValue(null);
                } else {
                    CatalogItem catalogItem = (CatalogItem) this.second;
                    if (catalogItem != null) {
                        kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new ActionsCoroutine((ProfileNameCache) this.third, catalogItem, (MutableState) this.fourth, (MutableState) this.fifth, (Context) this.first, (MutableState) this.sixth, null, 14), 3, null);
                    }
                }
                return Unit.INSTANCE;
            case 8:
                // Kind 8 sets state to true and clears third before the launch.
                // RoomActionCoroutine receives both states along with the string, LinkDto,
                // Function0 and context.
                this.state.setValue(Boolean.TRUE);
                ((MutableState) this.third).setValue(null);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new RoomActionCoroutine((ProfileNameCache) this.fourth, (String) this.second, (LinkDto) this.fifth, (Function0) this.sixth, (Context) this.first, (MutableState) this.third, this.state, null, 7), 3, null);
                break;
            default:
                // The default branch (kind 9) runs only when a MatrixStickerApi was captured and
                // state is false. Setting state to true before the launch means further calls do
                // nothing while it stays true, and sixth is reset to false for the new run.
                if (((MatrixStickerApi) this.fifth) != null && !((Boolean) this.state.getValue()).booleanValue()) {
                    this.state.setValue(Boolean.TRUE);
                    ((MutableState) this.sixth).setValue(Boolean.FALSE);
                    kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new RoomActionCoroutine((Context) this.first, (String) this.second, (StickerPack) this.fourth, (MatrixStickerApi) this.fifth, (String) this.third, this.state, (MutableState) this.sixth, null, 9), 3, null);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 0 constructor. str2 and str3 go to third and fourth, while the store and the
     * AccountDeletion go to fifth and sixth.
     */
    public ActionLambda(Context context, AssistantSettingsStore assistantSettingsStore, String str, String str2, String str3, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, AccountDeletion accountDeletion) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.first = context;
        this.second = str;
        this.state = mutableState;
        this.fifth = assistantSettingsStore;
        this.sixth = accountDeletion;
        this.third = str2;
        this.fourth = str3;
    }

    /**
     * Kind 1 constructor. The context is the last parameter but is stored in first.
     */
    public ActionLambda(MutableState mutableState, ProfileNameCache profileNameCache, BookingView bookingView, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState2, MutableState mutableState3, Function1 function1, Context context) {
        this.kind = 1;
        this.state = mutableState;
        this.second = profileNameCache;
        this.third = bookingView;
        this.scope = coroutineScope;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
        this.sixth = function1;
        this.first = context;
    }

    /**
     * Shared constructor for kinds 2 to 4; those are the branches that cast the slots as built
     * here. obj must be the GrantedBrandMark, HeldBrandMark or BrandMarkInvite that the matching
     * case expects in second.
     */
    public ActionLambda(ProfileNameCache profileNameCache, Object obj, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, int i) {
        this.kind = i;
        this.first = profileNameCache;
        this.second = obj;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.third = mutableState2;
        this.fourth = mutableState3;
        this.fifth = mutableState4;
        this.sixth = mutableState5;
    }

    /**
     * Kind 5 constructor. The Function0 goes to sixth and the context to first.
     */
    public ActionLambda(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, ProfileNameCache profileNameCache, BookingView bookingView, Function0 function0, Context context) {
        this.kind = 5;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.second = mutableState2;
        this.third = mutableState3;
        this.fourth = profileNameCache;
        this.fifth = bookingView;
        this.sixth = function0;
        this.first = context;
    }

    /**
     * Kind 8 constructor. second holds the String that is passed to RoomActionCoroutine.
     */
    public ActionLambda(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, ProfileNameCache profileNameCache, String str, LinkDto linkDto, Function0 function0, Context context) {
        this.kind = 8;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.third = mutableState2;
        this.fourth = profileNameCache;
        this.second = str;
        this.fifth = linkDto;
        this.sixth = function0;
        this.first = context;
    }

    /**
     * Kind 6 constructor. The final MutableState parameter is stored in sixth, not in state.
     */
    public ActionLambda(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, ProfileNameCache profileNameCache, CatalogItem catalogItem, Context context, Function1 function1, MutableState mutableState3) {
        this.kind = 6;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.second = mutableState2;
        this.third = profileNameCache;
        this.fourth = catalogItem;
        this.first = context;
        this.fifth = function1;
        this.sixth = mutableState3;
    }

    /**
     * Kind 9 constructor. The sticker pack sits in fourth, the api in fifth, and the two strings
     * in second and third.
     */
    public ActionLambda(StickerPack stickerPack, MatrixStickerApi matrixStickerApi, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, Context context, String str, String str2) {
        this.kind = 9;
        this.fourth = stickerPack;
        this.fifth = matrixStickerApi;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.sixth = mutableState2;
        this.first = context;
        this.second = str;
        this.third = str2;
    }

    /**
     * Kind 7 constructor. catalogItem may be null, in which case invoke can only clear state.
     */
    public ActionLambda(CatalogItem catalogItem, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, ProfileNameCache profileNameCache, MutableState mutableState2, MutableState mutableState3, Context context, MutableState mutableState4) {
        this.kind = 7;
        this.second = catalogItem;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.third = profileNameCache;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
        this.first = context;
        this.sixth = mutableState4;
    }
}
