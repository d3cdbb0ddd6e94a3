/*
 * Holds several composable bodies in one two-argument function object: the kind code set at
 * construction picks the body and how arg and own are cast, and each later call receives the
 * current composer and change flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.dispatch2

import androidx.compose.runtime.Composer as UiComposer
import app.api.model.BipeCatalogItem as CatalogItem
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.chat3.ChatSummary
import app.compose.ComposerCalls as TextComponent
import app.dalbera.ui.BipeColors as ThemeColors
import app.recovery.compose

/**
 * Composable content bodies sharing one class: [kind] picks the body, [arg]
 * and [own] are the values it captured.
 */
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
    @JvmField val own: Any?,
) : (Any?, Any?) -> Any? {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        // The first argument must be the current composer and the second an integer bit set of
        // change flags; other types throw ClassCastException.
        val composer = o1 as UiComposer
        val changed = (o2 as Number).toInt()
        when (kind) {
            C_LAZY_EMPTY -> {
                // The body runs only when the low two bits of changed are not 2 or shouldExecute
                // otherwise allows it; when skipped, skipToGroupEnd keeps the output from the
                // earlier composition.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextComponent.text(
                        arg as String,
                        null,
                        (own as ThemeColors).inkPrimary.value.toLong(),
                        0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131066
                    )
                } else composer.skipToGroupEnd()
            }

            C_LABEL -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextComponent.text(
                        (arg as CatalogItem).name,
                        null,
                        (own as ThemeColors).inkPrimary.value.toLong(),
                        0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131066
                    )
                } else composer.skipToGroupEnd()
            }

            // Here arg must be a ChatSummary and own a ProfileRepository; the avatar is built from
            // the summary's name, avatar URL and peer user id.
            C_ROOM -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val data = arg as ChatSummary
                    composer.compose {
                        avatar(
                            data.name,
                            data.avatarUrl,
                            own as ProfileRepository,
                            0f, data.peerUserId,
                        )
                    }
                } else composer.skipToGroupEnd()
            }

        }
        // Every kind returns Unit, and a kind with no branch draws nothing.
        return Unit
    }

    private companion object {
        const val C_OVERLAY = 0
        const val C_BOX = 1
        const val C_LAZY_PLACER = 2
        const val C_LAZY_SHELL = 3
        const val C_LAZY_EMPTY = 4
        const val C_LABEL = 5
        const val C_ROOM = 6
    }
}
