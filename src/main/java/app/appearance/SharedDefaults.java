package app.appearance;

import app.chat3.ServiceFactories;
import app.compose.BaseValue;
import app.compose.OverrideValue;
import app.compose.ValueType;

public abstract class SharedDefaults {
    /**
     * One shared instance; selectDefaultValue looks up this same object through the composer, so
     * it must not be replaced.
     */
    public static final k2.s2_2 defaultValue = new k2.s2_2(new ServiceFactories(12));

    // Uses the override whenever the composition local resolves to true.
    public static final ValueType selectDefaultValue(BaseValue baseValue, androidx.compose.runtime.Composer composer) {
        return ((Boolean) composer.j(defaultValue)).booleanValue() ? new OverrideValue() : baseValue;
    }

    public static final k2.s2_2 getDefaultValue() {
        return defaultValue;
    }
}
