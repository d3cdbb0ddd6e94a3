package app.event

/** An event that DeferredAction's kind 6 hands on to its handler as it is; no file reads anything of it. */
interface FrameEvent
