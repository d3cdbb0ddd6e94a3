/*
 * Interface for t_2 types that also expose an a0.e_2 saved-state registry.
 */
package app.savedstate;

import androidx.lifecycle.t_2;

public interface SavedStateOwner extends t_2 {
    a0.e_2 getSavedStateRegistry();
}
