/*
 * Deferred serializer factory: each instance is fixed to one index at construction, and invoke()
 * maps that index to a serializer, so one class can serve as many lazy providers. Indexes 0 to 28
 * have explicit cases; several produce equivalent serializers, such as string lists at 3, 4, 8 and
 * 18 to 22, nullable strings at 15, 24 and 25, and commerce line lists at 16 and 27. List and
 * nullable wrappers are built anew on every call rather than cached.
 */
package app.api.model;

import kotlin.jvm.functions.Function0;
import java.lang.annotation.Annotation;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerProvider implements Function0 {
    /**
     * Chooses the branch in invoke(); it never changes after construction, so repeated calls
     * return serializers of the same shape.
     */
    public final int index;

    public SerializerProvider(int index) {
        this.index = index;
    }

    // Returns the serializer selected by index.
    @Override
    public final Object invoke() {
        // For example, index 17 wraps IntSerializer in a list serializer, while index 9 gives a
        // list of handle-change entries.
        switch (index) {
            case 0: return new ArrayListSerializer(BipeQuoteRequestSerializer.INSTANCE);
            case 1: return new ArrayListSerializer(BipeBusinessToolSerializer.INSTANCE);
            case 2: return new ArrayListSerializer(CatalogItemSerializer.INSTANCE);
            case 3: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 4: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 5: return new ArrayListSerializer(BipeChatAssignmentSerializer.INSTANCE);
            case 6: return new ArrayListSerializer(BipeBrandMarkInviteSerializer.INSTANCE);
            case 7: return new ArrayListSerializer(BipeGrantedBrandMarkSerializer.INSTANCE);
            case 8: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 9: return new ArrayListSerializer(BipeHandleChangeSerializer.INSTANCE);
            case 10: return MediaKeepReason.Companion.serializer();
            case 11: return MediaKeepReason.Companion.serializer();
            // Builds an enum serializer under the given serial name, mapping the MediaKeepReason
            // constants, in values() order, to the serial names kept and scam, with no annotations
            // on either entry.
            case 12: return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("chat.bipe.shared.api.BipeKeptMedia.Reason", MediaKeepReason.values(), new String[]{"kept", "scam"}, new Annotation[][]{null, null});
            case 13: return new ArrayListSerializer(BipeKeptMediaSerializer.Companion.getInstance());
            case 14: return new ArrayListSerializer(BipeInviteSerializer.INSTANCE);
            case 15: return new NullableSerializer(StringSerializer.INSTANCE);
            case 16: return new ArrayListSerializer(BipeCommerceLineSerializer.INSTANCE);
            case 17: return new ArrayListSerializer(IntSerializer.INSTANCE);
            case 18: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 19: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 20: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 21: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 22: return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 23: return new ArrayListSerializer(BipeProfileFactsSerializer.INSTANCE);
            case 24: return new NullableSerializer(StringSerializer.INSTANCE);
            case 25: return new NullableSerializer(StringSerializer.INSTANCE);
            case 26: return new ArrayListSerializer(BipeQuoteVersionSerializer.INSTANCE);
            case 27: return new ArrayListSerializer(BipeCommerceLineSerializer.INSTANCE);
            case 28: return new ArrayListSerializer(BipeQuoteLineInputSerializer.INSTANCE);
            // Every index outside 0 to 28, including negatives or 40, falls through to the
            // BipeReachTier serializer.
            default: return BipeReachTier.Companion.serializer();
        }
    }
}
