/*
 * Click handler for one settings entry. An entry of kind URL opens a link chosen by the app
 * language. Any other entry is dispatched on the ordinal of its SettingsValue. Most ordinals pass
 * a route object to onEvent. A few instead set a MutableState to TRUE, launch a SettingsActionJob
 * in the owner scope, or ask the optional EncryptionStatusModel to show history. An ordinal with
 * no case does nothing, and invoke always returns Unit.
 */
package app.settings2;

import android.content.Context;
import app.people.PeopleViewPrimary;
import app.people.PeopleViewSecondary;
import app.dalbera.ui.SettingsValue;
import app.dalbera.ui.SettingKind;
import app.verification.EncryptionStatusModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function0 {
    /**
     * The clicked entry. Its kind decides between a link and a dispatch, and its ordinal selects
     * the case.
     */
    public final SettingsValue action;
    public final Context context;
    /**
     * May be null. Only ordinal 25 reads it, and that case skips silently when it is null.
     */
    public final EncryptionStatusModel scope;
    public final AssistantSettingsStore state;
    public final ScreenStateHolder helper;
    /**
     * The scope in which ordinal 8 launches SettingsActionJob; the click returns without waiting
     * for the job.
     */
    public final kotlinx.coroutines.CoroutineScope owner;
    /**
     * Set to TRUE by ordinal 21. Nothing in this handler sets it back to FALSE.
     */
    public final androidx.compose.runtime.MutableState sheetOpen;
    /**
     * Receives the route objects. Any navigation follows from what the listener does with them.
     */
    public final Function1 onEvent;
    /**
     * Set to TRUE by ordinal 22, which likewise only ever turns it on.
     */
    public final androidx.compose.runtime.MutableState visible;

    /**
     * The parameters come in a different order from the fields, so check the positions when adding
     * a caller.
     */
    public ActionDispatcher(SettingsValue SettingsValue, Context context, Function1 function1, EncryptionStatusModel EncryptionStatusModel, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, AssistantSettingsStore assistantSettingsStore, ScreenStateHolder screenStateHolder) {
        this.action = SettingsValue;
        this.context = context;
        this.onEvent = function1;
        this.scope = EncryptionStatusModel;
        this.owner = coroutineScope;
        this.sheetOpen = mutableState;
        this.visible = mutableState2;
        this.state = assistantSettingsStore;
        this.helper = screenStateHolder;
    }

    @Override
    public final Object invoke() {
        String en;
        // Link entries open the localized URL; all others dispatch by entry ordinal
        if (this.action.kind == SettingKind.URL) {
            // Only an exact "pt" match takes urlPt. Any other string, including a region-qualified
            // one such as "pt-BR", takes urlDefault.
            if (SettingsScreensKt.currentLanguage(this.context).equals("pt")) {
                en = this.action.urlPt;
            } else {
                en = this.action.urlDefault;
            }
            // If the URL chosen for the language is null, the click does nothing; the code never
            // falls back to the other URL.
            if (en != null) {
                SettingsScreensKt.openUrl(this.context, en);
            }
        } else {
            // The cases are enum ordinals, so reordering or inserting SettingsValue constants
            // silently moves actions to other entries.
            switch (this.action.ordinal()) {
                case 0:
                    this.onEvent.invoke(ActionRoute0.INSTANCE);
                    break;
                case 2:
                    this.onEvent.invoke(new PeopleRoute(PeopleViewPrimary.INSTANCE));
                    break;
                case 5:
                    this.onEvent.invoke(new PeopleRoute(PeopleViewSecondary.INSTANCE));
                    break;
                case 8:
                    // The mask 3 tells launch$default to use the default context and start mode
                    // for the two null arguments. The job receives the context, the assistant
                    // store and the screen holder.
                    kotlinx.coroutines.BuildersKt.launch$default(this.owner, null, null, new SettingsActionJob(this.context, this.state, this.helper, null, 1), 3, null);
                    break;
                case 11:
                    this.onEvent.invoke(ActionRoute11.INSTANCE);
                    break;
                case 13:
                    this.onEvent.invoke(ActionRoute13.INSTANCE);
                    break;
                case 14:
                    this.onEvent.invoke(ActionRoute14.INSTANCE);
                    break;
                case 15:
                    this.onEvent.invoke(ActionRoute15.INSTANCE);
                    break;
                case 16:
                    this.onEvent.invoke(ActionRoute16.INSTANCE);
                    break;
                case 17:
                    this.onEvent.invoke(ActionRoute17.INSTANCE);
                    break;
                // Ordinals 20 and 31 share this case and send the same route object.
                case 20:
                case 31:
                    this.onEvent.invoke(ActionRoute20.INSTANCE);
                    break;
                case 21:
                    this.sheetOpen.setValue(Boolean.TRUE);
                    break;
                case 22:
                    this.visible.setValue(Boolean.TRUE);
                    break;
                case 23:
                    this.onEvent.invoke(ActionRoute23.INSTANCE);
                    break;
                case 24:
                    this.onEvent.invoke(ActionRoute24.INSTANCE);
                    break;
                case 25:
                    // Null when the screen was built without an encryption model; the click is
                    // then ignored.
                    EncryptionStatusModel EncryptionStatusModel = this.scope;
                    if (EncryptionStatusModel != null) {
                        EncryptionStatusModel.showHistory();
                        break;
                    }
                    break;
                case 28:
                    this.onEvent.invoke(ActionRoute28.INSTANCE);
                    break;
                case 29:
                    this.onEvent.invoke(ActionRoute29.INSTANCE);
                    break;
                case 30:
                    this.onEvent.invoke(ActionRoute30.INSTANCE);
                    break;
                case 32:
                    this.onEvent.invoke(ActionRoute32.INSTANCE);
                    break;
                case 33:
                    this.onEvent.invoke(ActionRoute33.INSTANCE);
                    break;
                case 34:
                    this.onEvent.invoke(ActionRoute34.INSTANCE);
                    break;
                case 37:
                    this.onEvent.invoke(ActionRoute37.INSTANCE);
                    break;
                case 38:
                    this.onEvent.invoke(ActionRoute38.INSTANCE);
                    break;
                case 40:
                    this.onEvent.invoke(ActionRoute40.INSTANCE);
                    break;
                case 41:
                    this.onEvent.invoke(ActionRoute41.INSTANCE);
                    break;
                case 44:
                    this.onEvent.invoke(ActionRoute44.INSTANCE);
                    break;
                case 45:
                    this.onEvent.invoke(ActionRoute45.INSTANCE);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
