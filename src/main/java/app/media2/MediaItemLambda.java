package app.media2;

import kotlin.Unit;
import app.compose.runtime.Composer;
import app.appearance.ProfileRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that draws one media message either as full content or as a thumbnail,
 * chosen by variant. It passes the message, repository and click handler through unchanged.
 */
public final class MediaItemLambda implements Function2 {
    public final int variant;
    public final MediaMessage message;
    public final ProfileRepository repository;
    public final Function0 onClick;

    public MediaItemLambda(MediaMessage mediaMessage, ProfileRepository mediaItem, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.message = mediaMessage;
        this.repository = mediaItem;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags;
        switch (this.variant) {
            // Variant 0 draws MediaMessageContent with flags derived from 1. Every other variant
            // draws MediaThumbnail with flags derived from 385, so any nonzero variant means a
            // thumbnail.
            case 0:
                flags = k2.b_2.updateChangedFlags(1);
                MediaViewsKt2.MediaMessageContent(this.message, this.repository, this.onClick, composer, flags);
                break;
            default:
                flags = k2.b_2.updateChangedFlags(385);
                MediaViewsKt2.MediaThumbnail(this.message, this.repository, this.onClick, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
