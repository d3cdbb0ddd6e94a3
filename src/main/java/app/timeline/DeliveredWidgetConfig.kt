package app.timeline

/** The capabilities the delivery widget asks for: sending and receiving `chat.bipe.delivered` to-device messages. */
internal val DeliveredWidgetConfig = listOf(
    "org.gallarel.msc3819.send.to_device:chat.bipe.delivered",
    "org.gallarel.msc3819.receive.to_device:chat.bipe.delivered",
)
