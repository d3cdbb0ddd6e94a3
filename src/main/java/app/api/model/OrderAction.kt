package app.api.model

/** A step on a place of the business's queue, as OrderActionHandler takes it from QueueItemDetails. */
typealias OrderAction = QueueSegment
