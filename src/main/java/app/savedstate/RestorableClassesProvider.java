/*
 * Keeps an insertion-ordered, duplicate-free set of entries and writes them into a Bundle under
 * "classes_to_restore" each time a() is called.
 */
package app.savedstate;

import android.os.Bundle;

import app.savedstate.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import je.j_2;

import app.api.n_2;

public final class RestorableClassesProvider implements d_2 {
    public final LinkedHashSet classesToRestore;

    public RestorableClassesProvider(a0.e_2 registry) {
        this.classesToRestore = new LinkedHashSet<>();
        // Registers this instance with the given registry under the
        // "androidx.savedstate.Restarter" key as soon as it is created.
        registry.u("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle a() {
        j_2[] pairs = new j_2[0];
        Bundle bundle = g0.d_2.l(Arrays.copyOf(pairs, 0));
        List list = n_2.J0(this.classesToRestore);
        // putStringArrayList needs an ArrayList, so the list is copied only when n_2.J0 returned
        // some other List type.
        bundle.putStringArrayList("classes_to_restore", list instanceof ArrayList ? (ArrayList) list : new ArrayList<>(list));
        return bundle;
    }
}
