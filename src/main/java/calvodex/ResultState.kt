package calvodex

/** The outcome of the Pix check of a share, by what its inputs gave. */
enum class ResultState { READY, FAILED, NOTHING_FOUND, NO_QR, UNSUPPORTED, MISSING_INPUT }
