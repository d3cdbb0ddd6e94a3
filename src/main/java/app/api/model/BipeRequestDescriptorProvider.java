/*
 * Function0 that yields one of several serializers or values, chosen by an index fixed at
 * construction. Indexes 0 to 9 build list serializers around one element serializer, 10 and 12 to
 * 20 (except 18) build fresh objects, 23 builds a descriptor named kotlin.Unit, and 24 to 28
 * return existing static fields. Indexes 11, 18, 21, 22 and any unlisted value return null. Every
 * building branch makes a new object on each invoke, so callers needing one shared instance must
 * keep the result.
 */
package app.api.model;

import java.util.LinkedHashMap;

import app.room2.RoomPanel;
import app.room2.RoomScreensKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class BipeRequestDescriptorProvider implements kotlin.jvm.functions.Function0 {
    /**
     * Set once by a constructor; every invoke call reads it to pick its branch.
     */
    public final int index;

    public BipeRequestDescriptorProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 9 each build a new serializer per call, so repeated calls with one index give
        // distinct objects.
        switch (this.index) {
            case 0:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeOrderLineInputSerializer.INSTANCE);
            case 1:
                return new kotlinx.serialization.internal.ArrayListSerializer(QueueEntrySerializer.INSTANCE);
            case 2:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeQueuePositionSerializer.INSTANCE);
            case 3:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeQuoteLineInputSerializer.INSTANCE);
            case 4:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeQuoteSerializer.INSTANCE);
            case 5:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeQuoteRequestSerializer.INSTANCE);
            case 6:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 7:
                // This wraps the same inner value as case 6, but in wf.f0_2 instead of kotlinx.serialization.internal.ArrayListSerializer.
                return new wf.f0_2(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 8:
                return new kotlinx.serialization.internal.ArrayListSerializer(CatalogItemSerializer.INSTANCE);
            case 9:
                return new kotlinx.serialization.internal.ArrayListSerializer(BipeWorkSuggestionSerializer.Companion.getInstance());
            // A fresh empty LinkedHashMap is wrapped on each call, so no two results share
            // entries.
            case 10:
                return new t2.d_2(new LinkedHashMap());
            case 11:
                // Only reads the composition local; no value is produced.
                k2.s2_2 compositionLocal = t2.h_2.a;
                return null;
            // Cases 12 to 20, bar 18, pass a starting value (RoomPanel.NONE, Boolean.FALSE or
            // null) to k2.b_2.w; cases 14, 15, 16 and 20 are identical, as are 13, 17 and 19.
            case 12:
                return k2.b_2.w(RoomPanel.NONE);
            case 13:
                return k2.b_2.w(Boolean.FALSE);
            case 14:
                return k2.b_2.w(null);
            case 15:
                return k2.b_2.w(null);
            case 16:
                return k2.b_2.w(null);
            case 17:
                return k2.b_2.w(Boolean.FALSE);
            case 18:
                // Like cases 11, 21, 22 and the default, this only reads a static field and
                // returns null.
                k2.s2_2 roomNavigatorLocal = RoomScreensKt.LocalRoomNavigator;
                return null;
            case 19:
                return k2.b_2.w(Boolean.FALSE);
            case 20:
                return k2.b_2.w(null);
            case 21:
                k2.s2_2 compositionLocal2 = v2.c_2.a;
                return null;
            case 22:
                k2.s2_2 compositionLocal3 = v2.e_2.a;
                return null;
            // This is the branch the second constructor always selects.
            case 23: {
                // Descriptor for kotlin.Unit, built without elements.
                uf.g_2 kind = uf.g_2.g;
                // An empty array, so the descriptor is built with no type parameters.
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                if (ff.p_2.v0("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(uf.g_2.d)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                uf.a_2 builder = new uf.a_2("kotlin.Unit");
                return new uf.e_2("kotlin.Unit", kind, builder.b.size(), ke.m_2.q0(typeParameters), builder);
            }
            // Cases 24 to 28 return existing static fields rather than building anything.
            case 24:
                return xf.x_2.b;
            case 25:
                return xf.t_2.b;
            case 26:
                return xf.p_2.b;
            case 27:
                return xf.w_2.b;
            case 28:
                return xf.e_2.b;
            // Any index not listed, including negatives and values above 28, lands here and
            // returns null.
            default:
                k2.c0_2 compositionLocal4 = y1.g_2.a;
                return null;
        }
    }

    /**
     * The serializer argument is not kept; this constructor only fixes index at 23, the
     * kotlin.Unit descriptor branch.
     */
    public BipeRequestDescriptorProvider(wf.n0_2 serializer) {
        this.index = 23;
    }
}
