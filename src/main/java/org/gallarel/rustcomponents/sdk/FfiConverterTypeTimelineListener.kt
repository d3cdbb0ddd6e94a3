/*
 * Converts TimelineListener callbacks, inheriting all behaviour from
 * FfiConverterCallbackInterface.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeTimelineListener : FfiConverterCallbackInterface<TimelineListener>()
