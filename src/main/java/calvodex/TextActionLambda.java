package calvodex;

import app.sticker.StickerScreens;

public final class TextActionLambda implements xe.e_2 {
    public final int kind;
    public final String text;
    public final xe.a_2 action;
    public final int flags;

    /**
     * This constructor gives kind 1 (action bar) and ignores its third argument; the
     * three-argument one gives kind 0.
     */
    public TextActionLambda(String str, xe.a_2 function0, int ignored, int flags) {
        this.kind = 1;
        this.text = str;
        this.action = function0;
        this.flags = flags;
    }

    public TextActionLambda(String str, xe.a_2 function0, int flags) {
        this.kind = 0;
        this.text = str;
        this.action = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k2.r_2 composer = (k2.r_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                // For kind 0 flags are merged into the changed bits; kind 1 passes them
                // separately.
                CalvoDexScreens.showPrivateNotice(this.text, this.action, composer, k2.b_2.G(this.flags | 1));
                break;
            default:
                StickerScreens.ActionBar(this.text, this.action, composer, k2.b_2.G(1), this.flags);
                break;
        }
        return je.a0_2.a;
    }
}
