/*
 * Turns an index callback into a call on a target with the list element at that index, or, for
 * kinds 13 and 14, stores a toggled Boolean setting. In the index kinds, invoke unboxes the
 * argument as a Number and reads that position from list, cast to List or ArrayList. It then
 * passes the element to target as a SelectorFunction, Factory, DispatchFunction or Function2 and
 * returns the target's result. Kind 13 writes hide_request_photos to the bipe_settings preferences
 * and, when ClientSettingsSync holds a client, launches a MediaPreviewSyncJob on its scope. Kind
 * 14 writes share_presence to the given SharedPreferences.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;

import app.chat.DispatchFunction;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.media2.ClientSettingsSync;

import app.order.Factory;

import org.gallarel.rustcomponents.sdk.Client;

import app.selectors.SelectorFunction;

public final class IndexedCallback implements Function1 {
    /**
     * Selects the branch. Kind 22 has no case of its own, so like 29 and above it falls to the
     * default DispatchFunction path.
     */
    public final int kind;
    /**
     * The callee or settings source, cast per kind: a Context in kind 13, SharedPreferences in
     * kind 14, and otherwise the function that receives the element.
     */
    public final Object target;
    /**
     * A List or ArrayList indexed by the argument, except in kinds 13 and 14, where it is the
     * MutableState that takes the new Boolean.
     */
    public final Object list;

    public IndexedCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.list = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // In every index kind, an index outside 0 to size − 1 throws from List.get before
                // target runs; for example, index 3 on a three-element list.
                int intValue = ((Number) obj).intValue();
                // Kinds 0 and 2 also pass the index itself, ahead of the element. Their target is a
                // MessageLambda (app/actions/MessageLambda.kt, out), read here as the Function2 it is.
                return ((Function2) this.target).invoke(intValue, ((List) this.list).get(intValue));
            case 1:
                // Factory receives only the element, without the index.
                return ((Factory) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 2:
                int intValue2 = ((Number) obj).intValue();
                return ((Function2) this.target).invoke(intValue2, ((List) this.list).get(intValue2));
            case 3:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 4:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 5:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 6:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 7:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 8:
                // Kinds 8, 9, 11, 16 and 20 cast list to ArrayList, so any other List class there
                // throws ClassCastException.
                return ((SelectorFunction) this.target).invoke(((ArrayList) this.list).get(((Number) obj).intValue()));
            case 9:
                return ((SelectorFunction) this.target).invoke(((ArrayList) this.list).get(((Number) obj).intValue()));
            case 10:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 11:
                return ((SelectorFunction) this.target).invoke(((ArrayList) this.list).get(((Number) obj).intValue()));
            case 12:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 13:
                // The UI state is set first, so the shown value changes even when no client is
                // present and no sync runs.
                Boolean bool = (Boolean) obj;
                boolean booleanValue = bool.booleanValue();
                ((MutableState) this.list).setValue(bool);
                ClientSettingsSync clientSettingsSync = ClientSettingsSync.INSTANCE;
                ((Context) this.target).getSharedPreferences("bipe_settings", 0).edit().putBoolean("hide_request_photos", booleanValue).apply();
                // Read once into a local, so the null check and the job see the same client even
                // if the static field changes in between.
                Client client = ClientSettingsSync.client;
                if (client != null) {
                    // Fire-and-forget: the returned Job is dropped, so invoke returns before the
                    // sync finishes.
                    BuildersKt.launch(ClientSettingsSync.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaPreviewSyncJob(9, client, null, booleanValue));
                }
                return Unit.INSTANCE;
            case 14:
                Boolean bool2 = (Boolean) obj;
                boolean booleanValue2 = bool2.booleanValue();
                ((MutableState) this.list).setValue(bool2);
                ((SharedPreferences) this.target).edit().putBoolean("share_presence", booleanValue2).apply();
                return Unit.INSTANCE;
            case 15:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 16:
                return ((SelectorFunction) this.target).invoke(((ArrayList) this.list).get(((Number) obj).intValue()));
            case 17:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 18:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 19:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 20:
                return ((SelectorFunction) this.target).invoke(((ArrayList) this.list).get(((Number) obj).intValue()));
            case 21:
                return ((SelectorFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 23:
                // Kinds 23 to 28 and the default all dispatch the element the same way.
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 24:
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 25:
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 26:
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 27:
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            case 28:
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
            default:
                return ((DispatchFunction) this.target).invoke(((List) this.list).get(((Number) obj).intValue()));
        }
    }
}
