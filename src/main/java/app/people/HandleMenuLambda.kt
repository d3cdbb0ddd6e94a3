package app.people

import chat.bipe.app.R

class HandleMenuLambda private constructor(
    private val variant: Int,
    private val onSettingsClick: Function0<Unit>?,
    private val onPromptClick: Function0<Unit>?,
    private val handle: String?,
    private val state: k2.a1_2<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The two public constructors differ only in parameter order. Handle first selects variant 0;
     * the two actions first select variant 1.
     */
    constructor(handle: String?, onSettingsClick: Function0<Unit>?, onPromptClick: Function0<Unit>?, state: k2.a1_2<*>) : this(0, onSettingsClick, onPromptClick, handle, state)
    constructor(onSettingsClick: Function0<Unit>?, onPromptClick: Function0<Unit>?, handle: String?, state: k2.a1_2<*>) : this(1, onSettingsClick, onPromptClick, handle, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when (variant) {
            // own @handle row, or the prompt to set one while the state is false
            0 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val h = handle
                    // A non-null handle takes precedence over the prompt. An empty handle is not
                    // null, so it still shows the row with just "@".
                    if (h != null) {
                        composer.a0(-1446349847)
                        PeopleScreens.ValueRow(n3.c_2.u0(R.string.bipe_settings_handle, composer), "@" + h, false, onSettingsClick, composer, 0, 4)
                        composer.p(false)
                    } else {
                        // The prompt row shows only when the handle is null, the state is false
                        // and onPromptClick is set. Otherwise nothing is drawn, but a0 still runs
                        // with its own key so the single p(false) below stays paired.
                        val promptAction = if (!(state.value as Boolean)) onPromptClick else null
                        if (promptAction != null) {
                            composer.a0(-1446345398)
                            PeopleScreens.ValueRow(n3.c_2.u0(R.string.bipe_handle_prompt_action, composer), null, false, promptAction, composer, 48, 4)
                        } else {
                            composer.a0(-1900848751)
                        }
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            // dropdown menu items; the second one only when its action is set
            else -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val firstText = s2.h_2.d(597647645, app.verification.TextContentLambda(handle, 16), composer)
                    val firstAction = onSettingsClick
                    // The first item's action is rebuilt when composer.f(firstAction) is true, and
                    // also on the empty marker.
                    val firstChanged = composer.f(firstAction)
                    var onFirstClick = composer.O()
                    val empty = k2.m_2.a
                    if (firstChanged || onFirstClick === empty) {
                        onFirstClick = MenuItemAction(firstAction, state, 22)
                        composer.k0(onFirstClick)
                    }
                    h2.r_2.b(firstText, onFirstClick as Function0<Unit>, null, null, null, false, null, null, composer, 6, 508)
                    val secondAction = onPromptClick
                    // The null and non-null paths open with keys one apart and share the single
                    // p(false) after the branch.
                    if (secondAction == null) {
                        composer.a0(-839802766)
                    } else {
                        composer.a0(-839802765)
                        val secondText = app.sticker.MenuTexts.secondItemText
                        val secondChanged = composer.f(secondAction)
                        var onSecondClick = composer.O()
                        if (secondChanged || onSecondClick === empty) {
                            onSecondClick = MenuItemAction(secondAction, state, 23)
                            composer.k0(onSecondClick)
                        }
                        h2.r_2.b(secondText, onSecondClick as Function0<Unit>, null, null, null, false, null, null, composer, 6, 508)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
            }
        }
    }
}
