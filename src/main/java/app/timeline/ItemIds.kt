package app.timeline

// The ids that app.chat.ComposableLambdas reads as lazy lists' item keys (kinds 19 and 26 to 29), under the
// names that these classes hold them by.
val Draft.id: String get() = eventId
val ForwardChat.id: String get() = roomId
val ReceiptReader.id: String get() = userId
val ReactionSender.id: String get() = userId
val Pin.id: String get() = eventId
