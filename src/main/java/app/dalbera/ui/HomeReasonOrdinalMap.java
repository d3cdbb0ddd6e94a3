/*
 * Builds, once at class load, a table from HomeReason ordinals to small case numbers for switch
 * statements. Each entry is set inside its own try block, so a constant missing at run time leaves
 * its slot at zero instead of failing class loading.
 */
package app.dalbera.ui;

import chat.bipe.core.HomeChatKind;
import chat.bipe.core.HomeReason;

/** Ordinal tables for switching over enum values. */
public abstract class HomeReasonOrdinalMap {
    // Holds the HomeReason table built below.
    public static final int[] $SwitchMap$app$bipe$ui$SenderKind;

    static {
        int[] senderKindOrdinals = new int[HomeChatKind.values().length];
        try {
            senderKindOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HomeChatKind kind = HomeChatKind.PERSON;
            senderKindOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HomeChatKind kind = HomeChatKind.PERSON;
            senderKindOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized by the enum's constant count; slots never assigned stay 0, so a switch on them
        // takes its default branch.
        int[] reasonOrdinals = new int[HomeReason.values().length];
        try {
            // MENTION maps to case 1 and UNANSWERED to case 2, whatever their ordinal positions.
            reasonOrdinals[HomeReason.MENTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reasonOrdinals[HomeReason.UNANSWERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$bipe$ui$SenderKind = reasonOrdinals;
    }
}
