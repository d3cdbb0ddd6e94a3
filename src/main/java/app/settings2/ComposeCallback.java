/*
 * Captures every argument of one showSettingsRoute call so it can be run again with a composer.
 * The session, API, profile, three no-argument actions, a one-argument callback, the verification
 * view model and two content lambdas are all captured. All of them are replayed on each invoke.
 */
package app.settings2;

import app.api.model.AccountApi;
import app.chat2.VerificationViewModel;
import app.matrix.AccountSession;
import app.profile.ProfileRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes SettingsScreensKt.showSettingsRoute with the captured arguments.
public final class ComposeCallback implements Function2 {
    public final VerificationViewModel verificationViewModel;
    public final int changed;
    public final AccountApi accountApi;
    public final AccountSession session;
    public final Function1 callback;
    public final ProfileRef profile;
    public final kotlin.jvm.functions.Function3 content;
    public final xe.j_2 extraContent;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    /**
     * function0, function02 and function03 become firstAction, secondAction and thirdAction, and
     * function1 becomes callback. showSettingsRoute receives them in the order first, second,
     * callback, third.
     */
    public ComposeCallback(AccountSession accountSession, AccountApi accountApi, ProfileRef profileRef, Function0 function0, Function0 function02, Function1 function1, Function0 function03, VerificationViewModel verificationViewModel, kotlin.jvm.functions.Function3 content, xe.j_2 extraContent, int i) {
        this.session = accountSession;
        this.accountApi = accountApi;
        this.profile = profileRef;
        this.firstAction = function0;
        this.secondAction = function02;
        this.callback = function1;
        this.thirdAction = function03;
        this.verificationViewModel = verificationViewModel;
        this.content = content;
        this.extraContent = extraContent;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Bit 0 of changed is forced on before k2.b_2.G is applied; for example, changed 6 becomes
        // 7.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsScreensKt.showSettingsRoute(this.session, this.accountApi, this.profile, this.firstAction, this.secondAction, this.callback, this.thirdAction, this.verificationViewModel, this.content, this.extraContent, composer, flags);
        return Unit.INSTANCE;
    }
}
