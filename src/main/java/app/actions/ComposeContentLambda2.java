/*
 * Composable callback that draws one of twelve widgets, chosen by mode, from a stored content
 * object, a boolean flag and a target. Most modes cast content and target to the types their
 * widget needs and pass them on with the composer and k2.b_2.G(1). Modes 6 and the default build
 * their own UI: a send or save icon, and a trust step label. A mismatch between mode and the
 * stored types throws ClassCastException when invoke runs.
 */
package app.actions;

import chat.bipe.app.R;

import app.agenda.AgendaComposables;
import app.agenda.AgendaScreens;
import app.agenda.BookingView;
import app.agenda.OrderScreens;
import app.agenda.ProfileNameCache;
import app.api.model.AccountDeletion;
import app.api.model.Agenda;
import app.account2.PhoneMove;
import app.model.ReactionSender;
import app.ui.AppColors;
import app.intent.AppUtils;
import app.recovery.RecoveryReminderStore;
import app.recovery.RecoveryScreens;
import app.settings2.SettingsScreensKt2;
import app.chat.SignupScreens;
import app.timeline.MessageEdit;
import calvodex.CalvoDexScreens;

import archive.ArchiveStatus;

import h2.ga_2;
import h2.h4_2;

import java.util.List;

public final class ComposeContentLambda2 implements xe.e_2 {
    /**
     * Selects the invoke branch; values above 10 and negative values reach the default branch.
     */
    public final int mode;
    public final Object content;
    public final boolean flag;
    public final Object target;

    /**
     * The int flags is accepted but never stored.
     */
    public ComposeContentLambda2(Object content, boolean flag, je.e_2 target, int flags, int mode) {
        this.mode = mode;
        this.content = content;
        this.flag = flag;
        this.target = target;
    }

    /**
     * This constructor always sets mode 7, so content is the ProfileNameCache and target the
     * Agenda, as renderAgenda expects.
     */
    public ComposeContentLambda2(ProfileNameCache context_, Agenda agenda_, boolean flag, int flags) {
        this.mode = 7;
        this.content = context_;
        this.target = agenda_;
        this.flag = flag;
    }

    /**
     * p1 becomes the mode; the AppColors target suits the branches that read colours, mode 6 and
     * the default.
     */
    public ComposeContentLambda2(Object content, boolean flag, AppColors target, int p1) {
        this.mode = p1;
        this.content = content;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object changedArg) {
        je.a0_2 unit = je.a0_2.a;
        switch(mode) {
            case 0: {
                PickedMedia media = (PickedMedia) content;
                xe.a_2 onClick = (xe.a_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                // changedArg must be a non-null Integer, or the unboxing cast throws.
                final int changed = (int) changedArg;
                UploadComposablesKt.UploadItemThumbnail(media, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 1: {
                List results = (List) content;
                xe.c_2 onSendToChat = (xe.c_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                CalvoDexScreens.showResults(results, flag, onSendToChat, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 2: {
                RecoveryReminderStore store = (RecoveryReminderStore) content;
                xe.a_2 onClick = (xe.a_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                RecoveryScreens.RecoveryReminderScreen(store, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 3: {
                AccountDeletion deletion = (AccountDeletion) content;
                xe.a_2 onClick = (xe.a_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                SettingsScreensKt2.DeletionCancelButton(deletion, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 4: {
                PhoneMove move = (PhoneMove) content;
                xe.a_2 onClick = (xe.a_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                SettingsScreensKt2.BlockActionRow(move, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 5: {
                String text = (String) content;
                xe.a_2 onClick = (xe.a_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                SignupScreens.TextLinkButton(text, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 6: {
                MessageEdit edit = (MessageEdit) content;
                AppColors colors = (AppColors) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                // Draws only when the composer's R accepts the low bit of changed and whether the
                // two low bits differ from 2; otherwise U is called on the composer.
                if (composer_.R(changed & 1, (changed & 3) != 2)) {
                    ArchiveStatus status = ArchiveStatus.ARCHIVE;
                    // A null MessageEdit selects the paper-plane icon and the send label; any edit
                    // selects the check icon and the save-edit label.
                    i3.b_2 painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(edit == null ? R.drawable.phosphor_paper_plane_right : R.drawable.phosphor_check, composer_, 0);
                    String label = n3.c_2.u0(edit == null ? R.string.bipe_app_timeline_send : R.string.bipe_app_message_save_edit, composer_);
                    // The flag picks the tint: inkOnAccent when true, inkDisabled when false.
                    long style = flag ? colors.inkOnAccent : colors.inkDisabled;
                    h4_2.a(painter, label, androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 22), style, composer_, 384, 0);
                }
                else {
                    composer_.U();
                }
                return unit;
            }
            case 7: {
                ProfileNameCache context = (ProfileNameCache) content;
                Agenda agenda = (Agenda) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                AgendaComposables.renderAgenda(context, agenda, flag, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 8: {
                BookingView booking = (BookingView) content;
                xe.a_2 onClick = (xe.a_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                AgendaComposables.EntryRow(booking, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 9: {
                ProfileNameCache context = (ProfileNameCache) content;
                xe.a_2 onClick = ((xe.a_2) target);
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                AgendaScreens.SetupContent(context, flag, onClick, composer_,  k2.b_2.G(1));
                return unit;
            }
            case 10: {
                String text = (String) content;
                xe.c_2 onPick = (xe.c_2) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                // This branch passes 385 to k2.b_2.G, unlike the other branches, which pass 1.
                OrderScreens.FulfilmentSection(text, flag, onPick, composer_,  k2.b_2.G(385));
                return unit;
            }
            default: {
                ReactionSender step = (ReactionSender) content;
                AppColors colors = (AppColors) target;
                k2.r_2 composer_ = (k2.r_2) obj;
                final int changed = (int) changedArg;
                // Same drawing condition as mode 6; when it fails, U is called on the composer.
                if (composer_.R(changed & 1, (changed & 3) != 2)) {
                    // Picks the profile step label; the flag selects the company variant
                    int ordinal = step.ordinal();
                    int nameKey;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new b4.e_2();
                            }
                            nameKey = flag ? R.string.bipe_trust_step_profile_add_logo
                                    : R.string.bipe_trust_step_profile_add_photo;
                        } else {
                            nameKey = R.string.bipe_trust_step_profile_add_handle;
                        }
                    } else {
                        nameKey = flag ? R.string.bipe_trust_step_profile_add_company_name
                                : R.string.bipe_trust_step_profile_add_name;
                    }
                    String label = n3.c_2.u0(nameKey, composer_);
                    // The resolved label is drawn in the accentInk colour from the stored
                    // AppColors.
                    ga_2.b(label, null, colors.accentInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer_, 0, 0, 131066);
                }
                else {
                    composer_.U();
                }
                return unit;
            }}
}
}
