/*
 * Draws a location panel with a top bar, a location picker weighted to fill the leftover height,
 * and a full-width card. The card holds the device name, an optional description, a
 * subtitle-and-time row and a primary action button. The picker edits locationState through a
 * callback kept in the composer. The card's time text comes from the live share when one is given,
 * otherwise from timestamp. Each layout node is opened with the same ordered sequence of composer
 * calls and closed in reverse order, so adding or removing a child means keeping those opens and
 * closes balanced.
 */
package app.location

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.agenda.ActionLambda
import app.compose.AppButtons
import app.icons.TopBarIcon
import app.dalbera.ui.BipeColors
import app.topbar.TopBars
import chat.bipe.app.R
import java.text.DateFormat
import java.util.Date

/**
 * Captured inputs for one panel; invoke emits the UI and holds no state of its own beyond what it
 * caches in the composer.
 */
class LocationSharePanel2(
    val liveShare: LocationShareFormatter?,
    val onClose: () -> Unit,
    val locationState: k2.a1_2,
    val deviceInfo: DeviceInfoState,
    val textStyles: BipeColors,
    val context: Context,
    val deviceName: String,
    val subtitle: String,
    val timestamp: Long
) : (k2.r_2, Int) -> Unit {

    override fun invoke(composer: k2.r_2, changed: Int) {
        // When this check fails, nothing is emitted and only composer.U() runs in the else branch.
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // Outer column: top bar, location picker and the details card.
            val columnModifier = i1.c_2.m(androidx.compose.foundation.layout.c_2.c)
            val top = i1.i_2.c
            val start = w2.c_2.Y
            val columnPolicy = i1.s_2.a(top, start, composer, 0)
            // The same open sequence repeats for the card, text column and row below, and it must
            // keep this order: d0, then k(nodeFactory) or n0 depending on S, then measure policy,
            // locals, key hash and modifier.
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, columnModifier)
            val nodeFactory = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(columnLocals, composer, setLocals)
            val setKeyHash = v3.j_2.g
            // The key hash is written only when S is set or the value read back differs from
            // columnKeyHash.
            if (composer.S || composer.O() != columnKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(columnMaterialized, composer, setModifier)

            val share = liveShare
            // Live title when a share is present, plain location title otherwise.
            val title = n3.c_2.u0(
                if (share == null) R.string.bipe_app_location_title else R.string.bipe_app_location_live_title,
                composer
            )
            TopBars.titleBar(title, onClose, TopBarIcon.CLOSE, null, composer, 384, 8)

            val state = locationState
            val current = state.getValue() as GeoLocation?
            val stateChanged = composer.f(state)
            // The callback is taken back from the composer and rebuilt only when state changed or
            // the stored value is the empty marker, so the picker does not receive a new lambda on
            // each pass.
            var onLocationChange = composer.O()
            val empty = k2.m_2.a
            if (stateChanged || onLocationChange === empty) {
                // Writes the picked location, null included, straight back into locationState.
                onLocationChange = { location: GeoLocation? -> state.setValue(location) }
                composer.k0(onLocationChange)
            }
            val info = deviceInfo
            // The picker's initial position comes from deviceInfo, while current tracks later
            // edits.
            val initial = info.location
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            @Suppress("UNCHECKED_CAST")
            LocationViews.picker(
                current,
                onLocationChange as (GeoLocation?) -> Unit,
                initial,
                androidx.compose.foundation.layout.c_2.d(LayoutWeightElement(1.0f, true), 1.0f),
                null,
                composer,
                0,
                16
            )

            // Details card below the picker.
            val modifierCompanion = w2.o_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            val colors = textStyles
            // Background colour and 16 padding wrap the full-width card column.
            val cardModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.a_2.b(fullWidth, colors.background, d3.j0_2.a_3),
                16
            )
            val cardPolicy = i1.s_2.a(i1.i_2.g(12), start, composer, 6)
            val cardKeyHash = composer.T.hashCode()
            val cardLocals = composer.l()
            val cardMaterialized = w2.a_2.c(composer, cardModifier)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            k2.b_2.D(cardPolicy, composer, setMeasurePolicy)
            k2.b_2.D(cardLocals, composer, setLocals)
            if (composer.S || composer.O() != cardKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(cardKeyHash, composer, cardKeyHash, setKeyHash)
            }
            k2.b_2.D(cardMaterialized, composer, setModifier)

            val textPolicy = i1.s_2.a(i1.i_2.g(2), start, composer, 6)
            val textKeyHash = composer.T.hashCode()
            val textLocals = composer.l()
            val textMaterialized = w2.a_2.c(composer, modifierCompanion)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            k2.b_2.D(textPolicy, composer, setMeasurePolicy)
            k2.b_2.D(textLocals, composer, setLocals)
            if (composer.S || composer.O() != textKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(textKeyHash, composer, textKeyHash, setKeyHash)
            }
            k2.b_2.D(textMaterialized, composer, setModifier)

            val typographyLocal = h2.na_2.a
            val titleStyle = (composer.j(typographyLocal) as h2.ma_2).h
            val name = deviceName
            h2.ga_2.b(
                name, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 0, 0, 65530
            )
            // Both branches call a0 and p(false), differing only in key, so the call sequence has
            // the same shape whether or not a description is shown.
            val description = info.description
            if (description == null) {
                composer.a0(714554953)
                composer.p(false)
            } else {
                composer.a0(714554954)
                val descriptionStyle = (composer.j(typographyLocal) as h2.ma_2).j
                h2.ga_2.b(
                    description, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    descriptionStyle, composer, 0, 0, 65530
                )
                composer.p(false)
            }

            // Row with the subtitle and the time.
            val rowPolicy = i1.f1_2.a(i1.i_2.g(6), w2.c_2.V, composer, 6)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = w2.a_2.c(composer, modifierCompanion)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
            k2.b_2.D(rowLocals, composer, setLocals)
            if (composer.S || composer.O() != rowKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            k2.b_2.D(rowMaterialized, composer, setModifier)
            val subtitleStyle = (composer.j(typographyLocal) as h2.ma_2).l
            h2.ga_2.b(
                subtitle, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0,
                subtitleStyle, composer, 0, 3072, 57338
            )
            val ctx = context
            // For a live share the text is recomputed from the current clock on every pass;
            // otherwise timestamp is formatted with a medium date and short time in the default
            // locale.
            val time: String = if (share != null) {
                share.statusText(ctx, System.currentTimeMillis())
            } else {
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(timestamp))
            }
            val timeStyle = (composer.j(typographyLocal) as h2.ma_2).l
            h2.ga_2.b(
                time, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                timeStyle, composer, 0, 0, 65530
            )
            // These two closes and the two after the button match the four nodes opened above in
            // reverse order, so the button is emitted inside the card, after the text column.
            composer.p(true)
            composer.p(true)

            // or rather than || makes all three checks run on every pass, so the call sequence
            // never depends on their results; the action is rebuilt if info, ctx or name changed.
            val actionChanged = composer.f(info) or composer.h(ctx) or composer.f(name)
            var action = composer.O()
            if (actionChanged || action === empty) {
                action = ActionLambda(info, ctx, name, 17)
                composer.k0(action)
            }
            @Suppress("UNCHECKED_CAST")
            AppButtons.primary(
                action as () -> Unit,
                androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                false,
                null,
                LocationViews.actionButtonContent,
                composer,
                24624,
                12
            )
            composer.p(true)
            composer.p(true)
        } else {
            composer.U()
        }
    }
}
