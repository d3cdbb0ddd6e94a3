/*
 * Converts PaginationStatusListener callbacks through the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypePaginationStatusListener : FfiConverterCallbackInterface<PaginationStatusListener>()
