package app.chat3

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.LazyItemScope
import app.appearance.AvatarViews
import app.appearance.ProfileRepository
import app.dispatch.AppColors
import app.dispatch.FlaggedRooms
import app.util.StringUtils
import app.widgets.Indicator
import h2.ga_2
import h2.ma_2
import h2.na_2

// Lazy list item: a clickable row with the avatar, the name with an optional indicator, and a subtitle line.
class RoomListItemContent(val items: ArrayList<InviteInfo>, val onClick: Function1<InviteInfo, Unit>, val selectedRoom: ProfileRepository, val enabled: Boolean, val iconContent: a2.k_2, val colors: AppColors) : Function4<LazyItemScope, Int, k2.r_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: k2.r_2, changed: Int) {
        // Change flags for the scope and index parameters
        var dirty: Int
        // Bits 1–2 hold the scope flags. When the caller left them unset, they are computed here:
        // 4 if the scope changed, 2 if not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Bits 4–5 do the same for the index: 32 if it changed, 16 if not.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Under mask 0x93, the value 146 (0x92) means scope and index are both unchanged. Any
        // other pattern, such as 0x94, runs the body.
        if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
            // The index must be within items, or this throws IndexOutOfBoundsException.
            val item = items[index]
            composer.a0(-612343919)
            val modifier = w2.o_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val clickHandler = onClick
            val invalid = composer.f(clickHandler) or composer.f(item)
            // Remembered click callback, recreated when the handler or the item changes
            var onRowClick: Any? = composer.O()
            // Comparing with the sentinel covers the first pass, when nothing has been stored yet.
            if (invalid || onRowClick === k2.m_2.a) {
                onRowClick = { clickHandler(item) }
                composer.k0(onRowClick)
            }
            val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.d(fullWidth, false, null,
                    null, onRowClick as Function0<Unit>, 15), 16, 10)
            val centerVertically = w2.c_2.W
            val rowPolicy = i1.f1_2.a(i1.i_2.g(12), centerVertically, composer, 54)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowNodeModifier = w2.a_2.c(composer, rowModifier)
            val factory = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(rowLocals, composer, setLocals)
            val setKeyHash = v3.j_2.g
            if (composer.S || composer.O() != rowKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(rowNodeModifier, composer, setModifier)
            val itemName = item.name
            val itemId = item.roomId
            val avatar = item.avatarUrl
            // The avatar's trust flag is the inverse of enabled.
            val showTrust = !enabled
            AvatarViews.setAvatar(itemName, avatar, selectedRoom, 0.0f, itemId, false, showTrust, null, null, false, composer, 0, 936)
            val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnNodeModifier = w2.a_2.c(composer, modifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            k2.b_2.D(columnLocals, composer, setLocals)
            if (composer.S || composer.O() != columnKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            k2.b_2.D(columnNodeModifier, composer, setModifier)
            val titlePolicy = i1.f1_2.a(i1.i_2.g(6), centerVertically, composer, 54)
            val titleKeyHash = composer.T.hashCode()
            val titleLocals = composer.l()
            val titleNodeModifier = w2.a_2.c(composer, modifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(titlePolicy, composer, setMeasurePolicy)
            k2.b_2.D(titleLocals, composer, setLocals)
            if (composer.S || composer.O() != titleKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(titleKeyHash, composer, titleKeyHash, setKeyHash)
            }
            k2.b_2.D(titleNodeModifier, composer, setModifier)
            val title = item.name
            val style = (composer.j(na_2.a) as ma_2).h
            val textColor = colors.textPrimary
            // Weight must be positive. 1.0 gives the title the width left over beside the
            // indicator.
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            ga_2.b(title, LayoutWeightElement(1.0f, false), textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, style,
                    composer, 0, 3072, 57336)
            // Both conditions are needed: the item must ask for the indicator and its room id must
            // be flagged.
            if (item.showIndicator && FlaggedRooms.roomIds.contains(itemId)) {
                // The two branches use different group keys, so switching between them does not
                // reuse the other branch's slots.
                composer.a0(-458514093)
                Indicator.show(null, null, composer, 0, 3)
            } else {
                composer.a0(-1353204546)
            }
            composer.p(false)
            composer.p(true)
            RowSubtitleViews.show(iconContent.invoke(item, composer, 0) as RowSubtitle, itemId, composer, 0)
            StringUtils.label(composer, true, true, false)
        } else {
            composer.U()
        }
    }
}
