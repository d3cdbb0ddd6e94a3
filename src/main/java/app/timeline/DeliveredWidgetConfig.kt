package app.timeline

/** The capabilities the delivery widget asks for: the first commit's send and receive forms of `chat.bipe.delivered`. */
@Suppress("UNCHECKED_CAST")
internal val DeliveredWidgetConfig = JsonFieldReader.deliveryEventTypes as List<String>
