/*
 * Builds ordinal-indexed lookup tables for several enums at class load, where each slot holds a
 * 1-based case number used in place of the ordinal. Each table is sized by its enum's
 * values().length, and each store sits in its own try block catching NoSuchFieldError, so a
 * failing entry leaves that slot at Java's default 0 while the other slots are still filled.
 */
package app.timeline;

import app.model.ModeOption;
import app.model.ModeOptionCompanion;

public abstract class EnumMappings {
    /**
     * Indexed by TimelineItemKind ordinal; ordinals 0 through 10 map to 1 through 11, so ordinal 4
     * reads 5.
     */
    public static final int[] $SwitchMap$app$timeline$TimelineItemKind;
    /**
     * Indexed by ModeOption ordinal; ordinal 0 holds 1 and ordinal 1 holds 2.
     */
    public static final int[] $SwitchMap$app$model$ModeOption;

    static {
        // Eleven stores follow, so values().length must be at least 11, or a store past the end
        // throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do not handle.
        int[] iArr = new int[TimelineItemKind.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[9] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TimelineItemKind kind = TimelineItemKind.MESSAGE;
            iArr[10] = 11;
        } catch (NoSuchFieldError unused) {
        }
        // SendStatus table: ordinals 0 to 4 map straight to 1 to 5, so five constants are needed.
        int[] iArr2 = new int[SendStatus.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SendStatus status = SendStatus.SENDING;
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SendStatus status = SendStatus.SENDING;
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SendStatus status = SendStatus.SENDING;
            iArr2[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SendStatus status = SendStatus.SENDING;
            iArr2[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        // The LoadStatus table is not in ordinal order: ordinal 0 gets 1, ordinal 2 gets 2 and
        // ordinal 1 gets 3.
        int[] iArr3 = new int[LoadStatus.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LoadStatus status = LoadStatus.LOADING;
            iArr3[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LoadStatus status = LoadStatus.LOADING;
            iArr3[1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        // QueueStatus table: ordinal 0 gets 1, ordinal 2 gets 2, ordinal 3 gets 3, ordinal 1 gets
        // 4 and ordinal 4 gets 5.
        int[] iArr4 = new int[QueueStatus.values().length];
        try {
            iArr4[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            QueueStatus status = QueueStatus.WAITING;
            iArr4[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            QueueStatus status = QueueStatus.WAITING;
            iArr4[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            QueueStatus status = QueueStatus.WAITING;
            iArr4[1] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            QueueStatus status = QueueStatus.WAITING;
            iArr4[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        // This field receives the TimelineItemKind table; the other tables are built but not kept.
        $SwitchMap$app$timeline$TimelineItemKind = iArr;
        // ModeOption needs at least two constants, since ordinals 0 and 1 are both written.
        int[] iArr5 = new int[ModeOption.values().length];
        try {
            iArr5[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ModeOptionCompanion companion = ModeOption.Companion;
            iArr5[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$model$ModeOption = iArr5;
    }
}
