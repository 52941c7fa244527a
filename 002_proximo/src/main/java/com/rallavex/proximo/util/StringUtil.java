package com.rallavex.proximo.util;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

    /**
     * This method is used to handle a wildcard search using a SQL like clause.
     *
     * @param wildcardText - The wildcard string needing to be converted.
     * @return - the SQL like clause version of the string and return.
     */
    public String convertWildcardToSqlLike(String wildcardText) {
        String sqlLikeText;

        if (null == wildcardText || wildcardText.isEmpty()) {
            sqlLikeText = "%";
        } else {
            // convert wildcards to sql wildcard characters
            sqlLikeText = wildcardText.replace('*', '%');
            // if last character is not wildcard, then add a wildcard
            sqlLikeText = sqlLikeText.replaceAll("^(.*[^%])$", "$1%");
        }

        return sqlLikeText;
    }

    /**
     * This method is used to handle a wildcard search. A wildcard search occurs when we want to search text, but the exact value of the
     * characters we wish to search for is not known or a partial value (with wildcard placeholders) is to be used.
     *
     * This method "converts" the string from wildcard to regular expression.
     *
     * e.g. "*S" converts to ".*S.*".
     *
     * Additionally, this method ensures that the transformed string is "anchored" correctly to the input wildcard: a "^" is prepended
     * when the text does not start with a wildcard, and a trailing ".*" is appended when it does not end with one.
     *
     * @param wildcardText - The wildcard string needing to be converted.
     * @return - the regex version of the string.
     */
    public String convertWildcardToSqlRegExp(String wildcardText) {

        String sqlRegExp;

        if (null == wildcardText || wildcardText.isEmpty()) {
            // if null or empty is passed in, match everything
            sqlRegExp = ".*";
        } else {
            //search for and convert all wildcards to REGEX Wildcard characters
            sqlRegExp = wildcardText.replace("*", ".*");
            //Anchor the start when the text does not start with a REGEX wildcard.
            if (!sqlRegExp.startsWith(".*")) {
                sqlRegExp = "^" + sqlRegExp;
            }
            //Append a REGEX wildcard when the text does not end with one.
            if (!sqlRegExp.endsWith(".*")) {
                sqlRegExp = sqlRegExp + ".*";
            }
        }

        return sqlRegExp;
    }

    /**
     * This method executes a wildcard match, where the pattern may contain in any position one or more '*' characters.
     *
     * @param stringToMatch
     * @param wildcardText
     * @return true if wildcard matches, otherwise false.
     */
    public boolean wildcardMatches(String stringToMatch, String wildcardText) {

        if ((null == wildcardText) || wildcardText.isEmpty()) {
            // if null is passed in, wildcard is the same as a wildcard search
            return true;
        }

        // break up string into substrings
        String[] substrings = wildcardText.split("\\*");

        // if text does not begin with asterisk and the first substring does not match the first characters of the string, then return false
        if (!wildcardText.startsWith("*") && !stringToMatch.startsWith(substrings[0])) {
            return false;
        }

        // loop through each substring, and make sure all substrings match up properly. e.g. "*sp* matches "Apocalypse", because "sp" is in
        // string
        String currentMatchString = stringToMatch;
        int index;
        int fromIndex = 0;
        for (String subs : substrings) {
            index = currentMatchString.indexOf(subs, fromIndex);
            if (-1 == index) {
                return false;
            }
            // move the text we need to match past the substring we just found in the main string
            currentMatchString = currentMatchString.substring(index + subs.length());
        }

        return true;

    }

    /**
     * Converts a comma seperated string list to a list of string.
     *
     * @param listStr: comma seperated string list
     * @return list: list of string
     */
    public static List<String> getList(String listStr) {

        String[] tokens = listStr.split(",");
        List<String> list = Arrays.asList(tokens);

        return list;
    }

    /**
     * Converts a one byte value to a two character hex string.
     *
     * @param byteValue that needs to be converted.
     */
    public static String byteToHex(byte byteValue) {
        char[] hexDigit
                = {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
                };
        char[] array = {hexDigit['\u000f' & byteValue >> 4],
            hexDigit[0x0F & byteValue]};
        return new String(array);
    }

    public static String getHexStringFromByteArray(byte[] byteArray, boolean useHexPrefix, boolean useSpaceDelimiter) {
        StringBuffer result = new StringBuffer();
        if (byteArray != null) {
            for (int i = 0; i < byteArray.length; i++) {
                if (useHexPrefix) {
                    result.append("0x");
                }
                result.append(byteToHex(byteArray[i]));
                if (useSpaceDelimiter) {
                    result.append(" ");
                }
            }
        }
        return result.toString();
    }

    public String convertWildcardToRegExp(String wildcardText, boolean useImplicitEndingWildcard) {
        String regEx = "^" + wildcardText.replaceAll("\\*", ".*");

        if (useImplicitEndingWildcard) {
            regEx = regEx.replaceAll("^(.*[^.][^*])$", "$1.*");
        }
        regEx += "$";

        return regEx;
    }
    
    public static boolean isSame(String string1, String string2) {
        if (StringUtils.isEmpty(string1) && StringUtils.isEmpty(string2)) {
            return true;
        }
        return StringUtils.equals(string1, string2);
    }
    
    public static String escapeCMDArguments(String arg) {
        if (StringUtils.isNotEmpty(arg)) {
            return '\'' + (arg.replaceAll("'", "'\"'\"'")) + '\'';
        } 
        return arg;
    }
}
