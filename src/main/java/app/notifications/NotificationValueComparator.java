/*
 * Orders Day objects by getDay through compareValues, which puts a null day before any non-null
 * one.
 */
package app.notifications;

import java.util.Comparator;

import app.account2.Day;

public final class NotificationValueComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return kotlin.comparisons.ComparisonsKt.compareValues(((Day)first).getDay(), ((Day)second).getDay());
	}
}
