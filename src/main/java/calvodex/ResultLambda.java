package calvodex;

import app.appearance.ProfileRepository;
import app.chat3.RoomListStore;

public final class ResultLambda implements xe.e_2 {
    public final int kind;
    public final PixPreview repository;
    public final RoomListStore host;
    public final ProfileRepository cache;
    public final xe.a_2 action;

    /**
     * The int argument is ignored.
     */
    public ResultLambda(PixPreview pixPreview, RoomListStore roomListStore, ProfileRepository profileRepository, xe.a_2 function0, int ignored, int kind) {
        this.kind = kind;
        this.repository = pixPreview;
        this.host = roomListStore;
        this.cache = profileRepository;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k2.r_2 composer = (k2.r_2) composerArg;
        ((Integer) changedArg).intValue();
        // Every kind shows the same preview, so kind has no effect on output.
        switch (this.kind) {
            case 0:
            default:
                CalvoDexScreens.showPreview(this.repository, this.host, this.cache, this.action, composer, k2.b_2.G(1));
                break;
        }
        return je.a0_2.a;
    }
}
