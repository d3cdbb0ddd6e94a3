package app.calvodex;

import androidx.compose.runtime.Composer;
import calvodex.CalvoDexScreens;
import calvodex.CalvoDexState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The Pix check's screen under the name ComposableBlock's kind 1 calls it by: calvodex.showReceiveScreen. */
public final class CalvoDexScreenKt {
    private CalvoDexScreenKt() {
    }

    public static void CalvoDexScreen(CalvoDexState state, Function0 onBack, Function0 onFinish, Function0 onRetry, boolean hasAccount, Function1 onCheckNow, Composer composer, int changed) {
        CalvoDexScreens.showReceiveScreen(state, onBack, onFinish, onRetry, hasAccount, onCheckNow, composer, changed);
    }
}
