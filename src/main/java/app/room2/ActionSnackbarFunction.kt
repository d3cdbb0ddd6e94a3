/*
 * Packs many small lambdas into one two-argument function object, and the index fixed at
 * construction picks the body that each invoke runs. Most indices take a composer and an Int and
 * emit one text from a string resource, or call U instead when R rejects the Int's bits. Index 18
 * emits nothing and index 24 draws an icon. Indices 9, 20 and 21 ignore the first argument and
 * return an identifier read from the second. Any index outside 0 to 27 falls to a branch that
 * passes b_2.G(1) and the composer to StickerScreens.content.
 */
package app.room2

import chat.bipe.app.R
import app.material.IconRenderer
import app.material.TextComponent
import app.compose.runtime.b_2
import app.compose.runtime.r_2
import app.input.AppHelpers
import app.intent.AppUtils
import app.media2.MediaItem
import app.sticker.StickerScreens
import app.archive.ArchiveStatus
import org.gallarel.rustcomponents.sdk.ThreadListItem

/**
 * index is a val read on every invoke, so an instance keeps one branch for its whole life; values
 * 0 to 27 have their own branches, and every other value, negative ones included, reaches the else
 * branch.
 */
class ActionSnackbarFunction(
    val index: Int,
    marker: Byte,
) : (Any?, Any?) -> Any? {
    // This overload ignores its argument and always selects the default branch.
    constructor(unused: Int) : this(28, 0)

    /**
     * Both arguments are untyped, so each branch casts them to what it expects; a mismatched or
     * null argument makes that cast throw rather than fall through to another branch. Drawing
     * branches return Unit, and key branches return the extracted id.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // One shared Unit value is returned by every drawing branch, including those that draw
        // nothing.
        val unit = Unit
        when (index) {
            0 -> {
                val composer = first as r_2
                val changedValue = second as Int
                // R gets the lowest bit of changedValue and whether its two lowest bits differ
                // from 2. For changedValue 2 that is 0 and false, for 3 it is 1 and true, and for
                // 0 it is 0 and true. Only a true result from R reaches the text; otherwise U
                // runs. Every text branch below repeats this exact test.
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    // Only text and composer are passed, so every other parameter of
                    // TextComponent.text keeps its default.
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_title,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    // Reached when R returns false, and nothing is drawn on this path.
                    composer.U()
                }
                return unit
            }

            1 -> {
                val composer = first as r_2
                val changedValue = second as Int
                // Branches 1 and 6 show the same people-search string but are separate code, so
                // changing the resource in one leaves the other as it is.
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_app_people_search,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branches 2 through 5 cover the group-link texts: the revoke, revoke-body, no-code
            // and access-error strings, each behind the same R test as branch 0.
            2 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_group_link_revoke,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            3 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_group_link_revoke_body,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            4 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_group_link_no_code,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            5 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_group_link_error_access,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            6 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_app_people_search,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branches 7 and 8 are identical and both show the generic error string.
            7 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_error_generic,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            8 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_error_generic,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // This is a key branch. first is never read and second must be a ThreadListItem. The
            // result is the event id of the item's root event, so two items that share a root
            // event yield equal values.
            9 -> {
                val item = second as ThreadListItem
                return item.rootEvent.eventId as Any
            }

            // Branch 10 shows the handle-move confirmation body under the usual R test.
            10 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_handle_move_confirm_body,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branches 11 to 17 repeat three invite strings: revoke at 11 and 14, the name action
            // at 12 and 16, and the name placeholder at 13, 15 and 17.
            11 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_revoke,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            12 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_name_action,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            13 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_name_placeholder,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            14 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_revoke,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            15 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_name_placeholder,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            16 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_name_action,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            17 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_invites_name_placeholder,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branch 18 runs the same R test but draws nothing either way; U is still called when
            // R returns false, so the calls on the composer follow the same shape as the text
            // branches.
            18 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (!composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    composer.U()
                }
                return unit
            }

            // Branch 19 shows the live-location duration title.
            19 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_app_location_live_duration_title,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branches 20 and 21 are the same. They ignore first and return the MediaItem's rowId
            // boxed as Any, so two items map to the same value only when their rowIds are equal.
            20 -> {
                val item = second as MediaItem
                return item.rowId as Any
            }

            21 -> {
                val item = second as MediaItem
                return item.rowId as Any
            }

            // Branches 22 and 23 show the media and files labels respectively.
            22 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_gallery_media,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            23 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_gallery_files,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branch 24 draws an icon instead of text. The phosphor_x vector is loaded through
            // AppUtils with the composer, no content description is given, and changed is fixed at
            // 48 rather than derived from changedValue.
            24 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    val archiveStatus = ArchiveStatus.ARCHIVE
                    IconRenderer.icon(
                        painter = AppUtils.loadVectorPainter(
                            res = R.drawable.phosphor_x,
                            composer = composer,
                        ),
                        contentDescription = null,
                        composer = composer,
                        changed = 48,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            // Branches 25 to 27 return to the text pattern with the gallery-permission,
            // sticker-search placeholder and sticker tag-edit strings.
            25 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_app_media_gallery_permission,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            26 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_stickers_search_placeholder,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            27 -> {
                val composer = first as r_2
                val changedValue = second as Int
                if (composer.R(changedValue and 1, (changedValue and 3) != 2)) {
                    TextComponent.text(
                        text = AppHelpers.getStringRes(
                            R.string.bipe_sticker_edit_tags,
                            composer,
                        ),
                        composer = composer,
                    )
                } else {
                    composer.U()
                }
                return unit
            }

            else -> {
                // This catch-all covers every index not listed above, such as 28 from the
                // one-argument constructor. second is never read, no R test is made, and the
                // composer goes straight to StickerScreens.content with b_2.G(1).
                val composer = first as r_2
                StickerScreens.content(b_2.G(1), composer)
                return unit
            }
        }
    }
}
