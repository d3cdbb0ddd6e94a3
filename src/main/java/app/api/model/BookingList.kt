package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BookingList(
  public val bookings: List<BipeBooking>,
) {
  /**
   * PUBLICATION lets racing threads each run the provider, and only the first result is kept.
   */
  public companion object {
    // Lazily created serializer for the bookings list
    public val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
        lazy(
        LazyThreadSafetyMode.PUBLICATION,
        BipeSerializerProvider(index=19),
        ),
        )
  }
}
