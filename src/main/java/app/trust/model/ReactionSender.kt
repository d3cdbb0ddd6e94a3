package app.trust.model

/** A profile item that the trust checklist finds missing: the name, the handle, the photo (in this order, as the step labels read them). */
enum class ReactionSender { DISPLAY_NAME, HANDLE, AVATAR }
