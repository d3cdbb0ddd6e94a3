/*
 * Composable restart callback that re-invokes one of three screens from three stored objects, a
 * boolean, an action and flags. Kind 0 calls showPersonProfile with a repository, a name and
 * PersonProfileRoutes. Kind 1 calls AppTabs.accountRow with an ArchiveStatus and two strings. Any
 * other kind calls FileMediaContent with a MediaMessage, a MediaSource and an optional Integer. In
 * each kind, target, first and third are cast to that kind's types, so a mismatch throws
 * ClassCastException.
 */
package app.people;

import app.account.AppTabs;
import app.media2.MediaMessage;
import app.media2.MediaSource;
import app.media2.MediaViewsKt;
import app.status.ArchiveStatus;

public final class ScreenDispatchLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final Object target;
    private final Object first;
    private final boolean enabled;
    private final kotlin.jvm.functions.Function0 action;
    private final int flags;
    private final Object third;

    /**
     * General constructor. The argument order is target, first, enabled, third, action, flags,
     * kind, and the caller must match the object types to kind.
     */
    public ScreenDispatchLambda(Object target, Object first, boolean enabled, Object third, kotlin.jvm.functions.Function0 action,
                                int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.enabled = enabled;
        this.third = third;
        this.action = action;
        this.flags = flags;
    }

    /**
     * Fixes kind 1. text goes into first and subtitle into third, which matches accountRow's
     * text-then-subtitle order.
     */
    public ScreenDispatchLambda(ArchiveStatus status, String text, String subtitle, boolean enabled, kotlin.jvm.functions.Function0 action, int flags) {
        this.kind = 1;
        this.target = status;
        this.first = text;
        this.enabled = enabled;
        this.third = subtitle;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    UserRepository owner = (UserRepository) target;
                    String name = (String) first;
                    PersonProfileRoutes routes = (PersonProfileRoutes) third;
                    ((Integer) obj2).getClass();
                    // enabled and action pass through unchanged. flags gets its low bit set before
                    // updateChangedFlags, so stored 0 becomes 1.
                    PeopleScreens.showPersonProfile(owner, name, enabled, routes, action,
                            (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    ArchiveStatus status = (ArchiveStatus) target;
                    String text = (String) first;
                    String subtitle = (String) third;
                    ((Integer) obj2).getClass();
                    AppTabs.accountRow(status, text, subtitle, enabled, action,
                            (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    MediaMessage media = (MediaMessage) target;
                    MediaSource source = (MediaSource) first;
                    // A null third casts without error and is passed on as a null Integer.
                    Integer maxLines = (Integer) third;
                    ((Integer) obj2).intValue();
                    MediaViewsKt.FileMediaContent(media, source, enabled, maxLines, action,
                            (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
