package app.account2

/** How an earlier app laid out a sealed vault file: where its IV starts and how its length is given. */
enum class LayoutKind(val label: String) {
    BASE64_IV_PREFIX("iv12"),
    BASE64_LENGTH_PREFIX("iv-len8"),
    BASE64_INT_LENGTH_PREFIX("iv-len32"),
}
