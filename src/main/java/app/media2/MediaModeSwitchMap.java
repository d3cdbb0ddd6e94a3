package app.media2;

import ba.ForwardStatus;
import app.api.model.MediaMode;
import app.api.model.MediaModeCompanion;

/**
 * Static lookup tables built once at class load, turning enum ordinals into small case numbers for
 * switch statements.
 */
public abstract class MediaModeSwitchMap {
    public static final int[] $SwitchMap$s9$MediaMode;

    static {
        // Sized by the number of MediaMode values. Ordinal 0 maps to 1 and ordinal 1 maps to 2;
        // every further ordinal keeps the default 0, which matches no case in a switch over this
        // table.
        int[] modeMap = new int[MediaMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaModeCompanion companion = MediaMode.Companion;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$s9$MediaMode = modeMap;
        int[] forwardMap = new int[ForwardStatus.values().length];
        try {
            forwardMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ForwardStatus status = ForwardStatus.FORWARDED;
            forwardMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ForwardStatus status = ForwardStatus.FORWARDED;
            forwardMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ForwardStatus status = ForwardStatus.FORWARDED;
            forwardMap[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
