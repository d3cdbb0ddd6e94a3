/*
 * Defers a call to BannerKt.SelectableMemberRow with the stored selection, item id, replyable
 * flag, click callback and content, plus the composer given to invoke. Each of the three switch
 * branches makes the same call with the constant 24577 passed through k2.b_2.G, so variant does
 * not change what is drawn.
 */
package app.timeline;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposerContent implements Function2 {
    public final int variant;
    public final List selection;
    public final String itemId;
    public final boolean replyable;
    public final s2.c_2 content;
    public final Function0 onClick;

    public ComposerContent(List list, String str, boolean z, Function0 function0, s2.c_2 content, int i, int i1) {
        this.variant = i1;
        this.selection = list;
        this.itemId = str;
        this.replyable = z;
        this.onClick = function0;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the composer is used, and the int argument is read and discarded.
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                BannerKt.SelectableMemberRow(this.selection, this.itemId, this.replyable, this.onClick, this.content, composer, k2.b_2.G(24577));
                break;
            case 1:
                BannerKt.SelectableMemberRow(this.selection, this.itemId, this.replyable, this.onClick, this.content, composer, k2.b_2.G(24577));
                break;
            default:
                BannerKt.SelectableMemberRow(this.selection, this.itemId, this.replyable, this.onClick, this.content, composer, k2.b_2.G(24577));
                break;
        }
        return Unit.INSTANCE;
    }
}
