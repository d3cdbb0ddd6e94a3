/*
 * Draws a trailing top-bar action as a three-argument content function. Depending on the flags and
 * the current phase it shows an edit button, a progress indicator, a save button, or nothing. The
 * branches are tested in order, so the edit button wins whenever editable is true, the save flag
 * is set and loading is false, even if phase is SAVING or EDITING. Both buttons call methods on
 * editor through ActionFunction objects that are built once and then reused from the composer.
 */
package app.room2

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.theme.AppColors
import app.chat3.ActionFunction
import app.compose.runtime.a1_2
import app.compose.runtime.m_2
import app.compose.runtime.r2_2
import app.compose.runtime.r_2
import app.material.ButtonComponents2
import app.material.ProgressIndicator
import app.layout.ButtonScope
import app.text.StringUtils
import app.ui.ModifierCompanion

class GroupTopBarContent(
    val editable: Boolean,
    val editor: RoomDetailsViewModel,
    val colors: AppColors,
    val showSaveFlag: r2_2<Boolean>,
    val loadingFlag: r2_2<Boolean>,
    val phase: a1_2<GroupPhase>,
    val nameState: r2_2<String>,
) : (ButtonScope, r_2, Int) -> Unit {
    override fun invoke(scope: ButtonScope, composer: r_2, changedValue: Int) {
        // The mask 0x11 keeps bits 0 and 4. changedValue 16 gives 16 and a false second argument,
        // while 17 gives 17 and true. When R returns false the whole body is skipped and U runs.
        if (composer.R(changedValue and 1, (changedValue and 0x11) != 16)) {
            if (editable && showSaveFlag.value && loadingFlag.value == false) {
                // Each branch opens with a0 and its own constant and closes with p(false), the
                // empty else included, so every path keeps the same pairing.
                composer.a0(1_636_310_400)
                val editorChanged = composer.h(editor)
                var editAction = composer.O()
                // A new ActionFunction bound to editor's edit is built only when h(editor) is true
                // or O() returned m_2.a; it is then handed to k0 and used. Otherwise the value O()
                // returned is cast to () -> Unit and reused.
                if (editorChanged || editAction == m_2.a) {
                    val function =
                        ActionFunction(
                            arity = 0,
                            receiver = editor,
                            owner = RoomDetailsViewModel::class.java,
                            name = "edit",
                            descriptor = "edit()V",
                            isSuspend = 0,
                            isStatic = 0,
                            flagBits = 15,
                        )
                    composer.k0(function)
                    editAction = function
                }
                ButtonComponents2.textButton(
                    onClick = editAction as () -> Unit,
                    modifier = null,
                    enabled = false,
                    shape = null,
                    colors = null,
                    border = null,
                    content = GroupTopBarLambdas.editButtonContent,
                    composer = composer,
                    changed = 805306368,
                    flagsBits = 510,
                )
                composer.p(false)
            } else if (phase.value == GroupPhase.SAVING) {
                composer.a0(-813_815_797)
                // In the SAVING phase only the indicator appears, in the accent fill color, so
                // this content offers no button while that phase lasts.
                ProgressIndicator.indicator(
                    modifier = a_2.q(c_2.n(ModifierCompanion.instance, 24), 0f, 0f, 4, 0f, 11),
                    color = colors.accentFill,
                    composer = composer,
                    changed = 6,
                    flagsBits = 28,
                )
                composer.p(false)
            } else if (phase.value == GroupPhase.EDITING) {
                composer.a0(1_636_322_090)
                val editorChanged = composer.h(editor)
                var onSave = composer.O()
                // The same build-or-reuse rule as for the edit action applies here, bound to
                // editor's save.
                if (editorChanged || onSave == m_2.a) {
                    val function =
                        ActionFunction(
                            arity = 0,
                            receiver = editor,
                            owner = RoomDetailsViewModel::class.java,
                            name = "save",
                            descriptor = "save()V",
                            isSuspend = 0,
                            isStatic = 0,
                            flagBits = 16,
                        )
                    composer.k0(function)
                    onSave = function
                }
                // phase is read again even though this branch already required EDITING, so enabled
                // in practice depends on StringUtils.isBlank(name) returning false.
                val name = nameState.value
                val currentPhase = phase.value
                ButtonComponents2.textButton(
                    onClick = onSave as () -> Unit,
                    modifier = null,
                    enabled = currentPhase == GroupPhase.EDITING && !StringUtils.isBlank(name),
                    shape = null,
                    colors = null,
                    border = null,
                    content = GroupTopBarLambdas.saveButtonContent,
                    composer = composer,
                    changed = 805306368,
                    flagsBits = 506,
                )
                composer.p(false)
            } else {
                // Any other phase, with the edit branch not taken, draws nothing.
                composer.a0(-823_891_820)
                composer.p(false)
            }
        } else {
            composer.U()
        }
    }
}
