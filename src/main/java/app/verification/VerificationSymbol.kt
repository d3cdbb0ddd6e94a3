/*
 * Pairs a numeric id with a symbol string and its label.
 */
package app.verification

data class VerificationSymbol(
  val id: Int,
  val symbol: String,
  val label: String,
)
