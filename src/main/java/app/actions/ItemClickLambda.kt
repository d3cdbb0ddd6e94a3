package app.actions

/**
 * A custom accessibility action that runs [action] and answers that it ran, as an accessibility action
 * answers whether it was handled: kinds 10 and 11 are UiLambda body 5's two plain actions (the actions
 * with a target, StringCallbackLambda kinds 13 and 14, do the same with its id).
 */
class ItemClickLambda(@Suppress("unused") private val kind: Int, private val action: () -> Any?) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return true
    }
}
