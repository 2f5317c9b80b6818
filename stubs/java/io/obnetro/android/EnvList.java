// Stand-in for the engine's environment list: settings handed to Client.run as key/value pairs.
package io.obnetro.android;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EnvList {
    final Map<String, String> values = new LinkedHashMap<>();

    public EnvList() {}

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** The value, or "" when the key is unset. */
    public String get(String key) {
        return values.getOrDefault(key, "");
    }
}
