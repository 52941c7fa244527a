package com.rallavex.proximo.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.Configuration;

public class ConfigHelper {

    static final String DELIMITER = "/";

    private ConfigHelper() { }

    /**
     * Fetches a list of nested apache Configurations that reside in a Configuration
     * (call it "parent") that resides at a particular key. For example with this XMl snippet:
     *
     *
     * <pre>
     * {@code
     * <Parent .../>
     * <A>
     *   <B>
     *      <C>foo</C>
     *   </B>
     *   <B>
     *      <C>bar</C>
     *   </B>
     * </A>
     * }
     * </pre>
     *
     * A list of the two B Configurations will be returned. If A were deeper in the XML
     * hierarchy, the key will need to be to A's location
     *
     * @param key the path to the root node
     * @param parent the root node
     * @return a list of Configurations with nested data
     */
    public static List<Configuration> getNestedConfigs(String key, Configuration parent) {

        ArrayList<Configuration> nestedConfigs = new ArrayList<>();

        // key can start with / which needs to be stripped before splitting;
        // it is kept as the base of the generated keys
        String leadingChar = "";
        String keyToSplit = key;
        if (key.startsWith(DELIMITER)) {
            leadingChar = DELIMITER;
            keyToSplit = keyToSplit.substring(1);
        }

        String[] keyComponents = keyToSplit.split(DELIMITER);
        process(keyComponents, leadingChar, 0, parent, nestedConfigs);

        return nestedConfigs;
    }

    private static void process(String[] keyComponents, String baseKey, int currentKeyIndex, Configuration config,
            ArrayList<Configuration> subConfigs) {

        if (currentKeyIndex >= keyComponents.length) {
            return;
        }

        String currentKeyName = keyComponents[currentKeyIndex];
        String currentKeyBase = baseKey;
        if (currentKeyBase.length() > DELIMITER.length()) {
            currentKeyBase = currentKeyBase + DELIMITER;
        }
        currentKeyBase = currentKeyBase + currentKeyName;

        int index = 1;
        while (true) {
            String currentKey = currentKeyBase + "[" + index + "]";
            Configuration subConfig = config.subset(currentKey);
            if (subConfig.isEmpty()) {
                break;
            } else {
                if (currentKeyIndex == keyComponents.length - 1) {
                    subConfigs.add(subConfig);
                } else {
                    process(keyComponents, currentKey, currentKeyIndex + 1, config, subConfigs);
                }
            }
            index++;
        }
    }


    /**
     * Fetches a list of Configurations that reside in a Configuration at a particular key.
     * For example with this XMl snippet
     *
     * <pre>
     * {@code
     * <A>foo</A>
     * <A>bar</A>
     * }
     * </pre>
     *
     * The returned list will contain 2 decendant Configuration elments
     * with each containing one element. The first will have "foo", the
     * second "bar"
     *
     * @param key the path to the element
     * @param config the config to search
     * @return a list of Configurations matching the key
     */
    public static List<Configuration> getConfigs(String key, Configuration config) {
        if (!key.startsWith(DELIMITER)) {
            key = DELIMITER + key;
        }

        List<Configuration> configs = new ArrayList<Configuration>();

        int index = 1;
        while (true) {
            String currentKey = key + "[" + index + "]";
            Configuration subConfig = config.subset(currentKey);
            if (subConfig.isEmpty()) {
                break;
            } else {
                configs.add(subConfig);
            }
            index++;
        }
        return configs;
    }
}
