/*
 * Runs one of two composable bodies chosen by caseIndex, with captured as the object each needs
 * and p2 as the Composer. Index 14 returns the onClick of a request card remembered for the
 * summary in p1. Any other index treats captured as a CalvoDexActivity and renders CalvoDexScreen
 * from its view model's collected state, remembered callbacks and an account flag read from
 * preferences.
 */
package app.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import app.actions.ActionLambda;
import app.calvodex.CalvoDexScreenKt;
import calvodex.CalvoDexFinishLambda;
import calvodex.CalvoDexState;
import calvodex.CalvoDexViewModel;
import chat.bipe.app.calvodex.CalvoDexActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The app's cases of the R8 group ComposableBlock (app/dispatch/ComposableBlock.kt): kind 1, the Pix
 * check's CalvoDexActivity screen (CalvoDexContentLambda's toast content), and kind 14, the line under a
 * chat request's name in the requests list (RoomListColumn), as ComposableBlock.kt writes them. ComposableBlock.kt stays out of the build: its kinds 0 and 16 read
 * private members of compose foundation and kotlinx-coroutines.
 */
public final class ComposableBlock implements Function3<Object, Object, Object, Object> {
    public final int caseIndex;
    public final Object captured;

    public ComposableBlock(int caseIndex, Object captured) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        if (caseIndex == 14) {
            Composer composer = (Composer) p2;
            composer.startReplaceGroup(1750863259);
            // p3 is shifted left by 3 and masked with 112, so a p3 of 6 passes on as 48.
            Object subtitle = app.chat3.ChatCardsKt.rememberRequestCard((app.chat3.InviteRepository) captured, (app.chat3.ChatRequestSummary) p1, composer, ((Integer) p3 << 3) & 112).getOnClick();
            composer.endReplaceGroup();
            return subtitle;
        }
        CalvoDexActivity activity = (CalvoDexActivity) captured;
        Composer composer = (Composer) p2;
        int changed = (Integer) p3;
        // If p1's two state bits are unset, they come from composer.changed(p1): 4 when p1 differs
        // from the stored value, 2 when it matches.
        if ((changed & 6) == 0) {
            changed |= composer.changed(p1) ? 4 : 2;
        }
        // The first argument is false only when bits 0, 1 and 4 read 18. For example, p3 of 16
        // with p1 unchanged gives 16 | 2 = 18, and the composer may then skip the body.
        if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
            CalvoDexState state = (CalvoDexState) SnapshotStateKt.collectAsState(activity.getViewModel().getState(), null, composer, 0, 1).getValue();
            // Remembered slots are read by position, so these four blocks must keep their order.
            // Each callback is rebuilt only when its key changes or its slot is still empty.
            Object onBack = composer.rememberedValue();
            if (composer.changedInstance(activity) || onBack == Composer.Companion.getEmpty()) {
                onBack = new CalvoDexFinishLambda(activity, 0);
                composer.updateRememberedValue(onBack);
            }
            Object onFinish = composer.rememberedValue();
            if (composer.changedInstance(activity) || onFinish == Composer.Companion.getEmpty()) {
                onFinish = new CalvoDexFinishLambda(activity, 1);
                composer.updateRememberedValue(onFinish);
            }
            CalvoDexViewModel viewModel = activity.getViewModel();
            Object onRetry = composer.rememberedValue();
            if (composer.changedInstance(viewModel) || onRetry == Composer.Companion.getEmpty()) {
                onRetry = new ActionLambda(0, viewModel, CalvoDexViewModel.class, "retry", "retry()V", 0, 0, 18);
                composer.updateRememberedValue(onRetry);
            }
            // A missing preference counts as no account.
            boolean hasAccount = activity.getSharedPreferences("bipe_pix_check", 0).getBoolean("account_available", false);
            // The non-short-circuit | always calls changedInstance, and a value of 4 in bits 1 to
            // 3 marks p1 as changed.
            boolean checkNowChanged = composer.changedInstance(activity) | ((changed & 0xe) == 4);
            Object onCheckNow = composer.rememberedValue();
            if (checkNowChanged || onCheckNow == Composer.Companion.getEmpty()) {
                onCheckNow = new CheckNowLambda(activity, p1);
                composer.updateRememberedValue(onCheckNow);
            }
            CalvoDexScreenKt.CalvoDexScreen(state, (Function0) onBack, (Function0) onFinish, (Function0) onRetry, hasAccount, (Function1) onCheckNow, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
