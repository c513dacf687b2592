// Stand-in for Firebase Remote Config (configvalues.ConfigValueGetter): reads typed values from the activated and defaults caches.
package configvalues;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import remoteconfig.ConfigCache;

public final class ConfigValueGetter {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /** Told of each key read from the activated values, with its container; none by default. */
    public final List<BiConsumer<String, b_2>> listeners = new ArrayList<>();

    public ConfigValueGetter(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public void notifyListeners(String key, b_2 container) {
        // Listeners run here on the calling thread, one after another; Firebase Remote Config
        // hands each call to its executor instead.
        for (BiConsumer<String, b_2> listener : listeners) {
            listener.accept(key, container);
        }
    }

    /** The container the cache holds, or null. */
    public static b_2 getContainer(ConfigCache cache) {
        return cache.b().getResult();
    }

    /** The value as text, or null when the cache holds no such key. */
    public static String getString(ConfigCache cache, String key) {
        b_2 container = getContainer(cache);
        return container == null ? null : container.configs.optString(key, null);
    }

    /** The value as a number, or null when missing or not a number. */
    public static Double getDouble(ConfigCache cache, String key) {
        String value = getString(cache, key);
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The value as a whole number, or null when missing or not a whole number. */
    public static Long getLong(ConfigCache cache, String key) {
        String value = getString(cache, key);
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Set<String> getKeysByPrefix(String prefix, b_2 container) {
        Set<String> keys = new TreeSet<>();
        for (Iterator<String> it = container.configs.keys(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static void logMissing(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
