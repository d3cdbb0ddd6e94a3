/*
 * Defers a call to ChatCardsKt.NicknameWarning with a captured repository and three strings, so it
 * can be run as a Function2 over a Composer and an Integer. All five $r8$classId cases make the
 * same call, so the id given to the constructor does not change what happens. The changed flags
 * are captured once, and on each call their lowest bit is set before they go through
 * updateChangedFlags.
 */
package app.chat3;

import app.people.UserRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderInvoker implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ UserRepository store;
    public final /* synthetic */ String name;
    public final /* synthetic */ String title;
    public final /* synthetic */ String subtitle;
    /**
     * Changed flags captured at construction; the same value is reused on every invoke.
     */
    public final /* synthetic */ int changed;

    /**
     * The last argument i selects the case; values above 3 fall to the default branch, which makes
     * the same call.
     */
    public /* synthetic */ RenderInvoker(UserRepository store,  String name, String title, String subtitle, int changedFlags, int i) {
        this.$r8$classId = i;
        this.store = store;
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.changed = changedFlags;
    }

    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        UserRepository store = this.store;
        String name = this.name;
        String title = this.title;
        String subtitle = this.subtitle;
        int changedFlags = this.changed;
        switch (i) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Sets bit 0 before updateChangedFlags: 4 becomes 5, while 5 stays 5.
                int i2 = changedFlags | 1;
                ChatCardsKt.NicknameWarning(store, name, title, subtitle, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i2));
                break;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = changedFlags | 1;
                ChatCardsKt.NicknameWarning(store, name, title, subtitle, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i3));
                break;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int i4 = changedFlags | 1;
                ChatCardsKt.NicknameWarning(store, name, title, subtitle, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i4));
                break;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int i5 = changedFlags | 1;
                ChatCardsKt.NicknameWarning(store, name, title, subtitle, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i5));
                break;
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int i6 = changedFlags | 1;
                ChatCardsKt.NicknameWarning(store, name, title, subtitle, composer5, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i6));
                break;
        }
        return Unit.INSTANCE;
    }
}
