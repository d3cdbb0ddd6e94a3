package app.media2;

import app.settings2.MediaPreviewPolicy;

import org.gallarel.rustcomponents.sdk.MediaPreviews;

/**
 * Static table built at class load that turns MediaPreviews ordinals into case numbers for switch
 * statements.
 */
public abstract class MediaPreviewsSwitchMap {
    public static final int[] $SwitchMap$h9$MediaPreviewPolicy;

    static {
        int[] policyMap = new int[MediaPreviewPolicy.values().length];
        try {
            policyMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaPreviewPolicy policy = MediaPreviewPolicy.ALWAYS;
            policyMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MediaPreviewPolicy policy = MediaPreviewPolicy.ALWAYS;
            policyMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Uses each constant's real ordinal: ON maps to 1, PRIVATE to 2 and OFF to 3. Any other
        // constant keeps 0 and matches no case.
        int[] previewsMap = new int[MediaPreviews.values().length];
        try {
            previewsMap[MediaPreviews.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            previewsMap[MediaPreviews.PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            previewsMap[MediaPreviews.OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$h9$MediaPreviewPolicy = previewsMap;
    }
}
