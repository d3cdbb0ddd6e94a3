/*
 * Supplies the default clock for mark freshness, as epoch milliseconds from the system wall clock.
 */
package app.dalbera.marks

internal val CurrentTime: () -> Long = System::currentTimeMillis
