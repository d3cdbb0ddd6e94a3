/*
 * Defers a BannerKt.RoomScreen call that receives every room-screen input this class stores. These
 * are the session, the profile and user repositories, the room id, the navigation and dismiss
 * callbacks, the encryption wrapper, the selection callback, title, subtitle, day focus, the
 * enabled flag and the event id. invoke adds the composer it is given, two flag words derived from
 * changed and changed1, and defaultMask unchanged. Every case of the switch, 0 through 5 and
 * default, makes the same call, so variant never changes the result.
 */
package app.timeline;

import app.appearance.ProfileRepository;
import app.camera.EncryptionWrapper;
import app.matrix.AccountSession;
import app.people.UserRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TimelineContent implements Function2 {
    public final int variant;
    public final AccountSession session;
    public final ProfileRepository profileRepository;
    public final String roomId;
    public final Function0 onBack;
    public final Function0 onInfo;
    public final Function0 onMembers;
    public final Function0 onMedia;
    public final EncryptionWrapper encryption;
    public final UserRepository userRepository;
    /**
     * Unlike the other callbacks stored here, this one takes one argument.
     */
    public final Function1 onSelect;
    public final String title;
    public final String subtitle;
    public final DayFocus dayFocus;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final String eventId;
    /**
     * Flag word for the first group of parameters, and invoke always sets its bit 0 before use.
     */
    public final int changed;
    /**
     * Second flag word, which goes through k2.b_2.G without bit 0 being set.
     */
    public final int changed1;
    /**
     * Handed to RoomScreen as it is, never transformed.
     */
    public final int defaultMask;

    /**
     * Arguments map in order: str to roomId, function0 to onBack, function02 to onInfo, function03
     * to onMembers, function04 to onMedia, str2 to title, str3 to subtitle, function05 to
     * onDismiss, str4 to eventId, i to changed, i2 to changed1, i3 to defaultMask and i4 to
     * variant. Keep this order at call sites, because several parameters share a type and a swap
     * would still compile.
     */
    public TimelineContent(AccountSession accountSession, ProfileRepository profileRepository, String str, Function0 function0, Function0 function02, Function0 function03, Function0 function04, EncryptionWrapper encryptionWrapper, UserRepository userRepository, Function1 function1, String str2, String str3, DayFocus dayFocus, boolean z, Function0 function05, String str4, int i, int i2, int i3, int i4) {
        this.variant = i4;
        this.session = accountSession;
        this.profileRepository = profileRepository;
        this.roomId = str;
        this.onBack = function0;
        this.onInfo = function02;
        this.onMembers = function03;
        this.onMedia = function04;
        this.encryption = encryptionWrapper;
        this.userRepository = userRepository;
        this.onSelect = function1;
        this.title = str2;
        this.subtitle = str3;
        this.dayFocus = dayFocus;
        this.enabled = z;
        this.onDismiss = function05;
        this.eventId = str4;
        this.changed = i;
        this.changed1 = i2;
        this.defaultMask = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The int argument of invoke is read and discarded, and only the composer is used.
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0: {
                // changed | 1 forces bit 0 on, while changed1 goes on as stored. For example,
                // changed 6 becomes 7 and changed1 6 stays 6 before k2.b_2.G.
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
            case 1: {
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
            case 2: {
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
            case 3: {
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
            case 4: {
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
            case 5: {
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
            // Negative variants and those above 5 land here and make the same call.
            default: {
                int flags = k2.b_2.G(this.changed | 1);
                int flags1 = k2.b_2.G(this.changed1);
                BannerKt.RoomScreen(this.session, this.profileRepository, this.roomId, this.onBack, this.onInfo, this.onMembers, this.onMedia, this.encryption, this.userRepository, this.onSelect, this.title, this.subtitle, this.dayFocus, this.enabled, this.onDismiss, this.eventId, composer, flags, flags1, this.defaultMask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
