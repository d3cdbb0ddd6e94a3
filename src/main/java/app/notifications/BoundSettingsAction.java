/*
 * Holds the arguments of one of three composable calls and replays them when invoked. The
 * constructor used fixes kind: ReminderSection for 0, PeopleScreens.PersonRow for 1 and
 * BusinessScreensKt.QuoteBuilderScreen for 2. The Object fields value, items, extra and callback
 * are shared by all kinds, so each holds a different type per kind, and invoke casts them back by
 * the same kind.
 */
package app.notifications;

import java.util.ArrayList;

import app.agenda.BusinessScreensKt;
import app.agenda.ProfileNameCache;
import app.api.model.PriceQuote;
import app.api.model.QuoteRequest;
import app.people.PeopleScreens;

public final class BoundSettingsAction implements xe.e_2 {
	/**
	 * Only the constructors set this, to 0, 1 or 2; invoke treats any value other than 0 or 1 like
	 * 2.
	 */
	public final int kind;
	public final String label;
	public final Object value;
	public final Object items;
	public final boolean enabled;
	public final Object extra;
	public final je.e_2 callback;
	public final int changed;
	public final int defaults;

	/**
	 * Kind 0 stores items as an ArrayList and extra as a String, which the ReminderSection call
	 * needs.
	 */
	public BoundSettingsAction(String label, String value, ArrayList items, boolean enabled, String extra, xe.c_2 callback, int changed, int defaults) {
		this.kind = 0;
		this.label = label;
		this.value = value;
		this.items = items;
		this.enabled = enabled;
		this.extra = extra;
		this.callback = callback;
		this.changed = changed;
		this.defaults = defaults;
	}

   /**
    * Kind 1 swaps roles: extra holds the xe.a_2 that PersonRow gets as onClick, items the xe.f_2
    * trailing argument, and callback the s2.c_2 content.
    */
   public BoundSettingsAction(String label, String value, xe.a_2 extra, boolean enabled, xe.f_2 items, s2.c_2 callback, int changed, int defaults) {
      this.kind = 1;
      this.label = label;
      this.value = value;
      this.extra = extra;
      this.enabled = enabled;
      this.items = items;
      this.callback = callback;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Kind 2 keeps the cache in value, the quote in extra and the request in items.
    */
   public BoundSettingsAction(ProfileNameCache value, PriceQuote extra, QuoteRequest items, String label, boolean enabled, xe.c_2 callback, int changed, int defaults) {
      this.kind = 2;
      this.value = value;
      this.extra = extra;
      this.items = items;
      this.label = label;
      this.enabled = enabled;
      this.callback = callback;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Each cast below must match the constructor that set kind; a field of another type throws
      // ClassCastException.
      switch (this.kind) {
         case 0: {
            String value = (String)this.value;
            ArrayList items = (ArrayList)this.items;
            String extra = (String)this.extra;
            xe.c_2 callback = (xe.c_2)this.callback;
            k2.r_2 composer = (k2.r_2)composerArg;
            ((Integer)changedArg).intValue();
            // The stored changed value is passed on with bit 0 set, so 4 becomes 5 (4 | 1);
            // defaults is passed unchanged.
            NotificationSettingsKt.ReminderSection(this.label, value, items, this.enabled, extra, callback, composer, k2.b_2.G(this.changed | 1), this.defaults);
            return je.a0_2.a;
         }
         case 1: {
            String value = (String)this.value;
            xe.a_2 onClick = (xe.a_2)this.extra;
            xe.f_2 trailing = (xe.f_2)this.items;
            s2.c_2 content = (s2.c_2)this.callback;
            k2.r_2 composer = (k2.r_2)composerArg;
            ((Integer)changedArg).intValue();
            PeopleScreens.PersonRow(this.label, value, onClick, this.enabled, trailing, content, composer, k2.b_2.G(this.changed | 1), this.defaults);
            return je.a0_2.a;
         }
         default: {
            ProfileNameCache cache = (ProfileNameCache)this.value;
            PriceQuote quote = (PriceQuote)this.extra;
            QuoteRequest request = (QuoteRequest)this.items;
            xe.c_2 callback = (xe.c_2)this.callback;
            k2.r_2 composer = (k2.r_2)composerArg;
            ((Integer)changedArg).intValue();
            BusinessScreensKt.QuoteBuilderScreen(cache, quote, request, this.label, this.enabled, callback, composer, k2.b_2.G(this.changed | 1), this.defaults);
            return je.a0_2.a;
         }
      }
   }
}
