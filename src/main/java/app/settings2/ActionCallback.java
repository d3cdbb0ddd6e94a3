/*
 * One Function0 that runs one of five click actions, chosen by variant: save a selected string
 * preference, set a busy flag and launch one of three coroutines, or open a media file. Each
 * constructor fixes variant and fills the untyped Object slots with different types, so the casts
 * in each private method hold only for values stored by the matching constructor. invoke always
 * returns Unit.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import app.agenda.BackgroundActionJob;
import app.agenda.InternoController;
import app.agenda.Person;
import app.agenda.ProfileNameCache;
import app.api.model.BipeCatalogItem;
import app.appearance.ProfileRepository;
import app.api.BusinessApi;
import app.compose.TaskCoroutine;
import app.media2.MediaFileOpener;
import app.media2.MediaItem;
import app.media2.MediaMessage;
import app.settings.PeopleTab;
import app.dalbera.ui.FeedbackType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    /**
     * invoke maps it as follows: 0 is savePreference, 1 is launchTask, 2 is launchItemTask and 3
     * is launchBackgroundJob; 4 and any other value go to openMedia.
     */
    public final int variant;
    /**
     * The Object slots are shared and untyped; what each holds depends on variant. For example,
     * value is a String for 0, a CoroutineScope for 1 to 3 and a MediaItem for 4.
     */
    public final Object callback;
    /**
     * For variant 0 this is the selected-string state. For 1 to 3 it is the busy flag that is set
     * to TRUE before launching. For 4 it is the in-progress flag that openMedia checks.
     */
    public final androidx.compose.runtime.MutableState state;
    public final Object tertiary;
    public final Object value;
    public final Object view;
    public final Object extra;

    /**
     * Variant 0: value is the choice, extra the preferences, tertiary the preference key, callback
     * the listener, and view the target of the haptic tick.
     */
    public ActionCallback(String str, SharedPreferences sharedPreferences, String str2, Function1 function1, View view, androidx.compose.runtime.MutableState mutableState) {
        this.variant = 0;
        this.value = str;
        this.extra = sharedPreferences;
        this.tertiary = str2;
        this.callback = function1;
        this.view = view;
        this.state = mutableState;
    }

    private Unit savePreference() {
        String selected = (String) this.value;
        // The UI state changes first, so the choice shows at once even though apply() writes to
        // disk asynchronously. The listener runs only after both the state and the pending write
        // are set.
        this.state.setValue(selected);
        ((SharedPreferences) this.extra).edit().putString((String) this.tertiary, selected).apply();
        ((Function1) this.callback).invoke(selected);
        BusinessApi.performHaptic((View) this.view, FeedbackType.Tick);
        return Unit.INSTANCE;
    }

    private Unit launchTask() {
        // Set before launch, so the busy state is already TRUE when the click returns; the
        // coroutine receives this same state object.
        this.state.setValue(Boolean.TRUE);
        // It runs in value's scope with an empty extra context and the default start, so it is
        // scheduled right away rather than lazily.
        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.value, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskCoroutine((AssistantSettingsStore) this.tertiary, (PeopleTab) this.extra, (View) this.view, (androidx.compose.runtime.MutableState) this.callback, this.state, null));
        return Unit.INSTANCE;
    }

    /**
     * The slot types differ from launchTask: here view holds the androidx.compose.runtime.MutableState and callback holds the
     * Function1.
     */
    private Unit launchItemTask() {
        this.state.setValue(Boolean.TRUE);
        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.value, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskCoroutine((ProfileNameCache) this.tertiary, (BipeCatalogItem) this.extra, (androidx.compose.runtime.MutableState) this.view, (Function1) this.callback, this.state, null));
        return Unit.INSTANCE;
    }

    private Unit launchBackgroundJob() {
        this.state.setValue(Boolean.TRUE);
        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.value, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BackgroundActionJob((InternoController) this.tertiary, (Person) this.extra, this.state, (androidx.compose.runtime.MutableState) this.callback, (androidx.compose.runtime.MutableState) this.view, null, 2));
        return Unit.INSTANCE;
    }

    private Unit openMedia() {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.tertiary;
        androidx.compose.runtime.MutableState flagState = (androidx.compose.runtime.MutableState) this.extra;
        ProfileRepository profileRepository = (ProfileRepository) this.callback;
        Context context = (Context) this.view;
        MediaMessage mediaMessage = ((MediaItem) this.value).getMedia();
        androidx.compose.runtime.MutableState mutableState = this.state;
        // Only start opening when no open is already in progress
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            // A second tap while this flag is TRUE returns Unit without launching another opener.
            // flagState is reset to FALSE for the new attempt.
            mutableState.setValue(Boolean.TRUE);
            flagState.setValue(Boolean.FALSE);
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MediaFileOpener(profileRepository, context, mediaMessage, mutableState, flagState, null, 0));
        }
        return Unit.INSTANCE;
    }

    /**
     * General constructor. Its slot layout matches launchTask and launchItemTask, so the objects
     * passed must fit the casts of the variant i chosen.
     */
    public ActionCallback(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.value = coroutineScope;
        this.state = mutableState;
        this.tertiary = obj;
        this.extra = obj2;
        this.view = obj3;
        this.callback = obj4;
    }

    /**
     * Variant 3: callback and view both hold MutableStates, and BackgroundActionJob receives them
     * after state.
     */
    public ActionCallback(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, InternoController internoController, Person person, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3) {
        this.variant = 3;
        this.value = coroutineScope;
        this.state = mutableState;
        this.tertiary = internoController;
        this.extra = person;
        this.callback = mutableState2;
        this.view = mutableState3;
    }

    /**
     * Variant 4: value is the MediaItem, and the scope sits in tertiary instead of value.
     */
    public ActionCallback(MediaItem mediaItem, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, ProfileRepository profileRepository, Context context) {
        this.variant = 4;
        this.value = mediaItem;
        this.tertiary = coroutineScope;
        this.state = mutableState;
        this.extra = mutableState2;
        this.callback = profileRepository;
        this.view = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return savePreference();
            case 1:
                return launchTask();
            case 2:
                return launchItemTask();
            case 3:
                return launchBackgroundJob();
            default:
                return openMedia();
        }
    }
}
