/*
 * Function0 that yields one kotlinx serializer chosen by the index fixed at construction. Some
 * indexes return a model's companion serializer, some build enum serializers that pair each
 * constant with a wire name by position, and the rest build list serializers around one element
 * serializer. Several indexes give equivalent results, and any index below 0 or above 28 takes the
 * default branch. Enum and list branches build a new serializer on each call.
 */
package app.api.model;

import java.lang.annotation.Annotation;


public final class BipeSerializerProvider implements kotlin.jvm.functions.Function0<kotlinx.serialization.KSerializer<?>> {
    /**
     * Set once; read by every invoke call to choose a branch.
     */
    public final int index;

    public BipeSerializerProvider(int i) {
        this.index = i;
    }

    @Override
    public final kotlinx.serialization.KSerializer<?> invoke() {
        switch (this.index) {
            case 0:
                // Case 0 goes through BipeRaiseOption's companion, while case 1 builds a
                // serializer for the same enum directly.
                return BipeRaiseOption.Companion.serializer();
            case 1:
                // Names pair with BipeRaiseOption.values() by position, so the first constant is
                // written as "verify" and the second as "wait"; reordering the constants changes
                // the wire form. One null annotation row per constant means no entry carries extra
                // annotations.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("chat.bipe.shared.api.BipeReachStatus.RaiseBy", BipeRaiseOption.values(), new String[]{"verify", "wait"}, new Annotation[][]{null, null});
            case 2:
                // Six names and six null annotation rows, matched by position with
                // BipeReachTier.values(), from "unattested" to "slowed".
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("chat.bipe.shared.api.BipeReachStatus.Tier", BipeReachTier.values(), new String[]{"unattested", "new", "normal", "verified", "company", "slowed"}, new Annotation[][]{null, null, null, null, null, null});
            // Indexes 3, 6 and 8 all return RecoveryPurpose's companion serializer; 4 and 5 both
            // return RecoveryState2's.
            case 3:
                return RecoveryPurpose.Companion.serializer();
            case 4:
                return RecoveryState2.Companion.serializer();
            case 5:
                return RecoveryState2.Companion.serializer();
            case 6:
                return RecoveryPurpose.Companion.serializer();
            case 7:
                // "access" and "pin_reset" pair with the RecoveryPurpose constants in declaration
                // order; case 9 does the same for four recovery states.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("chat.bipe.shared.api.BipeRecoveryPurpose", RecoveryPurpose.values(), new String[]{"access", "pin_reset"}, new Annotation[][]{null, null});
            case 8:
                return RecoveryPurpose.Companion.serializer();
            case 9:
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("chat.bipe.shared.api.BipeRecoveryState", RecoveryState2.values(), new String[]{"waiting", "completed", "cancelled", "expired"}, new Annotation[][]{null, null, null, null});
            case 10:
                // Same result as case 12; other matching groups are 15 and 19, 16 and the default,
                // and 21, 22, 26 and 27 for string lists.
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeSeatDeviceSerializer.INSTANCE);
            case 11:
                return new kotlinx.serialization.internal.ArrayListSerializer(SeatSerializer.INSTANCE);
            case 12:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeSeatDeviceSerializer.INSTANCE);
            case 13:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeSlotSerializer.INSTANCE);
            case 14:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeSlotDaySerializer.INSTANCE);
            case 15:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeBookingSerializer.INSTANCE);
            case 16:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeOrderSerializer.INSTANCE);
            case 17:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeWorkMemberSerializer.INSTANCE);
            case 18:
                return new kotlinx.serialization.internal.ArrayListSerializer(WorkSetupStepSerializer.INSTANCE);
            case 19:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeBookingSerializer.INSTANCE);
            case 20:
                return new kotlinx.serialization.internal.ArrayListSerializer(BusyImportSerializer.INSTANCE);
            case 21:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 22:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 23:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeContactMatchSerializer.INSTANCE);
            case 24:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeGroupLinkSerializer.INSTANCE);
            case 25:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeHeldBrandMarkSerializer.INSTANCE);
            case 26:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 27:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 28:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeOrderLineInputSerializer.INSTANCE);
            // Covers index 29 and every value outside 0 to 28.
            default:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeOrderSerializer.INSTANCE);
        }
    }
}
