/*
 * Composable Function2 carrying a text, an action and flags. The constructor used decides which
 * screen is shown: the three-argument form gives kind 0, which calls
 * CalvoDexScreens.showPrivateNotice, and the four-argument form gives kind 1, which calls
 * StickerScreens.ActionBar.
 */
package calvodex;

import app.sticker.StickerScreens;

public final class TextActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final kotlin.jvm.functions.Function0 action;
    public final int flags;

    /**
     * The third int parameter is ignored.
     */
    public TextActionLambda(String str, kotlin.jvm.functions.Function0 function0, int ignored, int flags) {
        this.kind = 1;
        this.text = str;
        this.action = function0;
        this.flags = flags;
    }

    public TextActionLambda(String str, kotlin.jvm.functions.Function0 function0, int flags) {
        this.kind = 0;
        this.text = str;
        this.action = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                // For kind 0, flags are merged into the changed flags.
                CalvoDexScreens.showPrivateNotice(this.text, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                // For kind 1, the changed flags are fixed at 1, and flags go in as a separate last
                // argument.
                StickerScreens.ActionBar(this.text, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
