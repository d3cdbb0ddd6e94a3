package app.sheets

/** The content of a pending deletion's card (DeletionCancelButton): DeletionBannerLambda's banner form. */
typealias DeletionCardContent = calvodex.DeletionBannerLambda
