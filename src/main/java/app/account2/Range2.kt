package app.account2

import kotlinx.serialization.Serializable

@Serializable
data class Range2(
    val start: String,
    val end: String,
) {
    /**
     * This prints "Range", not "Range2", for example Range(start=a, end=b).
     */
    override fun toString(): String = "Range(start=$start, end=$end)"
}
