/*
 * Function2 that takes a Composer and an Integer, used as composable content. variant chooses one
 * of four renderings: the confirm dialog, the agenda sheet, a call on a stored s2.c_2 value with
 * five stored arguments, or the room screen. Each constructor sets variant and places its
 * arguments in shared Object slots, and invoke casts them back by variant. The Integer argument is
 * unboxed but its value is not used; any flags passed on come from the stored fields.
 */
package app.settings2;

import app.agenda.AgendaComposables;
import app.agenda.ProfileNameCache;
import app.api.model.AccountApi;
import app.api.model.Booking;
import app.appearance.ProfileRepository;
import app.camera.ServiceBridge;
import app.matrix.AccountSession;
import app.room2.RoomScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposeLambdaWrapper implements Function2 {
    /**
     * 0 is ConfirmActionDialog, 1 is showAgendaSheet, 2 is the stored s2.c_2 value, and 3 or any
     * other value is RoomScreen.
     */
    public final int variant;
    /**
     * Its meaning depends on variant. Variants 0 and 2 feed it through updateChangedFlags, variant
     * 1 passes it as the final int, and variant 3 passes it to RoomScreen as an ordinary int
     * argument.
     */
    public final int flags;
    public final Object value;
    public final Object tertiary;
    public final Object fourth;
    public final Object extra;
    public final Object callback;
    public final Object view;

    /**
     * General constructor: i is stored as flags and i2 as variant. Its slot order fits variants 0
     * and 2.
     */
    public ComposeLambdaWrapper(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.variant = i2;
        this.value = obj;
        this.tertiary = obj2;
        this.fourth = obj3;
        this.extra = obj4;
        this.callback = obj5;
        this.view = obj6;
        this.flags = i;
    }

    /**
     * Variant 1: flags takes the last int, i2.
     */
    public ComposeLambdaWrapper(ProfileNameCache profileNameCache, String str, String str2, Booking booking, Function4 function4, Function1 function1, int i, int i2) {
        this.variant = 1;
        this.fourth = profileNameCache;
        this.value = str;
        this.tertiary = str2;
        this.extra = booking;
        this.callback = function4;
        this.view = function1;
        this.flags = i2;
    }

    /**
     * Variant 3: flags holds the int argument i for RoomScreen, not change flags.
     */
    public ComposeLambdaWrapper(AccountSession accountSession, AccountApi accountApi, ProfileRepository profileRepository, String str, int i, Function1 function1, s2.c_2 content, int i2) {
        this.variant = 3;
        this.tertiary = accountSession;
        this.fourth = accountApi;
        this.extra = profileRepository;
        this.value = str;
        this.flags = i;
        this.callback = function1;
        this.view = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // ORing 1 sets bit 0, the force bit of Compose's changed flags, so the dialog
                // recomposes instead of skipping.
                SettingsFlags.ConfirmActionDialog((String) this.value, (String) this.tertiary, (ServiceBridge) this.fourth, (Function2) this.extra, (Function0) this.callback, (Function0) this.view, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                ProfileNameCache profileNameCache = (ProfileNameCache) this.fourth;
                String title = (String) this.value;
                String subtitle = (String) this.tertiary;
                Booking booking = (Booking) this.extra;
                Function4 function4 = (Function4) this.callback;
                Function1 function1 = (Function1) this.view;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Here the change flags are fixed at updateChangedFlags(1), and flags goes in the
                // last argument position instead.
                AgendaComposables.showAgendaSheet(profileNameCache, title, subtitle, booking, function4, function1, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
            }
            case 2: {
                s2.c_2 lambda = (s2.c_2) this.value;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Unlike variant 0, bit 0 is ORed in after updateChangedFlags rather than before
                // it.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1;
                lambda.d(this.tertiary, this.fourth, this.extra, this.callback, this.view, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                AccountSession accountSession = (AccountSession) this.tertiary;
                AccountApi accountApi = (AccountApi) this.fourth;
                ProfileRepository profileRepository = (ProfileRepository) this.extra;
                String str = (String) this.value;
                Function1 function12 = (Function1) this.callback;
                s2.c_2 content = (s2.c_2) this.view;
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // These flags are a constant, not derived from flags. 1572865 is 0x180001, so bit
                // 0 is set here too.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572865);
                RoomScreensKt.RoomScreen(accountSession, accountApi, profileRepository, str, this.flags, function12, content, composer4, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
