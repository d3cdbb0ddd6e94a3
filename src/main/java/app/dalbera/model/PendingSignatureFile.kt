/*
 * Holds a file's bytes and name as a process state whose getId returns "waitingForSignature".
 */
package app.dalbera.model

class PendingSignatureFile(
    val bytes: ByteArray,
    val fileName: String,
) : ProcessState {
    override fun getId(): String = "waitingForSignature"
}
