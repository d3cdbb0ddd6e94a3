/*
 * Wraps a d0_2 delegate in one of three modes chosen by the constructor argument. Each mode gives
 * the delegate its own MIME type string: image/heif, image/avif or image/webp. Method a runs the
 * mode's own header test on the input, which it casts to k_2. The test reads four-byte groups into
 * the array of field b and compares y() against fixed constants. Methods e, f and g pass straight
 * to c in every branch, so a is the only method whose behaviour differs by mode.
 */
package a8;

import collections.v_2;

import u6.d0_2;
import u6.k_2;
import u6.n_2;
import u6.o_2;
import u6.p_2;
import u6.r_2;

public final class a_2 implements n_2 {
    /**
     * Mode, fixed at construction and switched on by the constructor and by a. Mode 0 pairs with
     * the WEBP test, 1 with the heic test and 2 with the avif test.
     */
    public final int a;
    /**
     * Scratch holder for the header reads in a. Each test calls F(4) on it and then reads into its
     * array a.
     */
    public final v_2 b;
    /**
     * Delegate built with -1, -1 and the mode's MIME type. Every call to e, f or g goes to it.
     */
    public final d0_2 c;

    /**
     * Each branch builds its own v_2(4), so the branches differ only in the MIME string given to
     * d0_2.
     */
    public a_2(int i) {
        this.a = i;
        switch (i) {
            case 1:
                this.b = new v_2(4);
                this.c = new d0_2(-1, -1, "image/heif");
                return;
            case 2:
                this.b = new v_2(4);
                this.c = new d0_2(-1, -1, "image/avif");
                return;
            default:
                this.b = new v_2(4);
                this.c = new d0_2(-1, -1, "image/webp");
                return;
        }
    }

    private final void b() {}

    private final void c() {}

    private final void d() {}

    @Override
    public final boolean a(o_2 deviceInfoState) {
        // z starts true, so the default branch only has to clear it on a mismatch. z2 starts
        // false, so cases 0 and 1 only have to set it on a match.
        boolean z = true;
        boolean z2 = false;
        switch (this.a) {
            case 0:
                v_2 roomStateHolder = this.b;
                roomStateHolder.F(4);
                k_2 packItem = (k_2) deviceInfoState;
                // Fills offsets 0 to 3 of the holder's array from the input, and y() is then
                // compared against the expected constant.
                packItem.f(roomStateHolder.a, 0, 4, false);
                // "RIFF"
                if (roomStateHolder.y() == 1380533830L) {
                    // Runs between the two signature reads, so the second four bytes are taken
                    // only after this call.
                    packItem.a(4, false);
                    roomStateHolder.F(4);
                    packItem.f(roomStateHolder.a, 0, 4, false);
                    // "WEBP"
                    if (roomStateHolder.y() == 1464156752L) {
                        z2 = true;
                    }
                }
                // True only when both the first and the second group matched.
                return z2;
            case 1:
                k_2 packItem2 = (k_2) deviceInfoState;
                // Unlike case 0, this calls a(4, false) before the first read. The two groups are
                // then compared in turn.
                packItem2.a(4, false);
                v_2 roomStateHolder2 = this.b;
                roomStateHolder2.F(4);
                packItem2.f(roomStateHolder2.a, 0, 4, false);
                // "ftyp"
                if (roomStateHolder2.y() != 1718909296) {
                    // A mismatch on the first group ends the test without reading the second.
                    return false;
                }
                roomStateHolder2.F(4);
                packItem2.f(roomStateHolder2.a, 0, 4, false);
                // "heic"
                if (roomStateHolder2.y() == 1751476579) {
                    z2 = true;
                }
                return z2;
            default:
                k_2 packItem3 = (k_2) deviceInfoState;
                // Same two-step test as case 1; only the constant for the second group differs.
                packItem3.a(4, false);
                v_2 roomStateHolder3 = this.b;
                roomStateHolder3.F(4);
                packItem3.f(roomStateHolder3.a, 0, 4, false);
                // "ftyp"
                if (roomStateHolder3.y() != 1718909296) {
                    return false;
                }
                roomStateHolder3.F(4);
                packItem3.f(roomStateHolder3.a, 0, 4, false);
                // "avif"
                if (roomStateHolder3.y() != 1635150182) {
                    z = false;
                }
                return z;
        }
    }

    @Override
    public final void e(p_2 creationStatus) {
        switch (this.a) {
            case 0:
                // All three branches forward to the same delegate, so the switch chooses no
                // different path.
                this.c.e(creationStatus);
                return;
            case 1:
                this.c.e(creationStatus);
                return;
            default:
                this.c.e(creationStatus);
                return;
        }
    }

    @Override
    public final void f(long j, long j2) {
        switch (this.a) {
            case 0:
                this.c.f(j, j2);
                return;
            case 1:
                this.c.f(j, j2);
                return;
            default:
                this.c.f(j, j2);
                return;
        }
    }

    @Override
    public final int g(o_2 deviceInfoState, r_2 pixPreview) {
        switch (this.a) {
            case 0:
                return this.c.g(deviceInfoState, pixPreview);
            case 1:
                return this.c.g(deviceInfoState, pixPreview);
            default:
                return this.c.g(deviceInfoState, pixPreview);
        }
    }

    @Override
    public final void release() {
        switch (this.a) {
        }
    }
}
