/*
 * Bundles a message's receipt tick with reader lists and a label flag.
 */
package app.timeline

data class MessageReceipt(
    val tick: ReceiptTick,

    val readers: List<Any?>,
    val readersUpToHere: List<Any?>,
    val showsLabel: Boolean,
)
