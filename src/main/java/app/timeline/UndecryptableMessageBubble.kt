package app.timeline

import chat.bipe.app.R

import h2.ga_2
import h2.ma_2
import h2.na_2

import modifiers.Cursor

import theme.AppColors

/**
 * Draws a message that could not be decrypted: an optional sender label, a lock icon with a reason
 * text, an optional help link, then the message time.
 */
class UndecryptableMessageBubble(
    val message: UndecryptableMessage,
    val colors: AppColors,
    val helpEnabled: Boolean,
    val helpAvailable: Boolean,
    val onHelpClick: () -> Unit,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val scope = receiver as i1.v_2
        val composer = composerArg as k2.r_2
        var changed = changedArg as Int
        // The caller's bits under mask 6 take priority. Only when both are clear is 4
        // (composer.f(scope) true) or 2 (false) OR-ed in.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        if (chat.bipe.app.R(changed and 1, (changed and 0x13) != 18)) {
            val reason = message.reason
            // Only messages from others get a sender label. Both branches call composer.a0 with
            // their own key, and the composer.p(false) after them follows either one.
            if (!message.isOwn) {
                composer.a0(1508467377)
                SenderLabel(message, colors.textMuted, composer, 0)
            } else {
                composer.a0(1473902129)
            }
            composer.p(false)
            // Row holding the lock icon and the explanation text
            val measurePolicy = i1.f1_2.a(i1.i_2.g(6f), w2.c_2.V, composer, 6)
            val compositeKeyHash = java.lang.Long.hashCode(composer.T)
            val localMap = composer.l()
            val modifier = w2.o_2.a
            val materialized = w2.a_2.c(composer, modifier)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setCompositeKeyHash = v3.j_2.g
            // The hash is written again only when composer.S is set or composer.O() no longer
            // equals the value read from composer.T.
            if (composer.S || composer.O() != compositeKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            k2.b_2.D(materialized, composer, v3.j_2.d)
            val lockIcon = k5.e_2.I(R.drawable.phosphor_lock_simple, composer)
            h2.h4_2.a(
                lockIcon, null,
                androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.c_2.n(modifier, 14f), 0.0f, 2f, 0.0f, 0.0f, 13
                ),
                colors.iconMuted, composer, 432, 0
            )
            // A null reason and UNKNOWN share the generic text. Only UNAPPROVED_DEVICE takes an
            // argument, message.deviceName, which is formatted into its string. Any other reason
            // value throws.
            val text = when (reason) {
                null, UtdReason.UNKNOWN ->
                    g.a_2.j(composer, 2116181808, R.string.bipe_app_timeline_undecryptable, composer, false)
                UtdReason.HISTORY_NOT_ON_THIS_PHONE ->
                    g.a_2.j(composer, 2116170181, R.string.bipe_app_utd_history, composer, false)
                UtdReason.NOT_SHARED ->
                    g.a_2.j(composer, 2116173864, R.string.bipe_app_utd_not_shared, composer, false)
                UtdReason.BEFORE_JOINED ->
                    g.a_2.j(composer, 2116166347, R.string.bipe_app_utd_before_joined, composer, false)
                UtdReason.UNAPPROVED_DEVICE -> {
                    composer.a0(2116177603)
                    val unapproved = n3.c_2.v0(
                        R.string.bipe_app_utd_unapproved_device, arrayOf<Any?>(message.deviceName), composer
                    )
                    composer.p(false)
                    unapproved
                }
                else -> throw g.a_2.d(2116164388, composer, false)
            }
            val typography = na_2.a
            val style = (composer.j(typography) as ma_2).k
            ga_2.b(text, null, colors.textMuted, 0L, k4.i_2(1), null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65514)
            composer.p(true)
            // The help link is shown for history missing on this phone, or when both flags allow it
            if (reason != UtdReason.HISTORY_NOT_ON_THIS_PHONE && (!helpEnabled || !helpAvailable)) {
                // Same key as the own-message branch above, so both empty branches use 1473902129.
                composer.a0(1473902129)
            } else {
                composer.a0(1509193955)
                val help = n3.c_2.u0(R.string.bipe_app_utd_help, composer)
                val helpStyle = (composer.j(typography) as ma_2).k
                val linkColor = colors.link
                ga_2.b(
                    help, androidx.compose.foundation.a_2.d(Cursor.pointer(modifier), false, null, null, onHelpClick, 15), linkColor, 0L, null,
                    null, null, 0L, null, 0L, 0, false, 0, 0, helpStyle, composer, 0, 0, 65528
                )
            }
            composer.p(false)
            // The time is placed with scope.a, outside the icon row.
            MessageTime(message.timestamp, scope.a(modifier, w2.c_2.a0), composer, 0, 0)
        } else {
            composer.U()
        }
        return Unit
    }
}
