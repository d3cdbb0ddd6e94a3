package chat.bipe.core

/**
 * When to show one reminder: which step, and how many quiet days followed it.
 */
data class PinReminder (
    var step: kotlin.UInt, 
    var gapDays: kotlin.UInt
) {
    /**
     * Both fields are UInt, so subtracting past zero wraps around instead of going negative.
     */
    companion object
}
