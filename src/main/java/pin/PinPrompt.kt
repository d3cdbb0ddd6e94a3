package pin

/** Asks the owner for the account PIN when the account server wants it, and gives the PIN typed. */
fun interface PinPrompt {
    suspend fun requestPin(): String
}
