/*
 * Performs one small action on a single MutableState, picked by the id fixed at construction. Most
 * ids write a constant into the state: TRUE, FALSE, null, an empty string, a zero Offset, a
 * MediaType or a StickerSource value. Ids 16, 19 and 20 flip a Boolean, 22 and 25 add one to a
 * count, and 3, 4 and 11 read the state instead of writing it. The state's value type must match
 * the id it is used with, because the casts fail otherwise.
 */
package app.invites2;

import app.media2.MediaType;

import app.sticker.StickerSource;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final MutableState f$0;

    public ResetStateAction(MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
    }

    @Override
    public final Object invoke() {
        // Shared by the branches that read the state before writing it back.
        MutableState mutableState;
        // Ids 0 to 28 have their own branches; every other id falls through to default.
        switch (this.$r8$classId) {
            case 0:
                // Ids 0, 5, 21 and 27 set TRUE; ids 1, 2, 6 to 9, 15, 17, 18 and 28 set FALSE.
                this.f$0.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                // Ids 3, 4 and 11 return the held value itself rather than Unit.INSTANCE. A null value
                // throws IllegalStateException.
                androidx.compose.ui.layout.LayoutCoordinates value = (androidx.compose.ui.layout.LayoutCoordinates) this.f$0.getValue();
                if (value != null) {
                    return value;
                }
                throw new IllegalStateException("Required value was null.");
            case 4:
                androidx.compose.ui.layout.LayoutCoordinates value2 = (androidx.compose.ui.layout.LayoutCoordinates) this.f$0.getValue();
                if (value2 != null) {
                    return value2;
                }
                throw new IllegalStateException("Required value was null.");
            case 5:
                this.f$0.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                // Id 10 stores an Offset built from 0L, not a Boolean, so this state must accept
                // that type.
                this.f$0.setValue(InviteStatesKt.zeroOffset());
                return Unit.INSTANCE;
            case 11:
                androidx.compose.ui.layout.LayoutCoordinates value3 = (androidx.compose.ui.layout.LayoutCoordinates) this.f$0.getValue();
                if (value3 != null) {
                    return value3;
                }
                throw new IllegalStateException("Required value was null.");
            case 12:
                // Ids 12 and 13 switch the state between MediaType.MEDIA and MediaType.FILES.
                this.f$0.setValue(MediaType.MEDIA);
                return Unit.INSTANCE;
            case 13:
                this.f$0.setValue(MediaType.FILES);
                return Unit.INSTANCE;
            case 14:
                // Unlike the Boolean ids, id 14 clears the state to null.
                this.f$0.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                mutableState = this.f$0;
                // Flips the Boolean, so FALSE becomes TRUE and TRUE becomes FALSE. A null value
                // throws NullPointerException on unboxing, and a non-Boolean throws
                // ClassCastException. Ids 19 and 20 do the same.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 17:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                mutableState = this.f$0;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 20:
                mutableState = this.f$0;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 21:
                this.f$0.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                mutableState = this.f$0;
                // The held value must be a Number; one is added to it and written back into the
                // state itself. Id 25 does the same.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            case 23:
                // Ids 23 and 24 choose between StickerSource.IMPORT and StickerSource.PICKER.
                this.f$0.setValue(StickerSource.IMPORT);
                return Unit.INSTANCE;
            case 24:
                this.f$0.setValue(StickerSource.PICKER);
                return Unit.INSTANCE;
            case 25:
                mutableState = this.f$0;
                // For example, a held 4 becomes 5. The sum wraps on overflow, so Integer.MAX_VALUE
                // becomes Integer.MIN_VALUE, and a null value throws NullPointerException.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            case 26:
                // Id 26 empties a text state.
                this.f$0.setValue("");
                return Unit.INSTANCE;
            case 27:
                this.f$0.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Any id above 28 or below 0 lands here and sets PICKER, exactly like id 24.
                this.f$0.setValue(StickerSource.PICKER);
                return Unit.INSTANCE;
        }
    }
}
