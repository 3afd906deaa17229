package com.renrifen.cognitrans;

import com.renrifen.util.CogniLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class LanguageConfig {

    /**
     * A plain HashMap with no synchronisation. Concurrent first calls for the same language may
     * each load and store a Config.
     */
    private static HashMap<Language, Config> data = new HashMap<Language, Config>();

    /**
     * Returns {@link Config} object associated with a {@link Language} object
     *
     * @param l the {@link Language} object.
     * @return the {@link Config Config} object associated with the
     * {@link Language} object
     * @see Config
     */
    public static Config getConfig(Language l) {
        // Only successful loads are cached; a failed load is retried on the next call.
        if (data.containsKey(l)) {
            return data.get(l);
        } else {
            Properties properties = new Properties();
            try {
                // The Config is built before the properties are filled; it keeps the same
                // Properties object, which load then populates.
                Config cfg = new Config(properties);
                // If the resource is missing, getResourceAsStream returns null and load throws
                // NullPointerException, which the IOException handler does not catch.
                try (InputStream is = cfg.getClass().getResourceAsStream("/res/" + Language.getLanguageName(l) + "/config.properties")) {
                    properties.load(is);
                }
                data.put(l, cfg);
                return cfg;
            } catch (IOException e) {
                CogniLogger.error("The language properties file could not be loaded", e);
                return null;
            }
        }

    }
}
