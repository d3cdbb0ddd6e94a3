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
        fun serializer(): kotlinx.serialization.KSerializer<BookingList> = BookingListSerializer

    // Lazily created serializer for the bookings list
    public val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
        lazy(
        LazyThreadSafetyMode.PUBLICATION,
        BipeSerializerProvider(19),
        ),
        )
  }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, bookings: Any?) : this(
        bookings = requireSeen(seen0, 0, BookingListSerializer.descriptor, bookings) as List<BipeBooking>,
    )
}
