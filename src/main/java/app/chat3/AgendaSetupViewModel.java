/*
 * Factory callback whose kind, fixed at construction, picks what invoke builds on each call.
 * Depending on kind, it returns a Compose mutable state with a fixed starting value, a list of
 * parsed icon shapes, an enum or list serializer for kotlinx.serialization, or a constant after
 * reading a CompositionLocal field. Nothing is cached in this object, so each call runs its branch
 * again. Kinds 0 to 28 have their own branches, and every other value reaches the default branch.
 */
package app.chat3;

import app.account2.ForkVaultAccountSerializer;
import app.api.model.BipeHandleChangeSerializer;
import app.appearance.BadgeComposables;
import app.appearance.PieceRenderer;
import app.appearance.ProfileNames;
import app.appearance.SharedDefaults;
import app.appearance.ShapeSet;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import app.dalbera.model.AccountType;
import app.dalbera.model.DraftEntry;
import app.dalbera.model.BadgeEnvelopeSerializer;
import app.dalbera.model.BipeGuardedAccountSerializer;
import app.dalbera.model.BipeGuardianSerializer;
import app.dalbera.ui.IconShapes;
import app.dalbera.ui.ListTriple;
import app.ui.LocalSettings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.StringSerializer;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class AgendaSetupViewModel implements Function0 {
    public final int kind;

    public AgendaSetupViewModel(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Every state built here uses structural equality, so writing a value equal to the current
        // one, such as FALSE again, does not count as a change.
        switch (this.kind) {
            // Kinds 0 to 9 pass a fixed starting value to mutableStateOf.
            case 0:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                // This state starts as a boxed Integer 0, while the states from kinds 4 and 5
                // start out holding null.
                return SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 8:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 10:
                // Each ListTriple becomes one ShapeSet whose three lists hold the parsed primary,
                // secondary and tertiary paths in source order. For example, a triple with 2, 1
                // and 0 float arrays yields a ShapeSet with lists of sizes 2, 1 and 0.
                Iterable<ListTriple> iterable = (List) IconShapes.smallIconStyle.getValue();
                // collectionSizeOrDefault uses the source's size when it is a Collection and 10
                // otherwise, so this only presizes the list and never changes its contents.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ListTriple listTriple : iterable) {
                    Iterable<float[]> iterable2 = listTriple.primary;
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                    for (float[] fArr : iterable2) {
                        arrayList2.add(PieceRenderer.parsePath(fArr));
                    }
                    Iterable<float[]> iterable3 = listTriple.secondary;
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                    for (float[] fArr2 : iterable3) {
                        arrayList3.add(PieceRenderer.parsePath(fArr2));
                    }
                    Iterable<float[]> iterable4 = listTriple.tertiary;
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable4, 10));
                    for (float[] fArr3 : iterable4) {
                        arrayList4.add(PieceRenderer.parsePath(fArr3));
                    }
                    arrayList.add(new ShapeSet(arrayList2, arrayList3, arrayList4));
                }
                return arrayList;
            case 11: {
                // Only reads the field so that its holder class is initialised; the value is unused.
                CompositionLocal local = ProfileNames.nameCache;
                return null;
            }
            case 12: {
                CompositionLocal local = SharedDefaults.defaultValue;
                // Unlike kinds 11, 13 and 25, which return null, this kind returns FALSE after
                // reading its field.
                return Boolean.FALSE;
            }
            case 13: {
                CompositionLocal local = BadgeComposables.getLocalMapSource();
                return null;
            }
            case 14:
                // The names array is matched to DraftEntry.values() by position, so its three
                // serial names must stay in the same order as the enum's entries. The null
                // annotation rows add nothing per entry.
                return EnumsKt.createAnnotatedEnumSerializer("chat.bipe.shared.BadgeCnpjMethod", DraftEntry.values(), new String[]{"ecnpj", "partner", "staff"}, new Annotation[][]{null, null, null}, null);
            case 15:
                // Same scheme for AccountType with seven serial names, so adding, removing or
                // reordering an AccountType entry needs the same change in this array.
                return EnumsKt.createAnnotatedEnumSerializer("chat.bipe.shared.BadgeLevel", AccountType.values(), new String[]{"pix", "govbr", "institution", "cnpj", "brand-mark", "person", "org"}, new Annotation[][]{null, null, null, null, null, null, null}, null);
            case 16:
                // Kinds 16 and 17 use the serializer from each enum's companion instead of
                // building one from arrays as kinds 14 and 15 do.
                return AccountType.Companion.serializer();
            case 17:
                return DraftEntry.Companion.serializer();
            case 18:
                // Kinds 18 to 24 wrap an element serializer in ArrayListSerializer to get a
                // serializer for a list of that element. Kinds 21, 22 and 23 are identical, and
                // each call returns a new String list serializer.
                return new ArrayListSerializer(BipeGuardianSerializer.INSTANCE);
            case 19:
                return new ArrayListSerializer(BipeGuardedAccountSerializer.INSTANCE);
            case 20:
                return new ArrayListSerializer(BipeHandleChangeSerializer.INSTANCE);
            case 21:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 22:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 23:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 24:
                return new ArrayListSerializer(BadgeEnvelopeSerializer.INSTANCE);
            case 25: {
                CompositionLocal local = LocalSettings.LOCAL;
                return null;
            }
            case 26:
                // Each call builds a new zero IntOffset, so no caller shares an instance.
                return ZeroOffset.getBoxedZeroIntOffset();
            case 27:
                return ZeroOffset.getBoxedZeroIntOffset();
            case 28: {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // NullableSerializer lets a null account pass through encoding and decoding
                // instead of requiring an object.
                return new NullableSerializer(ForkVaultAccountSerializer.INSTANCE);
            }
            default:
                // Every kind outside 0 to 28, negatives included, gets a nullable String
                // serializer.
                return new NullableSerializer(StringSerializer.INSTANCE);
        }
    }
}
