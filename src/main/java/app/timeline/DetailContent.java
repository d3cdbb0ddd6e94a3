/*
 * Defers a sheet composable for a list and a ProfileRepository. Variant 0 calls
 * MessageActionSheets.MediaInfoSheet and any other variant calls BannerKt.ProfileListSheet, both
 * with the stored dismiss callback and the composer passed to invoke.
 */
package app.timeline;

import java.util.List;

import app.appearance.ProfileRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailContent implements Function2 {
    public final int variant;
    public final int changed;
    public final Function0 onDismiss;
    public final List items;
    public final ProfileRepository profileRepository;

    public DetailContent(List list, ProfileRepository profileRepository, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.items = list;
        this.profileRepository = profileRepository;
        this.onDismiss = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // The stored changed bits get bit 0 set before going through k2.b_2.G, so a stored
                // changed of 0 goes in as 1.
                int flags = k2.b_2.G(this.changed | 1);
                MessageActionSheets.MediaInfoSheet(this.items, this.profileRepository, this.onDismiss, composer, flags);
                break;
            default:
                int flags2 = k2.b_2.G(this.changed | 1);
                BannerKt.ProfileListSheet(this.items, this.profileRepository, this.onDismiss, composer, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
