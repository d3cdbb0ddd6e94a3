package app.api.model;

import functions.Function0;
import java.lang.annotation.Annotation;
import serializers.IntSerializer;
import serializers.ListSerializer;
import serializers.NullableSerializer;
import serializers.SerializationHelper;
import serializers.StringSerializer;

/**
 * index is final, so a given provider always yields the same kind of serializer.
 */
public final class SerializerProvider implements Function0 {
    public final int index;

    public SerializerProvider(int index) {
        this.index = index;
    }

    // Returns the serializer selected by index.
    @Override
    public final Object invoke() {
        // Several indices give equal serializers: 3, 4, 8 and 18 to 22 give string lists; 15, 24
        // and 25 give nullable strings; 10 and 11 give the same companion. Each index keeps its
        // own case.
        switch (index) {
            case 0: return new ListSerializer(BipeQuoteRequestSerializer.INSTANCE);
            case 1: return new ListSerializer(BipeBusinessToolSerializer.INSTANCE);
            case 2: return new ListSerializer(CatalogItemSerializer.INSTANCE);
            case 3: return new ListSerializer(StringSerializer.INSTANCE);
            case 4: return new ListSerializer(StringSerializer.INSTANCE);
            case 5: return new ListSerializer(BipeChatAssignmentSerializer.INSTANCE);
            case 6: return new ListSerializer(BipeBrandMarkInviteSerializer.INSTANCE);
            case 7: return new ListSerializer(BipeGrantedBrandMarkSerializer.INSTANCE);
            case 8: return new ListSerializer(StringSerializer.INSTANCE);
            case 9: return new ListSerializer(BipeHandleChangeSerializer.INSTANCE);
            case 10: return MediaKeepReason.Companion.serializer();
            case 11: return MediaKeepReason.Companion.serializer();
            // Wire names map by position to MediaKeepReason.values(), so kept pairs with the first
            // constant. Reordering the constants changes decoding.
            case 12: return SerializationHelper.createAnnotatedEnumSerializer("chat.bipe.shared.api.BipeKeptMedia.Reason", MediaKeepReason.values(), new String[]{"kept", "scam"}, new Annotation[][]{null, null});
            case 13: return new ListSerializer(BipeKeptMediaSerializer.INSTANCE);
            case 14: return new ListSerializer(BipeInviteSerializer.INSTANCE);
            case 15: return new NullableSerializer(StringSerializer.INSTANCE);
            case 16: return new ListSerializer(BipeCommerceLineSerializer.INSTANCE);
            case 17: return new ListSerializer(IntSerializer.INSTANCE);
            case 18: return new ListSerializer(StringSerializer.INSTANCE);
            case 19: return new ListSerializer(StringSerializer.INSTANCE);
            case 20: return new ListSerializer(StringSerializer.INSTANCE);
            case 21: return new ListSerializer(StringSerializer.INSTANCE);
            case 22: return new ListSerializer(StringSerializer.INSTANCE);
            case 23: return new ListSerializer(BipeProfileFactsSerializer.INSTANCE);
            case 24: return new NullableSerializer(StringSerializer.INSTANCE);
            case 25: return new NullableSerializer(StringSerializer.INSTANCE);
            case 26: return new ListSerializer(BipeQuoteVersionSerializer.INSTANCE);
            case 27: return new ListSerializer(BipeCommerceLineSerializer.INSTANCE);
            case 28: return new ListSerializer(BipeQuoteLineInputSerializer.INSTANCE);
            // Every index outside 0 to 28, negatives included, ends up here.
            default: return BipeReachTier.Companion.serializer();
        }
    }
}
