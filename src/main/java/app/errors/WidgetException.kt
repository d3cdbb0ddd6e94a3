package app.errors

/** A widget API request that failed: the driver stopped, the widget closed, or the reply held an error. */
class WidgetException(message: String?, val code: Int = 0) : Exception(message)
