/*
 * Wraps a Compose activity-result launcher in a no-argument function that starts one fixed
 * request, chosen by kind, on each invocation and returns Unit. Each call builds a fresh argument,
 * either a new PickVisualMediaRequest or a new String array, or passes a permission string
 * directly. Repeated invocations therefore launch repeated requests.
 */
package app.actions;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind decides what launch receives: a MIME type array (kinds 1, 7, 8 and the default) or a permission
 * name (kinds 2 and 5). Otherwise it gets a PickVisualMediaRequest of ImageOnly (kind 0) or of VideoOnly (kinds 3, 4, 6 and 9
 * to 12). The ManagedActivityResultLauncher passed in must accept the argument type its kind sends.
 */
public final class ActivityLauncher implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 12, negatives included, falls to the
     * default list of zip, webp and png types.
     */
    public final int kind;
    public final ManagedActivityResultLauncher launcher;

    /**
     * Takes the launcher first and kind second, the reverse of the field order.
     */
    public ActivityLauncher(ManagedActivityResultLauncher mediaPickerLauncher, int i) {
        this.kind = i;
        this.launcher = mediaPickerLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 is the only kind that asks the visual media picker for images; every
                // other picker kind asks for VideoOnly.
                ManagedActivityResultLauncher mediaPickerLauncher = this.launcher;
                PickVisualMedia.ImageOnly imageOnly = PickVisualMedia.ImageOnly.INSTANCE;
                mediaPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(imageOnly).build());
                break;
            case 1:
                // A single wildcard entry, so a file of any MIME type can be chosen.
                String[] strArr = {"*/*"};
                this.launcher.launch(strArr);
                break;
            case 2:
                // The launch input here is the bare permission name, not an array.
                this.launcher.launch("android.permission.READ_CONTACTS");
                break;
            case 3:
                ManagedActivityResultLauncher mediaPickerLauncher2 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher2.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly).build());
                break;
            case 4:
                ManagedActivityResultLauncher mediaPickerLauncher3 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly2 = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher3.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly2).build());
                break;
            case 5:
                this.launcher.launch("android.permission.RECORD_AUDIO");
                break;
            case 6:
                ManagedActivityResultLauncher mediaPickerLauncher4 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly3 = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher4.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly3).build());
                break;
            case 7:
                // Lists the two PKCS#7 signature types first, then octet-stream, then a final
                // wildcard. Because of the wildcard, a file is still selectable when it reports
                // none of the specific types.
                String[] strArr2 = {"application/pkcs7-signature", "application/x-pkcs7-signature", "application/octet-stream", "*/*"};
                this.launcher.launch(strArr2);
                break;
            case 8:
                // Only the PDF type is offered.
                String[] strArr3 = {"application/pdf"};
                this.launcher.launch(strArr3);
                break;
            case 9:
                ManagedActivityResultLauncher mediaPickerLauncher5 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly4 = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher5.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly4).build());
                break;
            case 10:
                ManagedActivityResultLauncher mediaPickerLauncher6 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly5 = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher6.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly5).build());
                break;
            case 11:
                ManagedActivityResultLauncher mediaPickerLauncher7 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly6 = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher7.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly6).build());
                break;
            case 12:
                ManagedActivityResultLauncher mediaPickerLauncher8 = this.launcher;
                PickVisualMedia.VideoOnly mediaOnly7 = PickVisualMedia.VideoOnly.INSTANCE;
                mediaPickerLauncher8.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaOnly7).build());
                break;
            default:
                String[] strArr4 = {"application/zip", "image/webp", "image/png"};
                this.launcher.launch(strArr4);
                break;
        }
        // Every branch returns Unit, so the caller gets nothing from the launch itself. The chosen
        // item or permission result arrives through the launcher's own result callback.
        return Unit.INSTANCE;
    }
}
