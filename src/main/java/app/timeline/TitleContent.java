/*
 * Defers a BannerKt.UserDisplayName call for a user id looked up through a UserRepository. It
 * passes the composer from invoke and the constant 1 through k2.b_2.G. Both branches make the same
 * call, so variant only picks which branch runs.
 */
package app.timeline;

import app.people.UserRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleContent implements Function2 {
    public final int variant;
    public final UserRepository userRepository;
    public final String userId;

    public TitleContent(UserRepository userRepository, String str, int i, int i2) {
        this.variant = i2;
        this.userRepository = userRepository;
        this.userId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        int i = this.variant;
        switch (i) {
            case 0:
                BannerKt.UserDisplayName(this.userRepository, this.userId, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
            default:
                BannerKt.UserDisplayName(this.userRepository, this.userId, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
        }
    }
}
