package app.dalbera.model

/** The gov.br process once the signed document is accepted, with the signer's name when the details give one. */
data class ReadyState2(val signerName: String?) : ProcessState {
    override fun getId(): String = "verified"
}
