/*
 * Acts as a one-argument callback whose behavior is chosen by the type code fixed at construction,
 * writing the argument and fixed values into three shared Compose states. Each branch casts its
 * argument to the type it expects, so a wrong argument throws ClassCastException. The add-email
 * screen builds it with type 0 as its text field's change handler.
 */
package app.recovery

import androidx.compose.runtime.MutableState

class RecoveryEmailAddCallbacks(
    val emailState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val statusState: MutableState<Any?>,
    val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val receiver = p1 as String
                emailState.value = receiver
                errorState.value = false
                // Typing after a failed send returns the status to EDITING, which hides the
                // failure message that the screen shows only while the status is FAILED.
                if (statusState.value == SendStatus.FAILED) statusState.value = SendStatus.EDITING
            }

            1 -> {
                val title = p1 as Boolean
                emailState.value = false
                errorState.value = null
                if (title) {
                    statusState.value = (statusState.value as Number).toInt() + 1
                }
            }

            2 -> {
                val channel = p1 as String
                emailState.value = null
                errorState.value = channel
                statusState.value = channel
            }

            3 -> {
                val id = p1 as String
                emailState.value = kotlin.collections.emptyList<Any?>()
                errorState.value = null
                statusState.value = id
            }

            else -> {
                val receiver = p1 as String
                emailState.value = receiver
                errorState.value = true
                statusState.value = false
            }
        }
    }

}
