package com.rallavex.rpp.networkconfig.ethtool;

import com.rallavex.rpp.networkconfig.AbstractConfigurationOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration Option.
 * @param <V> The type of value used for this configuration option.
 */
public abstract class EthToolOption<V> extends AbstractConfigurationOption<V> implements Cloneable {

    private static final Logger LOG = LoggerFactory.getLogger(EthToolOption.class);

    public EthToolOption(final V value) {
        super(value);
    }

    /**
     * Each constant pairs a command-line key with a regex that must follow that key. The regex is
     * used to pick out this option's text from a combined options string.
     */
    protected enum OptionName {

        ADVERTISE("advertise", " *((0x[0-9]* *)|((full|half)/[0-9a-z]* *))+"),
        AUTONEG("autoneg", " *(on|off)"),
        DUPLEX("duplex", " *(half|full)"),
        OFFLOAD("-K", " *([a-z]*[0-9][a-z0-9]*)( *[gt][rs]o *(on|off))+"),
        SPEED("speed", " *\\d+"),
        ;

        private final String cmdKey;
        private final java.util.regex.Pattern regexPattern;

        OptionName(final String cmdKey, final String regex) {
            // The key is prefixed, so each pattern starts at its own keyword, e.g. SPEED compiles
            // to "speed *\d+".
            this.regexPattern = Pattern.compile(cmdKey + regex);
            this.cmdKey = cmdKey;
        }

        public Pattern getPattern() {
            return regexPattern;
        }

        public String getCmdKey() {
            return cmdKey;
        }

        /**
         * Exact, case-sensitive match. An unknown key throws IllegalArgumentException, which
         * fromString catches and logs.
         */
        public static OptionName fromCmdKey(final String cmdKey) {
            for (final OptionName optionName : OptionName.values()) {
                if (optionName.getCmdKey().equals(cmdKey)) {
                    return optionName;
                }
            }

            throw new IllegalArgumentException("Unable to match cmdKey: " + cmdKey);
        }
    }

    /**
     * Reverse process of toString(). Input string will match the pattern: "cmmdname value", but we return a list of EthToolOption because a
     * valid eth tool input may have multiple options. Ex.: -K eth0 gro off gso off
     *
     * @param optionsString - the concatenated string of EthToolOptions as returned by {@link EthToolOption#toString()} - may be null.
     * @return
     *         the List of EthToolOptions. Any message binary format that used this to generate the optionsString will need to check for specific
     *         option names themselves. The order of Options is preserved.
     */
    public static List<EthToolOption<?>> fromOptionsString(final String optionsString) {
        final List<EthToolOption<?>> options = new ArrayList<EthToolOption<?>>();

        // Null or blank input yields an empty list, never null.
        if (optionsString == null || optionsString.trim().isEmpty()) {
            // No options, nothing to do.
            return options;
        }

        Integer startIndex;
        final Map<Integer, EthToolOption<?>> orderMap = new HashMap<Integer, EthToolOption<?>>();
        String optionValue;
        final List<String> validStrings = new ArrayList<String>();

        for (final OptionName name : OptionName.values()) {
            /*
             * We have the full optionsString but some of it may match our pattern. Remove the patterns to get the matched parts.
             */
            optionValue = optionsString;

            // Splitting on the pattern gives the text around the match, and deleting those pieces
            // leaves the matched text. E.g. "speed 100 duplex full" splits on SPEED into "" and "
            // duplex full", leaving "speed 100".
            for (final String nonMatchingPart : name.getPattern().split(optionsString)) {
                optionValue = optionValue.replace(nonMatchingPart, "");
            }

            if (!optionValue.isEmpty()) {
                /*
                 * Because we will sort them at the end, we need to get the start index of this optionString.
                 */
                startIndex = optionsString.indexOf(optionValue);

                // fromString can return null for a bad value, and that null is stored and returned
                // in the list.
                final EthToolOption<?> option = fromString(optionValue);
                orderMap.put(startIndex, option);
                // Matched tokens are recorded so the final loop can log any token that no pattern
                // claimed.
                validStrings.addAll(Arrays.asList(optionValue.split(" ")));
            }
        }

        final Set<Integer> sortedKeySet = new TreeSet<Integer>(orderMap.keySet());

        for (final Integer key : sortedKeySet) {
            options.add(orderMap.get(key));
        }

        // Check to see if we dropped any unmatched strings
        for (final String string : optionsString.split(" ")) {
            // The check is per space-separated token, so an invalid token that also appears in
            // some matched text is not reported.
            if (!validStrings.contains(string)) {
                LOG.error("Ignoring invalid EthTool option: " + string);
            }
        }

        return options;
    }

    /**
     * Reverse process of toString(). Input string will match the pattern: "cmmdname value"
     *
     * @param nameValuePair - String with the pattern: cmmdname value - may be null
     * @return null if the nameValuePair is null or no corresponding option name can be found
     */
    protected static EthToolOption<?> fromString(final String nameValuePair) {
        if (nameValuePair == null) {
            return null;
        }

        // The first token is taken as the cmdKey, and at least one value token must follow.
        // Otherwise the result is null.
        final StringTokenizer st = new StringTokenizer(nameValuePair, " ");

        if (!st.hasMoreTokens()) {
            return null;
        }

        final String cmdKey = st.nextToken();

        EthToolOption<?> option = null;

        if (!st.hasMoreTokens()) {
            LOG.error("eth tool option string did not contain a value: " + nameValuePair);
            return null;
        }

        OptionName name = null;
        try {
            name = OptionName.fromCmdKey(cmdKey);
        } catch (final IllegalArgumentException e) {
            LOG.error("Unrecognized eth tool cmdKey: " + cmdKey);
        }

        if (name != null) {
            // Used only in the log messages below.
            final String remainingValue = nameValuePair.replace(cmdKey, "").trim();

            try {
                switch (name) {

                case ADVERTISE:
                    final List<AdvertiseValue> values = new ArrayList<AdvertiseValue>();
                    while (st.hasMoreTokens()) {
                        // Every remaining token must be a hex or slash AdvertiseValue. One bad
                        // token throws, and the catch below leaves the option null.
                        values.add(AdvertiseValue.fromString(st.nextToken()));
                    }
                    option = new AdvertiseOption(values.toArray(new AdvertiseValue[0]));
                    break;

                case AUTONEG:
                    option = new AutoNegotiationOption("on".equals(st.nextToken()));
                    break;

                case DUPLEX:
                    // Upper-casing maps "half" and "full" to the enum constants. Any other word
                    // throws IllegalArgumentException.
                    option = new DuplexOption(DuplexValue.valueOf(st.nextToken().toUpperCase()));
                    break;

                case SPEED:
                    // Non-numeric text throws NumberFormatException, a subclass of
                    // IllegalArgumentException, so the catch below handles it.
                    final Integer speed = Integer.valueOf(st.nextToken());
                    option = new SpeedOption(speed);
                    break;

                case OFFLOAD:
                    /*
                     * Unlike the other options, the eth tool Offload option may apply to multiple types at the same time so it's possible that there are
                     * many off/on types set.
                     */
                    final OffloadOptionValue offloadValue = new OffloadOptionValue(st.nextToken());

                    // option is assigned before the loop, so a failure partway through still
                    // returns it with the types parsed up to that point.
                    option = new OffloadOption(offloadValue);

                    while (st.hasMoreTokens()) {
                        final String offloadTypeValue = st.nextToken();
                        final OffloadOptionValue.OffloadType offloadType = OffloadOptionValue.OffloadType.fromOptionString(offloadTypeValue);
                        // "on" is rewritten to "true" so that Boolean.valueOf yields true. "off"
                        // and any other word give false. A type with no state token after it
                        // throws NoSuchElementException.
                        final Boolean isOn = Boolean.valueOf(st.nextToken().replace("on", Boolean.TRUE.toString()));
                        offloadValue.addOffloadType(offloadType, isOn);
                    }
                    break;
                default:
                    break;
                }
            } catch (final IllegalArgumentException e) {
                LOG.error("Unrecognized eth tool argument: " + remainingValue, e);
            } catch (final NoSuchElementException e) {
                LOG.error("Unrecognized eth tool element: " + remainingValue, e);
            }
        }

        return option;

    }

    @Override
    public boolean equals(final Object obj) {
        // Equality and hashCode both go through toString. Two options of the same class are equal
        // exactly when their text forms match.
        boolean isEqual = false;

        if (obj != null && obj.getClass().equals(this.getClass())) {
            isEqual = this.toString().equals(obj.toString());
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public abstract EthToolOption<?> clone();
}
