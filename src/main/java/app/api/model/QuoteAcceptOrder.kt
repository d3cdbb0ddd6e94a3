package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class QuoteAcceptOrder(
  public val version: Int,

  public val target: String,

  public val fulfilment: String,

  public val payment: String
) {
  /**
   * This constructor fixes target to "order" and payment to "in_person".
   */
  public constructor(version: Int, fulfilment: String) : this(version, "order", fulfilment, "in_person")

  public companion object
}
