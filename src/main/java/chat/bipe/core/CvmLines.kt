package chat.bipe.core

/** Receipt lines plus the danger bit that drives the warning styling. */
data class CvmLines(
    /** Localized receipt lines. */
    var lines: List<CvmLine>,
    var danger: Boolean,
) {
    /**
     * Empty companion gives companion extension functions a CvmLines call site.
     */
    companion object
}
