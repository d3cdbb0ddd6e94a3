/*
 * Composable Function2 that renders CalvoDexScreens.showPreviewShare with the stored PixPreview,
 * RoomListStore, ProfileRepository and action. Every kind takes this same path.
 */
package calvodex;

import app.appearance.ProfileRepository;
import app.chat3.RoomListStore;

public final class ResultLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final PixPreview repository;
    public final RoomListStore host;
    public final ProfileRepository cache;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * The fifth int parameter is ignored. kind is stored but changes nothing.
     */
    public ResultLambda(PixPreview pixPreview, RoomListStore roomListStore, ProfileRepository profileRepository, kotlin.jvm.functions.Function0 function0, int ignored, int kind) {
        this.kind = kind;
        this.repository = pixPreview;
        this.host = roomListStore;
        this.cache = profileRepository;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
            default:
                // The caller's changed flags are read but not used; changed flags of 1 are passed
                // instead.
                CalvoDexScreens.showPreviewShare(this.repository, this.host, this.cache, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
