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
    public final a1_2 f$0;

    public ResetStateAction(a1_2 mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
    }

    @Override
    public final Object invoke() {
        a1_2 mutableState;
        switch (this.$r8$classId) {
            case 0:
                this.f$0.setValue(Boolean.TRUE);
                return a0_2.a;
            case 1:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 2:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 3:
                // Ids 3, 4 and 11 return the held value itself rather than a0_2.a. A null value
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
                return a0_2.a;
            case 6:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 7:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 8:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 9:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 10:
                // Id 10 stores a c3.b_2 built from 0L, not a Boolean, so this state must accept
                // that type.
                this.f$0.setValue(new c3.b_2(0L));
                return a0_2.a;
            case 11:
                t3.v_2 value3 = (t3.v_2) this.f$0.getValue();
                if (value3 != null) {
                    return value3;
                }
                h1.b_2.d("Required value was null.");
                throw new b4.e_2();
            case 12:
                this.f$0.setValue(MediaType.MEDIA);
                return a0_2.a;
            case 13:
                this.f$0.setValue(MediaType.FILES);
                return a0_2.a;
            case 14:
                this.f$0.setValue(null);
                return a0_2.a;
            case 15:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 16:
                // Flips a held Boolean. The cast and unboxing throw if the state holds null or a
                // non-Boolean. Ids 19 and 20 do the same.
                mutableState = this.f$0;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return a0_2.a;
            case 17:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 18:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            case 19:
                mutableState = this.f$0;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return a0_2.a;
            case 20:
                mutableState = this.f$0;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return a0_2.a;
            case 21:
                this.f$0.setValue(Boolean.TRUE);
                return a0_2.a;
            case 22:
                mutableState = this.f$0;
                // The held value must be a Number; it goes to g.a_2.u together with 1 and the
                // state itself. Id 25 does the same.
                g.a_2.u((Number) mutableState.getValue(), 1, mutableState);
                return a0_2.a;
            case 23:
                this.f$0.setValue(StickerSource.IMPORT);
                return a0_2.a;
            case 24:
                this.f$0.setValue(StickerSource.PICKER);
                return a0_2.a;
            case 25:
                mutableState = this.f$0;
                g.a_2.u((Number) mutableState.getValue(), 1, mutableState);
                return a0_2.a;
            case 26:
                this.f$0.setValue("");
                return a0_2.a;
            case 27:
                this.f$0.setValue(Boolean.TRUE);
                return a0_2.a;
            case 28:
                this.f$0.setValue(Boolean.FALSE);
                return a0_2.a;
            default:
                this.f$0.setValue(StickerSource.PICKER);
                return a0_2.a;
        }
    }
}
