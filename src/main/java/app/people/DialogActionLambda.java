/*
 * Composable lambda that renders one of four dialog-related contents, chosen by kind, from a
 * single target object and a boolean. Kind 0 shows a centred block or unblock title formatted with
 * a name, and it honours skipping. Kinds 1 to 3 delegate straight to OldPhoneScanScreen, PinScreen
 * or TermsAcceptance and pass enabled through. Any other kind renders nothing.
 */
package app.people;

import chat.bipe.app.R;

import app.chat.SignupScreens;
import app.recovery.QrLoginController;
import app.recovery.RecoveryScreens;
import app.chat.JoinGroupViewModel;

/**
 * Composable callback whose target type depends on kind. Kind 0 takes a String, 1 a
 * QrLoginController, 2 a JoinGroupViewModel, 3 a callback. A mismatch throws ClassCastException.
 * Its other kind, compose foundation's private SelectionToolbarAndHandles over a
 * TextFieldSelectionManager, is library code (DialogActionLambdaLibrary.java, not compiled).
 */
public final class DialogActionLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final Object target;
    private final boolean enabled;

    /**
     * General constructor: the caller supplies kind and must give a target of the type that kind
     * expects.
     */
    public DialogActionLambda(Object target, boolean enabled, int maybeFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * Fixes kind 0, so target holds the name shown in the block or unblock title.
     */
    public DialogActionLambda(boolean enabled, String name) {
        this.kind = 0;
        this.enabled = enabled;
        this.target = name;
    }

    /**
     * Fixes kind 3, so target holds the callback handed to TermsAcceptance.
     */
    public DialogActionLambda(boolean enabled, kotlin.jvm.functions.Function0 callback, int maybeFlags) {
        this.kind = 3;
        this.enabled = enabled;
        this.target = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer c2;
        int flags;
        QrLoginController qrLoginController;
        switch (kind) {
            case 0:
                String displayName = (String) target;
                c2 = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (c2.shouldExecute((flags & 3) != 2, flags & 1)) {
                    String reasonStr;
                    // enabled true picks the block title and false picks the unblock title; both
                    // formats receive displayName as their only argument.
                    if (enabled) {
                        // Each branch calls startReplaceGroup with its own key. Both reach the single endReplaceGroup
                        // below, so the calls stay paired whichever branch runs.
                        c2.startReplaceGroup(1943086381);
                        reasonStr = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_app_block_title, new Object[]{displayName}, c2, 0);
                    } else {
                        c2.startReplaceGroup(1943088207);
                        reasonStr = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_app_unblock_title, new Object[]{displayName}, c2, 0);
                    }

                    c2.endReplaceGroup();

                    // TextAlign(3), Center: its boxing constructor has a JVM name that Java can't call.
                    androidx.compose.ui.text.style.TextAlign about2 = androidx.compose.ui.text.style.TextAlign.Companion.values().get(2);

                    // Only the title and the alignment are given; every other argument is null,
                    // zero or false.
                    app.compose.Material3.text(reasonStr, null, 0L, 0L, null, null, null,
                            0L, about2, 0L, 0, false, 0, 0, null, c2, 0, 0, 130558
                    );
                    return kotlin.Unit.INSTANCE;
                }
                // Reached only when shouldExecute declines, because the drawing path returns
                // before this line.
                c2.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;

            case 1:
                qrLoginController = (QrLoginController) target;
                c2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();

                // Unlike kind 0, kinds 1 to 3 neither read obj2's value nor check shouldExecute.
                // They pass fixed flags through updateChangedFlags: 49 here and for kind 2, and 1
                // for kind 3.
                flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);

                boolean navEnabled = enabled;
                RecoveryScreens.OldPhoneScanScreen(qrLoginController, navEnabled, c2, flags);
                return kotlin.Unit.INSTANCE;

            case 2:
                JoinGroupViewModel viewModel = (JoinGroupViewModel) target;

                c2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();

                flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                SignupScreens.PinScreen(viewModel, enabled, c2, flags);
                return kotlin.Unit.INSTANCE;

            case 3:
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) target;
                c2 = (androidx.compose.runtime.Composer) obj;

                ((Integer) obj2).getClass();

                flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                SignupScreens.TermsAcceptance(enabled, callback, c2, flags);
                return kotlin.Unit.INSTANCE;

            // Kinds outside 0 to 3 return Unit and emit nothing into the composer.
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
