/*
 * Composable content built from fifteen captured values. When composition should run, it combines
 * the FillElement with an i1.w0_2 element made from i1.b_2.e(composer).k and a flag word. It
 * remembers a ProfileContent holding all fifteen values and passes it as the Function1 content of
 * n3.c_2.F. Otherwise it skips to the end of the group.
 */
package app.chat2;

import androidx.compose.foundation.layout.FillElement;

import app.account.AccountSummary;
import app.account.ConversationsViewModel;

import app.appearance.ProfileRepository;

import app.matrix.AccountSession;

import app.settings2.AssistantSettingsStore;

import kotlin.Unit;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecapScreenLambda implements Function2 {
    public final androidx.compose.runtime.MutableState COL_ENTITY_ID;
    public final String COL_EVENT_ID;
    public final Function1 MM_OK;
    public final Function0 SqlRepositoryDelegate;

    public final androidx.compose.runtime.MutableState APP_CACHE_FOLDER_NAME;
    public final Function1 COL_DEVICE_ID;

    public final Function0 secondaryCallback;
    public final AccountSummary COL_TYPE;

    public final AssistantSettingsStore settingsStore;

    public final Function1 primaryHandler;
    public final Function0 homeActivity;
    public final androidx.compose.runtime.State sms;
    public final ConversationsViewModel sqliteStore;
    public final ProfileRepository sqliteUtils;
    public final AccountSession webRoutes;

    /**
     * The constructor takes the settings store first and the three Function1 handlers last, and
     * each lands in a field with a different name. For example, function12 goes to MM_OK and
     * function13 to COL_DEVICE_ID.
     */
    public RecapScreenLambda(AssistantSettingsStore assistantSettingsStore, String str, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.State state, AccountSummary accountSummary, ConversationsViewModel conversationsViewModel, AccountSession accountSession, ProfileRepository profileRepository, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function1 function12, Function1 function13) {
        this.COL_EVENT_ID = str;
        this.APP_CACHE_FOLDER_NAME = mutableState;
        this.COL_ENTITY_ID = mutableState2;
        this.sms = state;
        this.COL_TYPE = accountSummary;
        this.sqliteStore = conversationsViewModel;
        this.webRoutes = accountSession;
        this.sqliteUtils = profileRepository;
        this.SqlRepositoryDelegate = function0;
        this.secondaryCallback = function02;
        this.homeActivity = function03;
        this.settingsStore = assistantSettingsStore;
        this.primaryHandler = function1;
        this.MM_OK = function12;
        this.COL_DEVICE_ID = function13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The boxed Integer is unboxed here, so a null second argument throws
        // NullPointerException.
        int changed = (Integer) obj2;
        // The first argument is false only when changed & 3 equals 2. So changed 2 gives false,
        // while 0, 1 or 3 give true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            FillElement fillElement = androidx.compose.foundation.layout.c_2.c;
            WeakHashMap weakHashMap = i1.p1_2.v;
            i1.l1_2 insets = i1.b_2.e(composer).k;
            int flags = 0x10 | i1.c_2.h;
            androidx.compose.ui.Modifier modifierApply = i1.c_2.q(fillElement, new i1.w0_2(insets, flags));
            // All fifteen inputs are checked. changedInstance is used for the settings store,
            // profile repository, session and view model, and changed is used for the rest. A
            // change in any one of them rebuilds the remembered ProfileContent.
            boolean z = composer.changed(this.primaryHandler) | composer.changed(this.COL_TYPE) | composer.changedInstance(this.sqliteUtils) | composer.changedInstance(this.webRoutes) | composer.changedInstance(this.sqliteStore) | composer.changed(this.sms) | composer.changed(this.MM_OK) | composer.changed(this.COL_EVENT_ID) | composer.changed(this.SqlRepositoryDelegate) | composer.changed(this.APP_CACHE_FOLDER_NAME) | composer.changed(this.COL_ENTITY_ID) | composer.changed(this.secondaryCallback) | composer.changedInstance(this.settingsStore) | composer.changed(this.COL_DEVICE_ID) | composer.changed(this.homeActivity);
            Object remembered = composer.rememberedValue();
            if (z || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // ProfileContent takes the values in a different order from this constructor. The
                // COL_ENTITY_ID state comes before APP_CACHE_FOLDER_NAME, and the handlers come
                // last as COL_DEVICE_ID, primaryHandler, MM_OK.
                remembered = new ProfileContent(this.settingsStore, this.COL_EVENT_ID, this.COL_ENTITY_ID, this.APP_CACHE_FOLDER_NAME, this.sms, this.COL_TYPE, this.sqliteStore, this.webRoutes, this.sqliteUtils, this.SqlRepositoryDelegate, this.secondaryCallback, this.homeActivity, this.COL_DEVICE_ID, this.primaryHandler, this.MM_OK);
                composer.updateRememberedValue(remembered);
            }
            // Apart from the modifier and the remembered content, every argument is null or false,
            // with masks 0 and 510.
            n3.c_2.F(modifierApply, null, null, false, null, null, null, false, null, (Function1) remembered, composer, 0, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
