/*
 * Turns an integer kind into one text-drawing call, passing the stored string and the composer
 * that invoke receives. Each instance fixes its argument and kind at construction, so one class
 * can serve as many different two-argument callbacks; invoke is the only entry point and keeps no
 * state between calls. Most kinds forward to a named composable with b_2.G(1) as the last
 * argument. Kinds 1, 5, 11, 17, 19, 21, 22, 23 and 24 call ga_2.b directly behind a check on the
 * low bits of changed, some drawing the argument as is and some first turning it into a string
 * resource.
 */
package app.notifications

import app.agenda.AgendaComposables
import app.agenda.BusinessScreensKt
import app.agenda.FormatUtils
import app.chat.SectionTitle
import app.messages.ChatBubbleSender
import app.people.ChatStatusBadge
import app.people.PeopleScreens
import calvodex.CalvoDexScreens
import app.recovery.RecoveryScreens
import app.settings2.SettingsScreensKt
import app.settings2.SettingsScreensKt2
import app.timeline.BannerKt
import app.verification.VerificationScreens
import chat.bipe.app.R
import h2.ga_2
import app.compose.runtime.b_2
import app.compose.runtime.r_2
import app.input.c_2

// Renders one of several text composables for the given argument, selected by kind.
class ActionDispatcher(
    val argument: String?,
    val kind: Int
) : Function2<r_2, Int, Unit> {

    /**
     * The middle parameter is dropped, so argument and kind mean the same as in the primary
     * constructor whatever is passed there.
     */
    constructor(argument: String?, unused: Int, kind: Int) : this(argument, kind)

    /**
     * Only the inline branches read changed; the forwarding branches ignore it and pass b_2.G(1)
     * instead.
     */
    override fun invoke(composer: r_2, changed: Int) {
        // Kinds are matched exactly, and any value outside 0 to 28, negatives included, falls to
        // the last branch.
        when (kind) {
            0 -> {
                SectionHeader(argument, composer, b_2.G(1))
            }

            1 -> {
                // The second argument is false only when the two lowest bits of changed equal 2,
                // so changed 2 or 6 gives false and 0, 1 or 3 give true. When R returns false the
                // branch calls U() and draws nothing.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The argument goes through unchanged, null included.
                    ga_2.b(argument, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }

            2 -> {
                // Kinds 2 and 3 make the same call, so either value gives the same output.
                ChatStatusBadge(argument, composer, b_2.G(1))
            }

            3 -> {
                ChatStatusBadge(argument, composer, b_2.G(1))
            }

            4 -> {
                PeopleScreens.showCaption(argument, composer, b_2.G(1))
            }

            5 -> {
                // This is the same guarded draw of the raw argument as kind 1.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    ga_2.b(argument, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }

            6 -> {
                PeopleScreens.showSubtitle(argument, composer, b_2.G(1))
            }

            7 -> {
                CalvoDexScreens.showWarningMessage(argument, composer, b_2.G(1))
            }

            8 -> {
                SectionTitle(argument, composer, b_2.G(1))
            }

            9 -> {
                SettingsScreensKt2.SmallText(argument, composer, b_2.G(1))
            }

            10 -> {
                SettingsScreensKt2.SectionHeader(argument, composer, b_2.G(1))
            }

            11 -> {
                // Kinds 1, 5, 11, 19 and 21 all take this identical path.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    ga_2.b(argument, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }

            12 -> {
                SettingsScreensKt.showTitleText(argument, composer, b_2.G(1))
            }

            13 -> {
                SettingsScreensKt.showFooterText(argument, composer, b_2.G(1))
            }

            14 -> {
                BannerKt.AssistantReadsBanner(argument, composer, b_2.G(1))
            }

            15 -> {
                BannerKt.AssistantReadsNotice(argument, composer, b_2.G(1))
            }

            16 -> {
                AgendaComposables.SectionTitle(argument, composer, b_2.G(1))
            }

            17 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Only a null argument selects the add-person text. Any non-null value, even
                    // an empty string, selects the edit text, and the argument itself is never
                    // drawn.
                    ga_2.b(
                        c_2.u0(if (argument == null) R.string.bipe_agenda_add_person else R.string.bipe_app_edit, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.U()
                }
            }

            18 -> {
                AgendaComposables.Caption(argument, composer, b_2.G(1))
            }

            19 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    ga_2.b(argument, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }

            20 -> {
                AgendaComposables.Footnote(argument, composer, b_2.G(1))
            }

            21 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    ga_2.b(argument, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }

            22 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The argument is the single format value of the leave text, so it appears
                    // inside that resource string rather than on its own.
                    ga_2.b(
                        c_2.v0(R.string.bipe_team_leave, arrayOf<Any?>(argument), composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.U()
                }
            }

            23 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val locale = FormatUtils.locale
                    // The comparison is exact and case-sensitive: only "delivery" gives the
                    // delivery text, while "Delivery", null or anything else gives the pickup
                    // text.
                    ga_2.b(
                        c_2.u0(
                            if (argument == "delivery") R.string.bipe_order_delivery else R.string.bipe_order_pickup,
                            composer
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.U()
                }
            }

            24 -> {
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The checks run in order, first waiting, then solved. Any other value, null
                    // included, falls back to the open status text.
                    ga_2.b(
                        c_2.u0(
                            if (argument == "waiting") R.string.bipe_chat_status_waiting
                            else if (argument == "solved") R.string.bipe_chat_status_solved
                            else R.string.bipe_chat_status_open,
                            composer
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.U()
                }
            }

            25 -> {
                BusinessScreensKt.SectionTitle(argument, composer, b_2.G(1))
            }

            26 -> {
                ChatBubbleSender(argument, composer, b_2.G(1))
            }

            27 -> {
                RecoveryScreens.ErrorBar(argument, composer, b_2.G(1))
            }

            28 -> {
                RecoveryScreens.SectionTitle(argument, composer, b_2.G(1))
            }

            else -> {
                // Kinds 29 and above or below 0 land here, so an out-of-range kind still draws a
                // title instead of failing.
                VerificationScreens.SectionTitle(argument, composer, b_2.G(1))
            }
        }
    }
}
