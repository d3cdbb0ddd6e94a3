/*
 * Packs fifteen values for a composer bar, namely text, enabled and expanded flags, interactions,
 * composer state, a profile repository, a content lambda and several callbacks, and replays them
 * into BannerKt.composerBar each time it is invoked as a two-argument Kotlin function.
 */
package app.timeline;

import app.appearance.ProfileRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginFormLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final TimelineInteractions interactions;
    public final ComposerState2 composerState;
    public final ProfileRepository profileRepository;
    public final Function1 onValueChange;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final Function0 onDismiss;
    public final Function1 onItemSelected;
    public final s2.c_2 content;
    public final boolean expanded;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onCancel;

    /**
     * invoke passes the fields in constructor order, so adding a parameter means adding it here,
     * as a field, and in the composerBar call at the same position.
     */
    public LoginFormLambda(String str, boolean z, TimelineInteractions timelineInteractions, ComposerState2 composerState2, ProfileRepository profileRepository, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function1 function12, s2.c_2 composableLambda, boolean z2, Function0 function04, Function0 function05, Function0 function06, int i) {
        this.text = str;
        this.enabled = z;
        this.interactions = timelineInteractions;
        this.composerState = composerState2;
        this.profileRepository = profileRepository;
        this.onValueChange = function1;
        this.onPrimaryAction = function0;
        this.onSecondaryAction = function02;
        this.onDismiss = function03;
        this.onItemSelected = function12;
        this.content = composableLambda;
        this.expanded = z2;
        this.onOpen = function04;
        this.onClose = function05;
        this.onCancel = function06;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is taken as the composer; the second is only cast to Integer and
        // unboxed, so a non-Integer throws ClassCastException.
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).intValue();
        // Flags come from k2.b_2.G applied to the constant 1, not from the incoming integer.
        int iUpdateChangedFlags = k2.b_2.G(1);
        BannerKt.composerBar(this.text, this.enabled, this.interactions, this.composerState, this.profileRepository, this.onValueChange, this.onPrimaryAction, this.onSecondaryAction, this.onDismiss, this.onItemSelected, this.content, this.expanded, this.onOpen, this.onClose, this.onCancel, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
