package app.invites2;

import app.media2.MediaType;

import app.sticker.StickerSource;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

/**
 * Each id writes a fixed value into f$0, flips it, or reads it back. Ids above 28 fall into the
 * default and write PICKER, the same as id 24.
 */
public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final MutableState f$0;

    public ResetStateAction(MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState;
        switch (this.$r8$classId) {
            case 0:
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
                // calls h1.b_2.d and then throws b4.e_2.
                t3.v_2 value = (t3.v_2) this.f$0.getValue();
                if (value != null) {
                    return value;
                }
                h1.b_2.d("Required value was null.");
                throw new b4.e_2();
            case 4:
                t3.v_2 value2 = (t3.v_2) this.f$0.getValue();
                if (value2 != null) {
                    return value2;
                }
                h1.b_2.d("Required value was null.");
                throw new b4.e_2();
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
                // Id 10 stores a c3.b_2 built from 0L, not a Boolean, so this state must accept
                // that type.
                this.f$0.setValue(new c3.b_2(0L));
                return Unit.INSTANCE;
            case 11:
                t3.v_2 value3 = (t3.v_2) this.f$0.getValue();
                if (value3 != null) {
                    return value3;
                }
                h1.b_2.d("Required value was null.");
                throw new b4.e_2();
            case 12:
                this.f$0.setValue(MediaType.MEDIA);
                return Unit.INSTANCE;
            case 13:
                this.f$0.setValue(MediaType.FILES);
                return Unit.INSTANCE;
            case 14:
                this.f$0.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                // Flips a held Boolean. The cast and unboxing throw if the state holds null or a
                // non-Boolean. Ids 19 and 20 do the same.
                mutableState = this.f$0;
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
                // The held value must be a Number; it goes to g.a_2.u together with 1 and the
                // state itself. Id 25 does the same.
                g.a_2.u((Number) mutableState.getValue(), 1, mutableState);
                return Unit.INSTANCE;
            case 23:
                this.f$0.setValue(StickerSource.IMPORT);
                return Unit.INSTANCE;
            case 24:
                this.f$0.setValue(StickerSource.PICKER);
                return Unit.INSTANCE;
            case 25:
                mutableState = this.f$0;
                g.a_2.u((Number) mutableState.getValue(), 1, mutableState);
                return Unit.INSTANCE;
            case 26:
                this.f$0.setValue("");
                return Unit.INSTANCE;
            case 27:
                this.f$0.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                this.f$0.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.f$0.setValue(StickerSource.PICKER);
                return Unit.INSTANCE;
        }
    }
}
