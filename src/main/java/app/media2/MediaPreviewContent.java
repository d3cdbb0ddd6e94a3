/*
 * Composable content for the media viewer screen. It holds the fourteen values the viewer needs.
 * Each time Compose invokes it, it either emits a filled layout wrapping a MediaViewerContent
 * built from those values, or skips the group, depending on composer.R. All state objects come
 * from the caller, and this class only forwards them.
 */
package app.media2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import java.util.List;

import h.MediaPickerLauncher;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.runtime.Composer;
import app.timeline.TimelineMessage;
import n1.MessageData;
import n1.MessageSource;
import app.appearance.ProfileRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.dalbera.ui.AppColors;

public final class MediaPreviewContent implements Function2 {
    public final AppColors colors;
    public final Function0 onClose;
    public final MessageSource messageSource;
    public final List items;
    public final ProfileRepository repository;
    public final k2.a1_2 currentState;
    public final TimelineMessage message;
    public final CoroutineScope scope;
    public final Context context;
    public final String mediaUrl;
    public final MediaPickerLauncher launcher;
    public final String fileName;
    public final k2.a1_2 menuState;
    public final k2.a1_2 saveState;

    /**
     * messageData is stored as messageSource, so the MessageData argument is kept under the
     * MessageSource type.
     */
    public MediaPreviewContent(AppColors colors, Function0 onClose, MessageData messageData, List items, ProfileRepository repository, k2.a1_2 currentState, TimelineMessage message, CoroutineScope scope, Context context, String mediaUrl, MediaPickerLauncher launcher, String fileName, k2.a1_2 menuState, k2.a1_2 saveState) {
        this.colors = colors;
        this.onClose = onClose;
        this.messageSource = messageData;
        this.items = items;
        this.repository = repository;
        this.currentState = currentState;
        this.message = message;
        this.scope = scope;
        this.context = context;
        this.mediaUrl = mediaUrl;
        this.launcher = launcher;
        this.fileName = fileName;
        this.menuState = menuState;
        this.saveState = saveState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The first argument is the low bit of the incoming flags. The second is true unless the
        // low two bits equal 2: flags 2 give (0, false) and flags 3 give (1, true).
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            FillElement fillElement = androidx.compose.foundation.layout.c_2.c;
            // A new MediaViewerContent is built on every emitting pass from the same captured
            // values, in the order they were given to this object.
            n3.c_2.D(fillElement, 96, this.colors,
            s2.h_2.d(1312355316, new MediaViewerContent(this.colors, this.onClose, this.messageSource, this.items, this.repository, this.currentState, this.message, this.scope, this.context, this.mediaUrl, this.launcher, this.fileName, this.menuState, this.saveState), composer), composer, 3126, 0);
        } else {
            // Ends the group without emitting the viewer on this pass.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
