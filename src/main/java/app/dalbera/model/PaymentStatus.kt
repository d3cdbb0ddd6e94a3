package app.dalbera.model

/** Whether a Pix code decoded cleanly, failed its checksum, or could not be read at all. */
enum class PaymentStatus {
    VALID,
    BAD_CRC,
    MALFORMED,
}
