@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.people

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.recovery.compose
import chat.bipe.app.R

class HandleMenuLambda private constructor(
    private val variant: Int,
    private val onSettingsClick: Function0<Unit>?,
    private val onPromptClick: Function0<Unit>?,
    private val handle: String?,
    private val state: MutableState<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The two public constructors differ only in parameter order. Handle first selects variant 0;
     * the two actions first select variant 1.
     */
    constructor(handle: String?, onSettingsClick: Function0<Unit>?, onPromptClick: Function0<Unit>?, state: MutableState<*>) : this(0, onSettingsClick, onPromptClick, handle, state)
    constructor(onSettingsClick: Function0<Unit>?, onPromptClick: Function0<Unit>?, handle: String?, state: MutableState<*>) : this(1, onSettingsClick, onPromptClick, handle, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }
        composer.compose {
            when (variant) {
                // own @handle row, or the prompt to set one while the state is false
                0 -> {
                    val h = handle
                    // A non-null handle takes precedence over the prompt. An empty handle is not
                    // null, so it still shows the row with just "@".
                    if (h != null) {
                        PeopleScreens.ValueRow(stringResource(R.string.bipe_settings_handle), "@" + h, false, onSettingsClick)
                    } else {
                        // The prompt row shows only when the handle is null, the state is false
                        // and onPromptClick is set. Otherwise nothing is drawn.
                        val promptAction = if (!(state.value as Boolean)) onPromptClick else null
                        if (promptAction != null) {
                            PeopleScreens.ValueRow(stringResource(R.string.bipe_handle_prompt_action), null, false, promptAction)
                        }
                    }
                }
                // dropdown menu items; the second one only when its action is set
                else -> {
                    DropdownMenuItem({ Text("@" + handle) }, MenuItemAction(onSettingsClick, state))
                    val secondAction = onPromptClick
                    if (secondAction != null) {
                        DropdownMenuItem({ Text(stringResource(R.string.bipe_handle_prompt_action)) }, MenuItemAction(secondAction, state))
                    }
                }
            }
        }
    }
}

/** A menu item's click: the menu ([open]) closes, then [action] runs. */
private class MenuItemAction(private val action: Function0<Unit>?, private val open: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (open as MutableState<Boolean>).value = false
        action?.invoke()
    }
}
