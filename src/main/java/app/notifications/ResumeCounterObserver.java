/*
 * Lifecycle observer that adds one to a shared MutableIntState on each ON_RESUME event and ignores
 * every other event. All four kinds run the same steps, so kind only picks a switch branch.
 */
package app.notifications;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ResumeCounterObserver implements LifecycleEventObserver {
	public final int kind;
	/**
	 * The observer does not own this counter; any code holding the same state sees each increment.
	 */
	public final androidx.compose.runtime.MutableIntState counter;

	public ResumeCounterObserver(androidx.compose.runtime.MutableIntState counter, int kind) {
		this.kind = kind;
		this.counter = counter;
	}

      @Override
      public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
         switch(this.kind) {
         case 0:
            if(event == Lifecycle.Event.ON_RESUME) {
               androidx.compose.runtime.MutableIntState counter = this.counter;
               // Reads then writes the count, so 3 becomes 4; after Integer.MAX_VALUE it wraps to
               // Integer.MIN_VALUE.
               counter.setIntValue(counter.getIntValue() + 1);
            }

            return;
         case 1:
            if(event == Lifecycle.Event.ON_RESUME) {
               androidx.compose.runtime.MutableIntState counter = this.counter;
               counter.setIntValue(counter.getIntValue() + 1);
            }

            return;
         case 2:
            if(event == Lifecycle.Event.ON_RESUME) {
               androidx.compose.runtime.MutableIntState counter = this.counter;
               counter.setIntValue(counter.getIntValue() + 1);
            }

            return;
         default:
            if(event == Lifecycle.Event.ON_RESUME) {
               androidx.compose.runtime.MutableIntState counter = this.counter;
               counter.setIntValue(counter.getIntValue() + 1);
            }

         }
      }
   }
