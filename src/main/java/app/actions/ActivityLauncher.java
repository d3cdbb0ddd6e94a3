package app.actions;

import a.a_2;

import h.j_2;

import k.c_2;
import k.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind decides what L receives: a MIME type array (kinds 1, 7, 8 and the default) or a permission
 * name (kinds 2 and 5). Otherwise it gets a_2.c of c_2.a (kind 0) or of d_2.a (kinds 3, 4, 6 and 9
 * to 12). The j_2 passed in must accept the argument type its kind sends.
 */
public final class ActivityLauncher implements Function0 {
    public final int kind;
    public final j_2 launcher;

    public ActivityLauncher(j_2 mediaPickerLauncher, int i) {
        this.kind = i;
        this.launcher = mediaPickerLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                j_2 mediaPickerLauncher = this.launcher;
                c_2 imageOnly = c_2.a;
                mediaPickerLauncher.L(a_2.c(imageOnly));
                break;
            case 1:
                String[] strArr = {"*/*"};
                this.launcher.L(strArr);
                break;
            case 2:
                this.launcher.L("android.permission.READ_CONTACTS");
                break;
            case 3:
                j_2 mediaPickerLauncher2 = this.launcher;
                d_2 mediaOnly = d_2.a;
                mediaPickerLauncher2.L(a_2.c(mediaOnly));
                break;
            case 4:
                j_2 mediaPickerLauncher3 = this.launcher;
                d_2 mediaOnly2 = d_2.a;
                mediaPickerLauncher3.L(a_2.c(mediaOnly2));
                break;
            case 5:
                this.launcher.L("android.permission.RECORD_AUDIO");
                break;
            case 6:
                j_2 mediaPickerLauncher4 = this.launcher;
                d_2 mediaOnly3 = d_2.a;
                mediaPickerLauncher4.L(a_2.c(mediaOnly3));
                break;
            case 7:
                String[] strArr2 = {"application/pkcs7-signature", "application/x-pkcs7-signature", "application/octet-stream", "*/*"};
                this.launcher.L(strArr2);
                break;
            case 8:
                String[] strArr3 = {"application/pdf"};
                this.launcher.L(strArr3);
                break;
            case 9:
                j_2 mediaPickerLauncher5 = this.launcher;
                d_2 mediaOnly4 = d_2.a;
                mediaPickerLauncher5.L(a_2.c(mediaOnly4));
                break;
            case 10:
                j_2 mediaPickerLauncher6 = this.launcher;
                d_2 mediaOnly5 = d_2.a;
                mediaPickerLauncher6.L(a_2.c(mediaOnly5));
                break;
            case 11:
                j_2 mediaPickerLauncher7 = this.launcher;
                d_2 mediaOnly6 = d_2.a;
                mediaPickerLauncher7.L(a_2.c(mediaOnly6));
                break;
            case 12:
                j_2 mediaPickerLauncher8 = this.launcher;
                d_2 mediaOnly7 = d_2.a;
                mediaPickerLauncher8.L(a_2.c(mediaOnly7));
                break;
            default:
                // Any kind above 12, or below 0, ends here.
                String[] strArr4 = {"application/zip", "image/webp", "image/png"};
                this.launcher.L(strArr4);
                break;
        }
        return Unit.INSTANCE;
    }
}
