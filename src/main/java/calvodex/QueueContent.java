package calvodex;

import app.actions.HeapNode;

import chat.bipe.app.R;

import h2.b7;
import h2.r7_2;

import app.settings2.SettingsScreensKt2;

import app.timeline.BannerKt;
import app.timeline.StateSetter2;

import app.matrix.StartScreenKt;
import app.matrix.MatrixAction;

import app.agenda.AgendaComposables;
import app.agenda.ResetFieldAction;
import app.agenda.SetFlagAction;
import app.agenda.StateSetterCallback;
import app.agenda.StateUpdateAction;
import app.agenda.StateUpdateLambda;

import app.chat2.AppScreens;

import app.chat3.ChatCardsKt;
import app.chat3.StateSetter;

import app.chat.ChatAction;
import app.chat.ui2.ShareChatScreen;

import app.common.ActionLambda;

import app.poll.PollScreens;
import app.poll.StateAction;

import app.room2.GroupScreensKt;

import app.input.AppHelpers;

/**
 * Composable content selected by {@code index}; each variant remembers a callback
 * bound to {@code valueState} and renders a button or text field with it.
 */
public final class QueueContent implements xe.e_2 {
    public final k2.a1_2 valueState;
    public final int index;

    public QueueContent(k2.a1_2 valueState, int index) {
        this.index = index;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object composerLike, Object parameters) {
        switch (this.index) {
            case 0: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new HeapNode(this.valueState, 26);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, CalvoDexScreens.WarningLambda, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 1: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new HeapNode(this.valueState, 27);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, CalvoDexScreens.CheckLambda, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 2: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateAction(this.valueState, 0);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, PollScreens.emptyPollLambda, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 3: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateAction(this.valueState, 14);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, SettingsScreensKt2.contentF24, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 4: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateAction(this.valueState, 18);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, SettingsScreensKt2.contentF29, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 5: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateAction(this.valueState, 26);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, ShareChatScreen.shareIconContent, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 6: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new ChatAction(this.valueState, 1);
                        $composer.k0(obj);
                    }

                    SettingsScreensKt2.LanguageRegionScreen((xe.a_2) obj, $composer, 6);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 7: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateSetter2(this.valueState, 14);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, BannerKt.actionSlotQ, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 8: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateSetter2(this.valueState, 16);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, BannerKt.lambdaAa, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 9: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateSetter2(this.valueState, 20);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, BannerKt.dateSlotD, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 10: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new MatrixAction(this.valueState, 1);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, StartScreenKt.startScreenFooter, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 11: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new MatrixAction(this.valueState, 9);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.composableM, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 12: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new MatrixAction(this.valueState, 20);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.labeledField, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 13: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    String text = (String) this.valueState.getValue();
                    w2.r_2 modifier = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0F);
                    boolean stateChanged = $composer.f(this.valueState);
                    Object obj = $composer.O();
                    // Recreate the callback when the state object changed.
                    if (stateChanged || obj == k2.m_2.a) {
                        obj = new StateUpdateLambda(this.valueState, 6);
                        $composer.k0(obj);
                    }

                    b7.a(text, (xe.c_2) obj, modifier, false, null, AgendaComposables.HeaderSlot, null, null, null, null, false, null, null, null, true, 0, 0, null, null, $composer, 1573248, 12582912, 8257464);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 14: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new ResetFieldAction(this.valueState, 21);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.resetFieldIcon, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 15: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new ResetFieldAction(this.valueState, 16);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.resetValueIcon, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 16: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new SetFlagAction(this.valueState, 2);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.SecondarySlot, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 17: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new ResetFieldAction(this.valueState, 26);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.resetSelectionIcon, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 18: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    String text = (String) this.valueState.getValue();
                    boolean stateChanged = $composer.f(this.valueState);
                    Object obj = $composer.O();
                    if (stateChanged || obj == k2.m_2.a) {
                        obj = new StateUpdateLambda(this.valueState, 22);
                        $composer.k0(obj);
                    }

                    b7.a(text, (xe.c_2) obj, null, false, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, $composer, 0, 12582912, 8257532);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 19: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new ResetFieldAction(this.valueState, 27);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.lambdaB1, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 20: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new SetFlagAction(this.valueState, 7);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.iconContent, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 21: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    String title = AppHelpers.getStringRes(R.string.bipe_queue_no_show_window, $composer);
                    String text = (String) this.valueState.getValue();
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateSetterCallback(this.valueState, 1);
                        $composer.k0(obj);
                    }

                    AgendaComposables.showLabeledField(title, text, true, (xe.c_2) obj, $composer, 3456);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 22: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new SetFlagAction(this.valueState, 19);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.setFlagIcon, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 23: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateUpdateAction(this.valueState, 5);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.updateStateIcon, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 24: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateUpdateAction(this.valueState, 10);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AgendaComposables.applyUpdateIcon, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 25: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateUpdateAction(this.valueState, 12);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AppScreens.cachedComposable7, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 26: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateUpdateAction(this.valueState, 16);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, AppScreens.cachedComposable21, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 27: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateSetter(this.valueState, 25);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, ChatCardsKt.cardIconContent, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            case 28: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new ActionLambda(this.valueState, 17);
                        $composer.k0(obj);
                    }

                    r7_2.i((xe.a_2) obj, null, false, null, null, null, GroupScreensKt.ComposableConstant6, $composer, '\u0006' | 805306368, 510);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
            default: {
                k2.r_2 $composer = (k2.r_2) composerLike;
                int $changed = (Integer) parameters;
                if ($composer.R($changed & 1, ($changed & 3) != 2)) {
                    String text = (String) this.valueState.getValue();
                    Object obj = $composer.O();
                    if (obj == k2.m_2.a) {
                        obj = new StateSetterCallback(this.valueState, 22);
                        $composer.k0(obj);
                    }

                    b7.a(text, (xe.c_2) obj, null, false, null, null, GroupScreensKt.ComposableConstant8, null, null, null, false, null, null, null, true, 0, 0, null, null, $composer, 12582960, 12582912, 8257404);
                } else {
                    $composer.U();
                }

                return je.a0_2.a;
            }
        }
    }
}
