/*
 * Supplies per-page or per-item content for three uses picked by kind, casting first and second
 * and the call parameters to what each kind needs and ignoring the rest. Kinds 0 and 2 read the
 * page from p2, kind 1 reads the index from p1, and all three use p3 as the composer. Every kind
 * returns Unit.
 */
package app.actions

import app.agenda.ActionLambda
import app.agenda.WorkViewModel
import app.media2.MediaItem
import app.media2.MediaThumbnail
import app.settings2.LabelContent

class PagerContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        if (kind == 0) {
            val itemsState = first as k2.a1_2<*>
            val userIdState = second as k2.r2_2<*>
            val page = p2 as Int
            val comp = p3 as k2.r_2
            // getOrNull makes a page past the end of the list draw nothing. The two branches pass
            // different keys to comp.a0, and both close with comp.p(false).
            val media = (itemsState.value as List<*>).getOrNull(page) as PickedMedia?
            if (media != null) {
                comp.a0(-1104799439)
                UploadItemRow(media = media, userId = userIdState.value as String, comp, 0)
            } else {
                comp.a0(-1104799440)
            }
            comp.p(false)
            return Unit
        } else if (kind == 1) {
            val onAction = first as Function1<*, *>
            val viewModel = second as WorkViewModel
            val index = p1 as Int
            val call = p2 as Function1<*, *>
            val c = p3 as k2.r_2
            // Unlike ||, or evaluates all three change checks. The ActionLambda is rebuilt when
            // any input changed or nothing is stored yet, and is then kept through k0.
            val changed = c.f(onAction) or c.h(viewModel) or c.h(call)
            var rememberedValue = c.O()
            if (changed || rememberedValue === k2.m_2.a) {
                rememberedValue = ActionLambda(onAction, viewModel, call, 0)
                c.k0(rememberedValue)
            }
            h2.r7_2.i(
                rememberedValue as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                s2.h_2.d(
                    -1529938577,
                    LabelContent(index, 2),
                    c
                ),
                c,
                805306368,
                510
            )
        } else {
            val items = first as ArrayList<*>
            val userIdState = second as q8.y_2
            val page = p2 as Int
            val comp = p3 as k2.r_2
            // Unlike kind 0, this indexing throws for a page outside items.
            val source = (items[page] as MediaItem).media
            var rememberedValue = comp.O()
            // The k2.b0_2(13) value is built only when nothing is stored yet, and is reused
            // afterwards.
            if (rememberedValue === k2.m_2.a) {
                rememberedValue = k2.b0_2(13)
                comp.k0(rememberedValue)
            }
            MediaThumbnail(source, userIdState, rememberedValue as () -> Unit, comp, 384)
        }
        return Unit
    }
}
