/*
 * Acts as a Compose content lambda whose kind, fixed at construction, decides what one
 * invoke(composer, flags) call emits. Most kinds test composer.shouldExecute with the low bits of
 * the change flags, then either show one string resource through ComposerCalls.text or call
 * skipToGroupEnd(). A few kinds differ: 4 and 18 emit nothing, 22 and 23 call BusinessScreen and
 * PaymentSection with fixed flags, 27 shows an icon from phosphor_qr_code, and 28 calls
 * LabelCallsKt.progress. Any unlisted kind shows bipe_self_chat_error.
 */
package app.agenda;

import app.dalbera.ui.BipeColors;
import app.ui.icons.AppIcon;
import app.ui.AppThemeKt;
import chat.bipe.app.R;

public final class LabelContent implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction and read on every invoke(). Values 0 to 28 select a listed case, and
     * every other value, negative ones included, falls to the default branch.
     */
    public final int kind;

    /**
     * Stores i directly as the kind. b is not read, so it only tells this overload apart from the
     * two-int one.
     */
    public LabelContent(int i, byte b) {
        this.kind = i;
    }

    /**
     * The kind comes from the second argument i2, and the first argument i is not stored. For
     * example, LabelContent(5, 23) builds a kind 23 instance, which calls PaymentSection.
     */
    public LabelContent(int i, int i2) {
        this.kind = i2;
        switch (i2) {
            case 23:
                return;
            default:
                AppIcon archive = AppIcon.ARCHIVE;
                return;
        }
    }

    /**
     * Returns kotlin.Unit for every kind. arg0 must be a Composer and arg1 a non-null Integer,
     * because every branch casts and unboxes them before doing anything else.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Each branch returns on its own, so no case falls through. A new kind needs its own case
        // before default, or it will show the self-chat error string.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
                // Besides the low-bit test, bit 0 of flags is passed on as flags & 1. For flags 5,
                // 5 & 3 is 1, so the first argument is true and the second is 1.
                int flags = ((Integer) arg1).intValue();
                // The text is emitted only when this call returns true, otherwise composer.skipToGroupEnd()
                // runs. The second argument is false when the low two bits of flags equal 2, as
                // with flags 2, and true for flags 3.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // stringResource reads the id through this composer. The values between the
                    // string and the composer (nulls, zeros and one false) and the final 0, 0,
                    // 131070 repeat unchanged in every text call of this class.
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_agenda_customer_from_chats, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    // This branch leaves the group's earlier output in place and skips the
                    // stringResource lookup for this pass.
                    composer.skipToGroupEnd();
                }
                return unit;
            // Kinds 1 and 2 are identical: both show bipe_agenda_customer_name, so either number
            // gives the same output, and changing one case does not change the other.
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) arg0;
                int flags2 = ((Integer) arg1).intValue();
                if (composer2.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_agenda_customer_name, composer2), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) arg0;
                int flags3 = ((Integer) arg1).intValue();
                if (composer3.shouldExecute((flags3 & 3) != 2, flags3 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_agenda_customer_name, composer3), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            // Kinds 3, 5, 6 to 17, 19 to 21, 24 to 26 and the default follow kind 0 exactly and
            // differ only in the string resource they show.
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) arg0;
                int flags4 = ((Integer) arg1).intValue();
                if (composer4.shouldExecute((flags4 & 3) != 2, flags4 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_order_cancel_confirm, composer4), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            // Kind 4 has nothing to emit. When shouldExecute returns true nothing happens, and
            // when it returns false the group is skipped, the same as kind 18.
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) arg0;
                int flags5 = ((Integer) arg1).intValue();
                if (!composer5.shouldExecute((flags5 & 3) != 2, flags5 & 1)) {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) arg0;
                int flags6 = ((Integer) arg1).intValue();
                if (composer6.shouldExecute((flags6 & 3) != 2, flags6 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_order_refuse_title, composer6), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            // Kinds 6 to 9 show bipe_queue_add_walk_in, bipe_queue_settings, bipe_queue_qr_title
            // and bipe_queue_leave_confirm, in that order.
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) arg0;
                int flags7 = ((Integer) arg1).intValue();
                if (composer7.shouldExecute((flags7 & 3) != 2, flags7 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_queue_add_walk_in, composer7), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) arg0;
                int flags8 = ((Integer) arg1).intValue();
                if (composer8.shouldExecute((flags8 & 3) != 2, flags8 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_queue_settings, composer8), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) arg0;
                int flags9 = ((Integer) arg1).intValue();
                if (composer9.shouldExecute((flags9 & 3) != 2, flags9 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_queue_qr_title, composer9), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) arg0;
                int flags10 = ((Integer) arg1).intValue();
                if (composer10.shouldExecute((flags10 & 3) != 2, flags10 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_queue_leave_confirm, composer10), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            // Kinds 10 to 15 show the bipe_quote_ strings in order: customer name, line name,
            // quantity, unit price, request and accept order. Kind 10 uses a different id from the
            // agenda customer name shown by kinds 1 and 2.
            case 10:
                androidx.compose.runtime.Composer composer11 = (androidx.compose.runtime.Composer) arg0;
                int flags11 = ((Integer) arg1).intValue();
                if (composer11.shouldExecute((flags11 & 3) != 2, flags11 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_quote_customer_name, composer11), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 11:
                androidx.compose.runtime.Composer composer12 = (androidx.compose.runtime.Composer) arg0;
                int flags12 = ((Integer) arg1).intValue();
                if (composer12.shouldExecute((flags12 & 3) != 2, flags12 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_quote_line_name, composer12), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 12:
                androidx.compose.runtime.Composer composer13 = (androidx.compose.runtime.Composer) arg0;
                int flags13 = ((Integer) arg1).intValue();
                if (composer13.shouldExecute((flags13 & 3) != 2, flags13 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_quote_quantity, composer13), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 13:
                androidx.compose.runtime.Composer composer14 = (androidx.compose.runtime.Composer) arg0;
                int flags14 = ((Integer) arg1).intValue();
                if (composer14.shouldExecute((flags14 & 3) != 2, flags14 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_quote_unit_price, composer14), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 14:
                androidx.compose.runtime.Composer composer15 = (androidx.compose.runtime.Composer) arg0;
                int flags15 = ((Integer) arg1).intValue();
                if (composer15.shouldExecute((flags15 & 3) != 2, flags15 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_quote_request, composer15), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 131070);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 15:
                androidx.compose.runtime.Composer composer16 = (androidx.compose.runtime.Composer) arg0;
                int flags16 = ((Integer) arg1).intValue();
                if (composer16.shouldExecute((flags16 & 3) != 2, flags16 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_quote_accept_order, composer16), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            // Kinds 16, 17, 19 and 20 use bipe_chat_ strings, and kind 18 between them is the
            // empty one, so the chat string kinds are not numbered contiguously.
            case 16:
                androidx.compose.runtime.Composer composer17 = (androidx.compose.runtime.Composer) arg0;
                int flags17 = ((Integer) arg1).intValue();
                if (composer17.shouldExecute((flags17 & 3) != 2, flags17 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_chat_give, composer17), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 17:
                androidx.compose.runtime.Composer composer18 = (androidx.compose.runtime.Composer) arg0;
                int flags18 = ((Integer) arg1).intValue();
                if (composer18.shouldExecute((flags18 & 3) != 2, flags18 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_chat_release, composer18), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            // Same empty body as kind 4: nothing is drawn even when shouldExecute allows it.
            case 18:
                androidx.compose.runtime.Composer composer19 = (androidx.compose.runtime.Composer) arg0;
                int flags19 = ((Integer) arg1).intValue();
                if (!composer19.shouldExecute((flags19 & 3) != 2, flags19 & 1)) {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                androidx.compose.runtime.Composer composer20 = (androidx.compose.runtime.Composer) arg0;
                int flags20 = ((Integer) arg1).intValue();
                if (composer20.shouldExecute((flags20 & 3) != 2, flags20 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_chat_give_title, composer20), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                androidx.compose.runtime.Composer composer21 = (androidx.compose.runtime.Composer) arg0;
                int flags21 = ((Integer) arg1).intValue();
                if (composer21.shouldExecute((flags21 & 3) != 2, flags21 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_chat_notes_placeholder, composer21), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 131070);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            // Kind 21 shows bipe_work_sector_title. After the two screen kinds, kinds 24 to 26
            // return to the text pattern.
            case 21:
                androidx.compose.runtime.Composer composer22 = (androidx.compose.runtime.Composer) arg0;
                int flags22 = ((Integer) arg1).intValue();
                if (composer22.shouldExecute((flags22 & 3) != 2, flags22 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_work_sector_title, composer22), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            // Kinds 22 and 23 do not test shouldExecute. arg1 is unboxed and then ignored, and the
            // screen is called with a fixed value from updateChangedFlags, 7 here, whatever flags
            // arrive.
            case 22:
                AppIcon archive = AppIcon.ARCHIVE;
                androidx.compose.runtime.Composer composer23 = (androidx.compose.runtime.Composer) arg0;
                ((Integer) arg1).intValue();
                // recomposes the screen with updated change flags
                BusinessScreensKt.BusinessScreen(composer23, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7));
                return unit;
            case 23:
                androidx.compose.runtime.Composer composer24 = (androidx.compose.runtime.Composer) arg0;
                ((Integer) arg1).intValue();
                // Unlike kind 22, the value handed on here is updateChangedFlags(1), and there is
                // no skipToGroupEnd() branch.
                OrderScreens.PaymentSection(composer24, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // Kind 24 goes back to the shouldExecute check that kinds 22 and 23 leave out, and
            // shows bipe_badge_company_cnpj.
            case 24:
                androidx.compose.runtime.Composer composer25 = (androidx.compose.runtime.Composer) arg0;
                int flags23 = ((Integer) arg1).intValue();
                if (composer25.shouldExecute((flags23 & 3) != 2, flags23 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_badge_company_cnpj, composer25), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            case 25:
                androidx.compose.runtime.Composer composer26 = (androidx.compose.runtime.Composer) arg0;
                int flags24 = ((Integer) arg1).intValue();
                // The operands are written as 1 & flags24, which equals the flags & 1 used in the
                // other kinds; for flags24 = 7, both give 1.
                if (composer26.shouldExecute((flags24 & 3) != 2, 1 & flags24)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_claim_domain_placeholder, composer26), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 131070);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 26:
                androidx.compose.runtime.Composer composer27 = (androidx.compose.runtime.Composer) arg0;
                int flags25 = ((Integer) arg1).intValue();
                if (composer27.shouldExecute((flags25 & 3) != 2, flags25 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_claim_withdraw_confirm, composer27), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 131070);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
            // Kind 27 calls ComposerCalls.icon instead of text. It passes the phosphor_qr_code
            // painter, the bipe_profile_qr_action string, null, and the glyphPrimary colour read
            // from LocalAppColors through composer.consume, followed by 0 and 4.
            case 27:
                androidx.compose.runtime.Composer composer28 = (androidx.compose.runtime.Composer) arg0;
                int flags26 = ((Integer) arg1).intValue();
                if (composer28.shouldExecute((flags26 & 3) != 2, flags26 & 1)) {
                    AppIcon archive2 = AppIcon.ARCHIVE;
                    app.compose.ComposerCalls.icon(app.compose.ComposerCalls.painterResource(R.drawable.phosphor_qr_code, composer28), app.compose.ComposerCalls.stringResource(R.string.bipe_profile_qr_action, composer28), null, ((BipeColors) composer28.consume(AppThemeKt.getLocalAppColors())).getGlyphPrimary(), composer28, 0, 4);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
            // As in kind 27, the colour comes from LocalAppColors through composer.consume, so it
            // follows whichever BipeColors the surrounding composition provides.
            case 28:
                androidx.compose.runtime.Composer composer29 = (androidx.compose.runtime.Composer) arg0;
                int flags27 = ((Integer) arg1).intValue();
                if (composer29.shouldExecute((flags27 & 3) != 2, flags27 & 1)) {
                    // Kind 28 shows no string. It passes androidx.compose.ui.Modifier.Companion with 24 and the accentFill
                    // colour from LocalAppColors.
                    LabelCallsKt.progress(LabelCallsKt.sized(androidx.compose.ui.Modifier.Companion, 24), ((BipeColors) composer29.consume(AppThemeKt.getLocalAppColors())).getAccentFill(), composer29, 6);
                } else {
                    composer29.skipToGroupEnd();
                }
                return unit;
            // Any kind not listed, such as 29 or -3, lands here and shows bipe_self_chat_error
            // under the same skip rule as kind 0.
            default:
                androidx.compose.runtime.Composer composer30 = (androidx.compose.runtime.Composer) arg0;
                int flags28 = ((Integer) arg1).intValue();
                if (composer30.shouldExecute((flags28 & 3) != 2, flags28 & 1)) {
                    app.compose.ComposerCalls.text(app.compose.ComposerCalls.stringResource(R.string.bipe_self_chat_error, composer30), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 131070);
                } else {
                    composer30.skipToGroupEnd();
                }
                return unit;
        }
    }
}
