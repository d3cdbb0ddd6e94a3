package app.dalbera.ui;

import app.ui.lambdas.t_2;

/**
 * All Bipe colours of one palette, each held as a packed colour value.
 */
public final class BipeColors {
    // Surfaces.
    public final long surfaceBase;
    public final long surfaceRaised;
    public final long surfaceSunken;

    // Ink.
    public final long inkPrimary;
    public final long inkSecondary;
    public final long inkDisabled;
    /** Ink drawn on the accent fill. **/public final long inkOnAccent;

    // Glyphs.
    public final long glyphPrimary;
    /**
     * All four palettes give the glyph colours the same values as inkPrimary and inkSecondary.
     * They are separate fields, so they may still diverge.
     */
    public final long glyphSecondary;

    // Lines.
    public final long lineSubtle;
    public final long lineStrong;

    // Accent.
    public final long accentInk;
    /**
     * copy replaces accentInk through accentWash together. Every palette passes the same value for
     * accentInk and accentFill.
     */
    public final long accentFill;
    public final long accentFillPressed;
    public final long accentWash;

    // Message bubbles.
    public final long bubbleOwn;
    /**
     * copy keeps this from the source palette; only bubbleOwn is replaced.
     */
    public final long bubbleOther;

    // Chat background.
    public final long chatBackground;
    /**
     * copy replaces chatBlob through chatFruitFill along with chatBackground. Both high-contrast
     * palettes set all seven of these to one value.
     */
    public final long chatBlob;
    public final long chatBlobDeep;
    public final long chatMark;
    public final long chatMarkAlt;
    public final long chatFruit;
    public final long chatFruitFill;

    // Trust states: each an ink, a wash and a line.
    public final long trustVerifiedInk;
    /**
     * Each trust state has an ink, a wash and a line. copy keeps all twelve from the source
     * palette.
     */
    public final long trustVerifiedWash;
    public final long trustVerifiedLine;
    public final long trustCautionInk;
    public final long trustCautionWash;
    public final long trustCautionLine;
    public final long trustDangerInk;
    public final long trustDangerWash;
    public final long trustDangerLine;
    public final long trustNeutralInk;
    public final long trustNeutralWash;
    public final long trustNeutralLine;

    // Status.
    public final long statusSuccess;

    /**
     * Takes all 37 colours by position, in field declaration order. Every parameter is a long, so
     * swapping two arguments still compiles and silently puts a colour in the wrong role. The
     * palettes label each argument with its field name inline.
     */
    public BipeColors(long surfaceBase, long surfaceRaised, long surfaceSunken, long
            inkPrimary, long inkSecondary, long inkDisabled, long
            inkOnAccent, long glyphPrimary, long glyphSecondary, long
            lineSubtle, long lineStrong, long accentInk, long
            accentFill, long accentFillPressed, long accentWash, long
            bubbleOwn, long bubbleOther, long chatBackground, long
            chatBlob, long chatBlobDeep, long chatMark, long
            chatMarkAlt, long chatFruit, long chatFruitFill, long
            trustVerifiedInk, long trustVerifiedWash, long trustVerifiedLine, long
            trustCautionInk, long trustCautionWash, long trustCautionLine, long
            trustDangerInk, long trustDangerWash, long trustDangerLine, long
            trustNeutralInk, long trustNeutralWash, long trustNeutralLine, long
            statusSuccess) {
        // Plain stores with no checks, so any long is accepted. The fields are final, so an
        // instance never changes after this point.
        this.surfaceBase = surfaceBase;
        this.surfaceRaised = surfaceRaised;
        this.surfaceSunken = surfaceSunken;
        this.inkPrimary = inkPrimary;
        this.inkSecondary = inkSecondary;
        this.inkDisabled = inkDisabled;
        this.inkOnAccent = inkOnAccent;
        this.glyphPrimary = glyphPrimary;
        this.glyphSecondary = glyphSecondary;
        this.lineSubtle = lineSubtle;
        this.lineStrong = lineStrong;
        this.accentInk = accentInk;
        this.accentFill = accentFill;
        this.accentFillPressed = accentFillPressed;
        this.accentWash = accentWash;
        this.bubbleOwn = bubbleOwn;
        this.bubbleOther = bubbleOther;
        this.chatBackground = chatBackground;
        this.chatBlob = chatBlob;
        this.chatBlobDeep = chatBlobDeep;
        this.chatMark = chatMark;
        this.chatMarkAlt = chatMarkAlt;
        this.chatFruit = chatFruit;
        this.chatFruitFill = chatFruitFill;
        this.trustVerifiedInk = trustVerifiedInk;
        this.trustVerifiedWash = trustVerifiedWash;
        this.trustVerifiedLine = trustVerifiedLine;
        this.trustCautionInk = trustCautionInk;
        this.trustCautionWash = trustCautionWash;
        this.trustCautionLine = trustCautionLine;
        this.trustDangerInk = trustDangerInk;
        this.trustDangerWash = trustDangerWash;
        this.trustDangerLine = trustDangerLine;
        this.trustNeutralInk = trustNeutralInk;
        this.trustNeutralWash = trustNeutralWash;
        this.trustNeutralLine = trustNeutralLine;
        this.statusSuccess = statusSuccess;
    }

    /** Copies {@code colors} with new accent, own-bubble and chat background colours. */
    public static BipeColors copy(BipeColors colors, long accentInk, long accentFill, long
            accentFillPressed, long accentWash, long bubbleOwn, long
            chatBackground, long chatBlob, long chatBlobDeep, long
            chatMark, long chatMarkAlt, long chatFruit, long
            chatFruitFill) {
        // Keeps the surfaces, ink, glyphs, lines, bubbleOther, the trust states and statusSuccess
        // from colors. The other twelve come from the arguments: four accent, bubbleOwn and seven
        // chat background. The argument list mirrors the constructor's order, so a new constructor
        // parameter breaks this call until it is threaded through here too. colors must be
        // non-null, since its first field read would throw.
        return new BipeColors(colors.surfaceBase, colors.surfaceRaised, colors.surfaceSunken,
                colors.inkPrimary, colors.inkSecondary, colors.inkDisabled,
                colors.inkOnAccent, colors.glyphPrimary, colors.glyphSecondary,
                colors.lineSubtle, colors.lineStrong, accentInk,
                accentFill, accentFillPressed, accentWash,
                bubbleOwn, colors.bubbleOther, chatBackground,
                chatBlob, chatBlobDeep, chatMark,
                chatMarkAlt, chatFruit, chatFruitFill,
                colors.trustVerifiedInk, colors.trustVerifiedWash, colors.trustVerifiedLine,
                colors.trustCautionInk, colors.trustCautionWash, colors.trustCautionLine,
                colors.trustDangerInk, colors.trustDangerWash, colors.trustDangerLine,
                colors.trustNeutralInk, colors.trustNeutralWash, colors.trustNeutralLine,
                colors.statusSuccess);
    }

    /**
     * Only these three colours have getters; the rest are read through their public fields.
     */
    public final long getInkPrimary() { return this.inkPrimary; }
    public final long getInkSecondary() { return this.inkSecondary; }
    public final long getSurfaceRaised() { return this.surfaceRaised; }

    @Override
    public final boolean equals(final Object other) {
        // Identity short-cut before the field-by-field comparison.
        if (this == other) return true;
        // Also rejects null. The class is final, so instanceof cannot admit a subclass that would
        // break symmetry.
        if (!(other instanceof BipeColors)) return false;
        final BipeColors that = (BipeColors)other;
        // Fields are checked in declaration order, and the first mismatch returns false. A new
        // field must be added here, in hashCode and in toString.
        if (!t_2.c(this.surfaceBase, that.surfaceBase)) return false;
        if (!t_2.c(this.surfaceRaised, that.surfaceRaised)) return false;
        if (!t_2.c(this.surfaceSunken, that.surfaceSunken)) return false;
        if (!t_2.c(this.inkPrimary, that.inkPrimary)) return false;
        if (!t_2.c(this.inkSecondary, that.inkSecondary)) return false;
        if (!t_2.c(this.inkDisabled, that.inkDisabled)) return false;
        if (!t_2.c(this.inkOnAccent, that.inkOnAccent)) return false;
        if (!t_2.c(this.glyphPrimary, that.glyphPrimary)) return false;
        if (!t_2.c(this.glyphSecondary, that.glyphSecondary)) return false;
        if (!t_2.c(this.lineSubtle, that.lineSubtle)) return false;
        if (!t_2.c(this.lineStrong, that.lineStrong)) return false;
        if (!t_2.c(this.accentInk, that.accentInk)) return false;
        if (!t_2.c(this.accentFill, that.accentFill)) return false;
        if (!t_2.c(this.accentFillPressed, that.accentFillPressed)) return false;
        if (!t_2.c(this.accentWash, that.accentWash)) return false;
        if (!t_2.c(this.bubbleOwn, that.bubbleOwn)) return false;
        if (!t_2.c(this.bubbleOther, that.bubbleOther)) return false;
        if (!t_2.c(this.chatBackground, that.chatBackground)) return false;
        if (!t_2.c(this.chatBlob, that.chatBlob)) return false;
        if (!t_2.c(this.chatBlobDeep, that.chatBlobDeep)) return false;
        if (!t_2.c(this.chatMark, that.chatMark)) return false;
        if (!t_2.c(this.chatMarkAlt, that.chatMarkAlt)) return false;
        if (!t_2.c(this.chatFruit, that.chatFruit)) return false;
        if (!t_2.c(this.chatFruitFill, that.chatFruitFill)) return false;
        if (!t_2.c(this.trustVerifiedInk, that.trustVerifiedInk)) return false;
        if (!t_2.c(this.trustVerifiedWash, that.trustVerifiedWash)) return false;
        if (!t_2.c(this.trustVerifiedLine, that.trustVerifiedLine)) return false;
        if (!t_2.c(this.trustCautionInk, that.trustCautionInk)) return false;
        if (!t_2.c(this.trustCautionWash, that.trustCautionWash)) return false;
        if (!t_2.c(this.trustCautionLine, that.trustCautionLine)) return false;
        if (!t_2.c(this.trustDangerInk, that.trustDangerInk)) return false;
        if (!t_2.c(this.trustDangerWash, that.trustDangerWash)) return false;
        if (!t_2.c(this.trustDangerLine, that.trustDangerLine)) return false;
        if (!t_2.c(this.trustNeutralInk, that.trustNeutralInk)) return false;
        if (!t_2.c(this.trustNeutralWash, that.trustNeutralWash)) return false;
        if (!t_2.c(this.trustNeutralLine, that.trustNeutralLine)) return false;
        if (!t_2.c(this.statusSuccess, that.statusSuccess)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds every field with a multiplier of 31, and int overflow wraps without error. For
        // example, if the first two fields hash to 1 and 2, the result after the second step is 1
        // * 31 + 2 = 33. It must cover the same fields as equals so that equal palettes hash
        // alike.
        int result = Long.hashCode(this.surfaceBase);
        result = result * 31 + Long.hashCode(this.surfaceRaised);
        result = result * 31 + Long.hashCode(this.surfaceSunken);
        result = result * 31 + Long.hashCode(this.inkPrimary);
        result = result * 31 + Long.hashCode(this.inkSecondary);
        result = result * 31 + Long.hashCode(this.inkDisabled);
        result = result * 31 + Long.hashCode(this.inkOnAccent);
        result = result * 31 + Long.hashCode(this.glyphPrimary);
        result = result * 31 + Long.hashCode(this.glyphSecondary);
        result = result * 31 + Long.hashCode(this.lineSubtle);
        result = result * 31 + Long.hashCode(this.lineStrong);
        result = result * 31 + Long.hashCode(this.accentInk);
        result = result * 31 + Long.hashCode(this.accentFill);
        result = result * 31 + Long.hashCode(this.accentFillPressed);
        result = result * 31 + Long.hashCode(this.accentWash);
        result = result * 31 + Long.hashCode(this.bubbleOwn);
        result = result * 31 + Long.hashCode(this.bubbleOther);
        result = result * 31 + Long.hashCode(this.chatBackground);
        result = result * 31 + Long.hashCode(this.chatBlob);
        result = result * 31 + Long.hashCode(this.chatBlobDeep);
        result = result * 31 + Long.hashCode(this.chatMark);
        result = result * 31 + Long.hashCode(this.chatMarkAlt);
        result = result * 31 + Long.hashCode(this.chatFruit);
        result = result * 31 + Long.hashCode(this.chatFruitFill);
        result = result * 31 + Long.hashCode(this.trustVerifiedInk);
        result = result * 31 + Long.hashCode(this.trustVerifiedWash);
        result = result * 31 + Long.hashCode(this.trustVerifiedLine);
        result = result * 31 + Long.hashCode(this.trustCautionInk);
        result = result * 31 + Long.hashCode(this.trustCautionWash);
        result = result * 31 + Long.hashCode(this.trustCautionLine);
        result = result * 31 + Long.hashCode(this.trustDangerInk);
        result = result * 31 + Long.hashCode(this.trustDangerWash);
        result = result * 31 + Long.hashCode(this.trustDangerLine);
        result = result * 31 + Long.hashCode(this.trustNeutralInk);
        result = result * 31 + Long.hashCode(this.trustNeutralWash);
        result = result * 31 + Long.hashCode(this.trustNeutralLine);
        result = result * 31 + Long.hashCode(this.statusSuccess);
        return result;
    }

    @Override
    public final java.lang.String toString() {
        // Each field goes through t_2.i to a String before the join. Labels follow the field
        // declaration order.
        final String surfaceBase = t_2.i(this.surfaceBase);
        final String surfaceRaised = t_2.i(this.surfaceRaised);
        final String surfaceSunken = t_2.i(this.surfaceSunken);
        final String inkPrimary = t_2.i(this.inkPrimary);
        final String inkSecondary = t_2.i(this.inkSecondary);
        final String inkDisabled = t_2.i(this.inkDisabled);
        final String inkOnAccent = t_2.i(this.inkOnAccent);
        final String glyphPrimary = t_2.i(this.glyphPrimary);
        final String glyphSecondary = t_2.i(this.glyphSecondary);
        final String lineSubtle = t_2.i(this.lineSubtle);
        final String lineStrong = t_2.i(this.lineStrong);
        final String accentInk = t_2.i(this.accentInk);
        final String accentFill = t_2.i(this.accentFill);
        final String accentFillPressed = t_2.i(this.accentFillPressed);
        final String accentWash = t_2.i(this.accentWash);
        final String bubbleOwn = t_2.i(this.bubbleOwn);
        final String bubbleOther = t_2.i(this.bubbleOther);
        final String chatBackground = t_2.i(this.chatBackground);
        final String chatBlob = t_2.i(this.chatBlob);
        final String chatBlobDeep = t_2.i(this.chatBlobDeep);
        final String chatMark = t_2.i(this.chatMark);
        final String chatMarkAlt = t_2.i(this.chatMarkAlt);
        final String chatFruit = t_2.i(this.chatFruit);
        final String chatFruitFill = t_2.i(this.chatFruitFill);
        final String trustVerifiedInk = t_2.i(this.trustVerifiedInk);
        final String trustVerifiedWash = t_2.i(this.trustVerifiedWash);
        final String trustVerifiedLine = t_2.i(this.trustVerifiedLine);
        final String trustCautionInk = t_2.i(this.trustCautionInk);
        final String trustCautionWash = t_2.i(this.trustCautionWash);
        final String trustCautionLine = t_2.i(this.trustCautionLine);
        final String trustDangerInk = t_2.i(this.trustDangerInk);
        final String trustDangerWash = t_2.i(this.trustDangerWash);
        final String trustDangerLine = t_2.i(this.trustDangerLine);
        final String trustNeutralInk = t_2.i(this.trustNeutralInk);
        final String trustNeutralWash = t_2.i(this.trustNeutralWash);
        final String trustNeutralLine = t_2.i(this.trustNeutralLine);
        final String statusSuccess = t_2.i(this.statusSuccess);
        return "BipeColors(surfaceBase=" + surfaceBase + ", surfaceRaised=" + surfaceRaised + ", surfaceSunken=" + surfaceSunken + ", inkPrimary=" + inkPrimary + ", inkSecondary=" + inkSecondary + ", inkDisabled=" + inkDisabled + ", inkOnAccent=" + inkOnAccent + ", glyphPrimary=" + glyphPrimary + ", glyphSecondary=" + glyphSecondary + ", lineSubtle=" + lineSubtle + ", lineStrong=" + lineStrong + ", accentInk=" + accentInk + ", accentFill=" + accentFill + ", accentFillPressed=" + accentFillPressed + ", accentWash=" + accentWash + ", bubbleOwn=" + bubbleOwn + ", bubbleOther=" + bubbleOther + ", chatBackground=" + chatBackground + ", chatBlob=" + chatBlob + ", chatBlobDeep=" + chatBlobDeep + ", chatMark=" + chatMark + ", chatMarkAlt=" + chatMarkAlt + ", chatFruit=" + chatFruit + ", chatFruitFill=" + chatFruitFill + ", trustVerifiedInk=" + trustVerifiedInk + ", trustVerifiedWash=" + trustVerifiedWash + ", trustVerifiedLine=" + trustVerifiedLine + ", trustCautionInk=" + trustCautionInk + ", trustCautionWash=" + trustCautionWash + ", trustCautionLine=" + trustCautionLine + ", trustDangerInk=" + trustDangerInk + ", trustDangerWash=" + trustDangerWash + ", trustDangerLine=" + trustDangerLine + ", trustNeutralInk=" + trustNeutralInk + ", trustNeutralWash=" + trustNeutralWash + ", trustNeutralLine=" + trustNeutralLine + ", statusSuccess=" + statusSuccess + ")";
    }
}
