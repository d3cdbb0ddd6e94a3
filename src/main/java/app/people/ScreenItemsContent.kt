/*
 * Renders one of twelve Compose content bodies, chosen by caseIndex; each reads the one shared
 * state holder and the color set stored on the instance. Every branch casts its three arguments to
 * a receiver scope, the k2.r_2 composer and an Int of change flags. It runs its body only when
 * composer.R accepts those flags, and otherwise calls U. Several bodies show either a progress
 * indicator or a text label, depending on a Boolean state. Others derive their text from a String,
 * a VerificationState2 or a ProcessState. Because state is star-projected, the value stored there
 * must match the cast each branch makes, or that cast throws.
 */
package app.people

import chat.bipe.app.R
import androidx.compose.foundation.lazy.LazyItemScope
import app.actions.StateSetter
import app.agenda.AgendaComposables
import app.agenda.MenuActionsLambda
import app.agenda.SetFlagAction
import app.dalbera.model.PendingSignatureFile
import app.dalbera.model.ProcessState
import app.dalbera.ui.BipeColors
import app.chat2.AppScreens
import app.settings2.SendStatus
import app.settings2.SettingsScreensKt2
import app.settings2.VerificationState2

/**
 * Composable content lambdas for several screens; [caseIndex] selects which one runs.
 */
class ScreenItemsContent (
  @JvmField val state: k2.a1_2<*>,
  @JvmField val colors: BipeColors,
  @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

  override operator fun invoke (p1: Any?, p2: Any?, p3: Any?) {
    when (caseIndex) {
      0 -> {
        val scope = p1 as i1.i1_2
        val composer = p2 as k2.r_2
        val changed = p3 as Int

        // R receives bit 0 of changed and whether bits 0 and 4 together differ from exactly bit 4.
        // For changed = 16 the second argument is false. For changed = 17 it is true and bit 0 is
        // 1. When R returns false, nothing is drawn and U is called instead. Every later branch
        // uses this same test.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
          // Each side calls a0 with its own key and ends with one p(false). So the indicator path
          // and the label path both open and close once before the branch returns.
          if (state.value as Boolean) {
            composer.a0(-1244427863)
            h2.m7_2.b(
              androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 18f),
              colors.inkOnAccent, 2f, 0L, 0, composer, 390, 24,
            )
            composer.p(false)
          } else {
            composer.a0(-1244303367)
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_app_report_send_action, composer), null, 0L, 0L, null, null, null,
              0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
            )
            composer.p(false)
          }
        } else {
          composer.U()
        }
        return Unit
      }
      1 -> {
        val scope2 = p1 as i1.i1_2
        val composer2 = p2 as k2.r_2
        val changed2 = p3 as Int

        if (composer2.R(changed2 and 1, (changed2 and 0x11) != 16)) {
          // The cast allows null, so a null status and every status other than SENDING fall
          // through to the plain send label.
          if ((state.value as SendStatus?) == SendStatus.SENDING) {
            composer2.a0(1240377946)
            val indicatorColor = colors.inkOnAccent
            val modifier = w2.o_2.a
            h2.m7_2.b(
              androidx.compose.foundation.layout.c_2.n(modifier, 16f),
              indicatorColor, 2f, 0L, 0, composer2, 390, 24,
            )
            // Placed in call order between the indicator and the sending label, so the label
            // follows the indicator with an 8f-sized gap.
            i1.c_2.d(composer2, androidx.compose.foundation.layout.c_2.n(modifier, 8f))
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_app_timeline_sending, composer2), null, 0L, 0L, null, null, null,
              0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070,
            )
            composer2.p(false)
          } else {
            composer2.a0(1240662774)
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_app_report_send, composer2), null, 0L, 0L, null, null, null, 0L,
              null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070,
            )
            composer2.p(false)
          }
        } else {
          composer2.U()
        }
        return Unit
      }
      2 -> {
        val item = p1 as LazyItemScope
        val composer3 = p2 as k2.r_2
        val changed3 = p3 as Int

        if (composer3.R(changed3 and 1, (changed3 and 0x11) != 16)) {
          // The text may be null because of the String? cast, and it is passed straight to h2.b7.a
          // as the field value.
          val value = state.value as String?
          val modifier2 = w2.o_2.a
          val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier2, 1.0f)
          val padding = 16f
          val modifier3 = androidx.compose.foundation.layout.a_2.m(fullWidth, padding)
          var onValueChange = composer3.O()
          // A new StateSetter is built only when O() returns the k2.m_2.a sentinel, and then it is
          // handed to k0. On later passes O() yields the stored setter, so no new one is created.
          if (onValueChange === k2.m_2.a) {
            onValueChange = StateSetter(state, 16)
            composer3.k0(onValueChange)
          }
          h2.b7.a(
            value, onValueChange as (String) -> Unit, modifier3, false, null, null,
            SettingsScreensKt2.fieldPlaceholder, null, null, null, false, null, null, null, false, 12, 5,
            null, null, composer3, 12583344, 905969664, 7602040,
          )
          // The text style is field l of the h2.ma_2 read through composer3.j. The modifier2 base
          // is reused here instead of modifier3, so this text does not get the full-width
          // modifier.
          val text = n3.c_2.u0(R.string.bipe_help_problem_language, composer3)
          val textStyle = (composer3.j(h2.na_2.a) as h2.ma_2).l
          val color = colors.inkMuted
          h2.ga_2.b(
            text, androidx.compose.foundation.layout.a_2.o(modifier2, padding, 0f, 2), color, 0L, null,
            null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer3, 48, 0, 65528,
          )
        } else {
          composer3.U()
        }
        return Unit
      }
      3 -> {
        val scope3 = p1 as i1.i1_2
        val composer4 = p2 as k2.r_2
        val changed4 = p3 as Int

        if (composer4.R(changed4 and 1, (changed4 and 0x11) != 16)) {
          // Unlike cases 0, 1, 7 and 9, the indicator here is drawn in trustDangerInk.
          if (state.value as Boolean) {
            composer4.a0(1791897238)
            // Row with 8dp spacing holding the progress indicator and the label
            val rowPolicy = i1.f1_2.a(i1.i_2.g(8f), w2.c_2.W, composer4, 54)
            // This key comes from T's hash code and is compared with O() further down to decide
            // whether v must run again.
            val compositeKey = composer4.T.hashCode()
            val localMap = composer4.l()
            val modifier = w2.o_2.a
            val modifier4 = w2.a_2.c(composer4, modifier)
            val factory = v3.j_2.b
            composer4.d0()
            // S picks between passing the v3.j_2.b factory to k and calling n0; the later k2.b_2.D
            // calls run on either path.
            if (composer4.S) {
              composer4.k(factory)
            } else {
              composer4.n0()
            }
            k2.b_2.D(rowPolicy, composer4, v3.j_2.f)
            k2.b_2.D(localMap, composer4, v3.j_2.e)
            val setCompositeKey = v3.j_2.g
            // v runs when S is true, or when O() no longer equals compositeKey. If neither holds,
            // the stored key is left as it is.
            if (composer4.S || composer4.O() != compositeKey) {
              org.gallarel.rustcomponents.sdk.a_2.v(compositeKey, composer4, compositeKey, setCompositeKey)
            }
            k2.b_2.D(modifier4, composer4, v3.j_2.d)
            h2.m7_2.b(
              androidx.compose.foundation.layout.c_2.n(modifier, 16f),
              colors.trustDangerInk, 2f, 0L, 0, composer4, 390, 24,
            )
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_app_signing_out, composer4), null, 0L, 0L, null, null, null, 0L,
              null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070,
            )
            // These two closing calls mirror, in reverse, the a0 and d0 calls opened above:
            // p(true) for the d0 block, then p(false) for the a0 block.
            composer4.p(true)
            composer4.p(false)
          } else {
            composer4.a0(1792268339)
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_account_sign_out, composer4), null, 0L, 0L, null, null, null, 0L,
              null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070,
            )
            composer4.p(false)
          }
        } else {
          composer4.U()
        }
        return Unit
      }
      4 -> {
        val item2 = p1 as LazyItemScope
        val composer5 = p2 as k2.r_2
        val changed5 = p3 as Int

        if (composer5.R(changed5 and 1, (changed5 and 0x11) != 16)) {
          val modifier5 = w2.o_2.a
          val modifier6 = androidx.compose.foundation.layout.a_2.m(modifier5, 16f)
          // Column holding the intro text and the optional last mark
          val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer5, 0)
          val compositeKey = composer5.T.hashCode()
          val localMap = composer5.l()
          val modifier7 = w2.a_2.c(composer5, modifier6)
          val factory = v3.j_2.b
          composer5.d0()
          if (composer5.S) {
            composer5.k(factory)
          } else {
            composer5.n0()
          }
          k2.b_2.D(columnPolicy, composer5, v3.j_2.f)
          k2.b_2.D(localMap, composer5, v3.j_2.e)
          val setCompositeKey = v3.j_2.g
          if (composer5.S || composer5.O() != compositeKey) {
            org.gallarel.rustcomponents.sdk.a_2.v(compositeKey, composer5, compositeKey, setCompositeKey)
          }
          k2.b_2.D(modifier7, composer5, v3.j_2.d)
          val text = n3.c_2.u0(R.string.bipe_theft_intro, composer5)
          val typographyLocal = h2.na_2.a
          val textStyle = (composer5.j(typographyLocal) as h2.ma_2).k
          h2.ga_2.b(
            text, null, colors.inkMuted, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle,
            composer5, 0, 0, 65530,
          )
          // The state must hold a VerificationState2. If its lastMark is null, only the intro text
          // appears in the column.
          val mark = (state.value as VerificationState2).lastMark
          // Both branches call a0, with keys one apart. That lets the single p(false) after the if
          // close either one, even when nothing is drawn.
          if (mark == null) {
            composer5.a0(-1509912623)
          } else {
            composer5.a0(-1509912622)
            val markStyle = (composer5.j(typographyLocal) as h2.ma_2).k
            val markColor = colors.trustDangerInk
            // The top-only modifier gives the mark a 12f offset from the intro text above it.
            h2.ga_2.b(
              mark, androidx.compose.foundation.layout.a_2.q(modifier5, 0f, 12f, 0f, 0f, 13), markColor, 0L,
              null, null, null, 0L, null, 0L, 0, false, 0, 0, markStyle, composer5, 48, 0, 65528,
            )
          }
          composer5.p(false)
          // Closes the column opened with d0, after the p(false) that closed the inner a0 block.
          composer5.p(true)
        } else {
          composer5.U()
        }
        return Unit
      }
      5 -> {
        val item3 = p1 as LazyItemScope
        val composer6 = p2 as k2.r_2
        val changed6 = p3 as Int

        if (composer6.R(changed6 and 1, (changed6 and 0x11) != 16)) {
          val text: String
          // A blank query such as "   " shows the empty-list message. A query such as "  cat " is
          // not blank, so "cat" is passed as the format argument.
          if ((state.value as String).isBlank()) {
            composer6.a0(980439733)
            text = n3.c_2.u0(R.string.bipe_app_chat_list_empty, composer6)
            composer6.p(false)
          } else {
            composer6.a0(980442405)
            text = n3.c_2.v0(
              R.string.bipe_app_search_no_results,
              arrayOf<Any?>((state.value as String).trim()), composer6,
            )
            composer6.p(false)
          }
          val color = colors.inkMuted
          h2.ga_2.b(
            text, androidx.compose.foundation.layout.a_2.m(w2.o_2.a, 16f), color, 0L, null, null, null, 0L,
            null, 0L, 0, false, 0, 0, null, composer6, 48, 0, 131064,
          )
        } else {
          composer6.U()
        }
        return Unit
      }
      6 -> {
        val scope4 = p1 as i1.i1_2
        val composer7 = p2 as k2.r_2
        val changed7 = p3 as Int

        if (composer7.R(changed7 and 1, (changed7 and 0x11) != 16)) {
          // state.value is read here and again below. Both reads take the same branch, so true
          // pairs the unpublish label with trustDangerInk, and false pairs the publish label with
          // inkAccent.
          val stringRes = n3.c_2.u0(
            if (state.value as Boolean) R.string.bipe_agenda_unpublish else R.string.bipe_agenda_publish,
            composer7,
          )
          val published = state.value as Boolean
          h2.ga_2.b(
            stringRes, null, if (published) colors.trustDangerInk else colors.inkAccent, 0L, null, null, null,
            0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131066,
          )
        } else {
          composer7.U()
        }
        return Unit
      }
      7 -> {
        val scope5 = p1 as i1.i1_2
        val composer8 = p2 as k2.r_2
        val changed8 = p3 as Int

        if (composer8.R(changed8 and 1, (changed8 and 0x11) != 16)) {
          // Same layout as case 9 except for the label and the a0 keys: true shows a 20f indicator
          // in inkOnAccent, and false shows the order-send label.
          if (state.value as Boolean) {
            composer8.a0(-1552579736)
            val indicatorColor = colors.inkOnAccent
            h2.m7_2.b(
              androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 20f),
              indicatorColor, 0f, 0L, 0, composer8, 6, 28,
            )
            composer8.p(false)
          } else {
            composer8.a0(-742816462)
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_order_send, composer8), null, 0L, 0L, null, null, null, 0L, null,
              0L, 0, false, 0, 0, null, composer8, 0, 0, 131070,
            )
            composer8.p(false)
          }
        } else {
          composer8.U()
        }
        return Unit
      }
      8 -> {
        val scope6 = p1 as i1.i1_2
        val composer9 = p2 as k2.r_2
        val changed9 = p3 as Int

        if (composer9.R(changed9 and 1, (changed9 and 0x11) != 16)) {
          // Both actions test against the same k2.m_2.a sentinel. Each SetFlagAction is built over
          // the same state with its own Int argument, 13 or 14, and is stored through k0 only the
          // first time.
          var firstAction = composer9.O()
          val empty = k2.m_2.a
          if (firstAction === empty) {
            firstAction = SetFlagAction(state, 13)
            composer9.k0(firstAction)
          }
          h2.r7_2.i(
            firstAction as () -> Unit, null, false, null, null, null, AgendaComposables.groupActionIcon,
            composer9, 805306374, 510,
          )
          var secondAction = composer9.O()
          if (secondAction === empty) {
            secondAction = SetFlagAction(state, 14)
            composer9.k0(secondAction)
          }
          // The menu content is MenuActionsLambda(colors, 2), wrapped by s2.h_2.d under a fixed
          // key, and passed with the second action.
          h2.r7_2.f(
            secondAction as () -> Unit, null, false, null,
            s2.h_2.d(1151438980, MenuActionsLambda(colors, 2), composer9), composer9, 196614, 30,
          )
        } else {
          composer9.U()
        }
        return Unit
      }
      9 -> {
        val scope7 = p1 as i1.i1_2
        val composer10 = p2 as k2.r_2
        val changed10 = p3 as Int

        if (composer10.R(changed10 and 1, (changed10 and 0x11) != 16)) {
          // true shows a 20f indicator in inkOnAccent; false shows the queue-join label.
          if (state.value as Boolean) {
            composer10.a0(-83787981)
            val indicatorColor = colors.inkOnAccent
            h2.m7_2.b(
              androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 20f),
              indicatorColor, 0f, 0L, 0, composer10, 6, 28,
            )
            composer10.p(false)
          } else {
            composer10.a0(1244226823)
            h2.ga_2.b(
              n3.c_2.u0(R.string.bipe_queue_join, composer10), null, 0L, 0L, null, null, null, 0L, null,
              0L, 0, false, 0, 0, null, composer10, 0, 0, 131070,
            )
            composer10.p(false)
          }
        } else {
          composer10.U()
        }
        return Unit
      }
      10 -> {
        val item10 = p1 as LazyItemScope
        val composer5 = p2 as k2.r_2
        val changed5 = p3 as Int

        if (composer5.R(changed5 and 1, (changed5 and 0x11) != 16)) {
          val modifier2 = w2.o_2.a
          val modifier3 = androidx.compose.foundation.layout.a_2.o(
            androidx.compose.foundation.layout.c_2.d(modifier2, 1.0f), 0f, 8f, 1,
          )
          // Column with 12dp spacing holding the guide title and the file entry
          val columnPolicy = i1.s_2.a(i1.i_2.g(12f), w2.c_2.Y, composer5, 6)
          val compositeKey = composer5.T.hashCode()
          val localMap = composer5.l()
          val modifier7 = w2.a_2.c(composer5, modifier3)
          val factory = v3.j_2.b
          composer5.d0()
          if (composer5.S) {
            composer5.k(factory)
          } else {
            composer5.n0()
          }
          k2.b_2.D(columnPolicy, composer5, v3.j_2.f)
          k2.b_2.D(localMap, composer5, v3.j_2.e)
          val setCompositeKey = v3.j_2.g
          if (composer5.S || composer5.O() != compositeKey) {
            org.gallarel.rustcomponents.sdk.a_2.v(compositeKey, composer5, compositeKey, setCompositeKey)
          }
          k2.b_2.D(modifier7, composer5, v3.j_2.d)

          val title = n3.c_2.u0(R.string.bipe_govbr_guide_title, composer5)
          val titleStyle = (composer5.j(h2.na_2.a) as h2.ma_2).i
          val titleColor = colors.inkMuted
          h2.ga_2.b(
            title, androidx.compose.foundation.layout.a_2.o(modifier2, 16f, 0f, 2), titleColor, 0L, null,
            null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer5, 48, 0, 65528,
          )

          // The cast allows null. Only a PendingSignatureFile supplies a file name, so null and
          // any other ProcessState fall back to the fixed name below.
          val verificationEvent = state.value as ProcessState?
          val pendingFile = if (verificationEvent is PendingSignatureFile) {
            verificationEvent
          } else {
            null
          }
          val fileName = pendingFile?.fileName ?: "sample_verificacao.pdf"
          // The chosen file name is the only value passed to ProfileHeader besides the composer.
          AppScreens.ProfileHeader(fileName, null, composer5, 0)
          // A single p(true) closes the column opened with d0, because this branch calls no a0.
          composer5.p(true)
        } else {
          composer5.U()
        }
        return Unit
      }
      else -> {
        val item11 = p1 as LazyItemScope
        val composer5 = p2 as k2.r_2
        val changed5 = p3 as Int

        if (composer5.R(changed5 and 1, (changed5 and 0x11) != 16)) {
          // Unlike case 5, the value is not checked for blankness or trimmed. It is passed to the
          // format as it stands, and the String? cast also lets null through.
          val searchNoResultsStringRes = n3.c_2.v0(
            R.string.bipe_app_search_no_results,
            arrayOf<Any?>(state.value as String?),
            composer5,
          )

          val onSurfaceSecondaryColor = colors.inkMuted
          h2.ga_2.b(
            searchNoResultsStringRes, androidx.compose.foundation.layout.a_2.m(w2.o_2.a, 16f),
            onSurfaceSecondaryColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5,
            48, 0, 131064,
          )
        } else {
          composer5.U()
        }
        return Unit
      }
    }
  }

  /**
   * Takes colors before state and forwards them to the primary constructor in the swapped order.
   * caseIndex is passed unchanged.
   */
  constructor(colors: BipeColors, state: k2.a1_2<*>, caseIndex: Int) : this(state, colors, caseIndex)
}
