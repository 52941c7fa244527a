package com.rallavex.proximo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchStringUtil {

    /** Logger */
    private static final LogTracer log = LogTracer.getLog(SearchStringUtil.class);
    
    /**
     * Matches "(", ")", "*" or NUL. In the regex, "\00" is the octal escape for NUL.
     */
    private static final String REGEX_INVALID_LDAP_CHARS = "[\\(\\)\\*\\00]";
    private final Pattern invalidLdapCharsPattern = Pattern.compile(REGEX_INVALID_LDAP_CHARS);

    public static final String REGEX_ESCAPED_WILDCARD_CHAR = "\\*";
    public static final String LDAP_ESCAPED_WILDCARD_CHAR = "\\2a";
    public static final char WILDCARD_CHAR = '*';
    public static final String WILDCARD_STRING = "*";
    public static final String EMPTY_LDAP_QUERY_FILTER = "(&)";

    /** Wild card-only string */
    private static final Pattern wildcardonlyRx
            = Pattern.compile("\\**");

    /**
     * Turns each LDAP-escaped asterisk "\2a" into replaceChar. For example, "a\2ab" with "\*"
     * gives "a\*b".
     */
    static String convertEscapedWildcardToLiteralIfNeeded(String origStr, String replaceChar) {
        String newStr = origStr;
        if (origStr.contains(LDAP_ESCAPED_WILDCARD_CHAR)) {
            newStr = origStr.replace(LDAP_ESCAPED_WILDCARD_CHAR, replaceChar);
        }
        return newStr;
    }

    /**
     * return true if pattern is null or 0 or more "\\*".  Client can take
     * this to mean match all.
     * @param pattern input string
     * @return true or false
     */
    public static boolean matchesAll(String pattern) {
        // Null, "" and any run of "*" all mean match everything.
        return !(null != pattern) || wildcardonlyRx.matcher(pattern).matches();
    }

    /**
     * Pattern parser for regular expressions; the wildcard becomes
     * <code>".*"</code>.
     */
    public static final PatternParser rxParser = new PatternParser() {
        @Override
        public String quote(String origRegExStr) {
            // The text around each escaped asterisk is quoted with Pattern.quote, and each escaped
            // asterisk stays a literal "\*".
            String newRegExStr = SearchStringUtil.convertEscapedWildcardToLiteralIfNeeded(origRegExStr, REGEX_ESCAPED_WILDCARD_CHAR);
            String[] parts = newRegExStr.split(Pattern.quote(REGEX_ESCAPED_WILDCARD_CHAR), -1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append(REGEX_ESCAPED_WILDCARD_CHAR);
                }
                sb.append(Pattern.quote(parts[i]));
            }
            return sb.toString();
        }
    
        @Override
        public String anyCharSeqPattern() {
            return ".*";
        }
    };

    public static String rxPattern(String pattern) {
        // For example, "ab*c" becomes "\Qab\E.*\Qc\E".
        return rxParser.preparePattern(pattern, WILDCARD_CHAR);
    }

    /**
     * Pattern parser for a SQL LIKE clause; the wildcard becomes "%".
     */
    public static final PatternParser sqlParser = new PatternParser() {
            // Prefixes each %, _ and backslash with a backslash. For example, "5%_a" becomes
            // "5\%\_a".
            private final Pattern patt = Pattern.compile("([%_\\\\])");
            @Override
            public String quote(String s) {
                return patt.matcher(s).replaceAll("\\\\$1");
            }

            @Override
            public String anyCharSeqPattern() {
                return "%";
            }
        };

    /**
     * Apply regex pattern parser to produce pattern safe for SQL LIKE
     * clause.
     *
     * @param pattern input pattern
     * @return transformed pattern
     */
    public static String sqlPattern(String pattern) {
        return sqlParser.preparePattern(pattern, WILDCARD_CHAR);
    }

    public static final PatternParser ldapParser = new PatternParser() {
            @Override
            public String quote(String str) {
                if (null == str) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                // Existing "\2a" escapes become "*" first and are re-escaped below, so they stay
                // "\2a" instead of turning into "\5c2a".
                String s = convertEscapedWildcardToLiteralIfNeeded(str, Character.valueOf(WILDCARD_CHAR).toString());
                // Escapes the characters that are special in an LDAP filter value. For example,
                // "a(b*" becomes "a\28b\2a".
                for (char c: s.toCharArray()) {
                    if (WILDCARD_CHAR == c) {
                        sb.append("\\2a");
                    } else if ('(' == c) {
                        sb.append("\\28");
                    } else if (')' == c) {
                        sb.append("\\29");
                    } else if ('\\' == c) {
                        sb.append("\\5c");
                    } else if ('\0' == c) {
                        sb.append("\\00");
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            }
    
            @Override
            public String anyCharSeqPattern() {
                return "*";
            }
        };

    /**
     * Apply "*" wildcard matching pattern parser.
     *
     * @param pattern input pattern
     * @return transformed pattern
     */
    public static String ldapPattern(String pattern) {
        return ldapParser.preparePattern(pattern, WILDCARD_CHAR);
    }

    /**
     * Use default parser to produce a string safe for regular expressions.
     *
     * @param s input string
     * @return transformed string
     */
    public static String rxQuote(String s){
        return rxParser.quote(s);
    }

    /**
     * Use default parser to produce a string safe for SQL.
     * @param s input string
     * @return transformed string
     */
    public static String sqlQuote(String s){
        return sqlParser.quote(s);
    }

    /**
     * Use default parser to produce a string safe for LDAP.
     *
     * @param s input string
     * @return transformed string
     */
    public static String ldapQuote(String s){
        return ldapParser.quote(s);
    }

    /**
     * Interface definition for preparing database match patterns.
     */
    public abstract static class PatternParser {
        /**
         * Apply a transform to a string that makes it safe for
         * pattern matching.
         *
         * @param s the string to transform
         * @return the safe pattern
         */
        public abstract String quote(String s);

        /**
         * Return the pattern to use for zero or more arbitrary
         * characters.
         *
         * @return the wildcard pattern
         */
        public abstract String anyCharSeqPattern();

        /**
         * Prepare a pattern by quoting the literal parts and replacing
         * each run of wildcard characters with anyCharSeqPattern().
         *
         * @param origPattern pattern to convert
         * @return the transformed pattern
         */
        public String preparePattern(String origPattern) {
            return preparePattern(origPattern, WILDCARD_CHAR);
        }

        /**
         * Literal runs between wildcards are quoted, and each run of wildcards becomes one
         * anyCharSeqPattern(). For example, "ab**c" gives quote("ab") + any + quote("c"). Null or
         * "" gives "".
         */
        public String preparePattern(String origPattern, char wildcardChar) {
            StringBuilder sb = new StringBuilder();
            if (null != origPattern) {
                int start = 0;
                int end = 0;
                for (int i=0; i < origPattern.length(); i++) {
                    // Note: the conversion requires the old value of end,
                    // so it must happen before the wildcard check.
                    if (wildcardChar == origPattern.charAt(i)) {
                        if (start < end) {
                            sb.append(quote(origPattern.substring(start, end)));
                        }
                        // Consecutive wildcard characters collapse into
                        // a single any-sequence pattern
                        if (end == i) {
                            sb.append(anyCharSeqPattern());
                        }
                        // skip the wildcard character
                        start = i + 1;
                    } else {
                        // pick up the non-wildcard character
                        end = i + 1;
                    }
                }

                if (start < end) {
                    sb.append(quote(origPattern.substring(start, end)));
                }
            }
            return sb.toString();
        }
    }
    
    /**
     * This method tells whether this original string passed in consisting of only one or more '*" characters
     * i.e. "*"; "**"; "***"; etc...
     *
     * @param origStr the String see if it just consists of '*'
     * @return boolean
     */
    public static boolean isOnlyWildCardString(String origStr) {
    	// Unlike matchesAll, null and "" return false here.
    	if (null == origStr || origStr.isEmpty()) {
    		return false;
    	}
    	for (int i=0; i<origStr.length(); i++) {
    		if ('*' != origStr.charAt(i)) {
    			return false;
    		}
    	}
    	return true;
    }

	/**
	 * Get 2253 parsed key, which will be used to do the LDAP query.<br>
	 * Special characters are replaced by a backslash followed by their hex code:
	 * <ul><li>comma</li><li>plus sign(plus)</li><li>double quote(")</li>
	 * <li>angle brackets(&lt;,&gt;)</li><li>backslash(\)</li><li>slash(/)</li>
	 * <li>semicolon(;)</li><li>a leading space('')</li><li>a leading '#'</li>
	 * <li>a trailing space('')</li></ul>
	 * as per RFC2253 (http://www.ietf.org/rfc/rfc2253.txt), "4.3. Parsing String Back To Distinguished Names".
	 * @param str LDAP QUERY Matcher values
	 * @return the escaped value
	 */
	public static String get2253ParsedKey(String str) {
		// Null input is logged and yields "".
		StringBuilder sb = new StringBuilder();
		if(null == str) {
			log.warn("NPE.CONST:  s is null; could not get 2253 parsed key");
		} else {
			int end = str.length(); 
			int i = 0;
			for (char c: str.toCharArray()) {
				switch (c) {
				case ',':
					sb.append("\\2c");
					break;
				case '+':
					sb.append("\\2b");
					break;
				case '"':
					sb.append("\\22");
					break;
				case '<':
					sb.append("\\3c");
					break;
				case '>':
					sb.append("\\3e");
					break;
				case ' ':
					// Only the first and last spaces are escaped. " a b " becomes "\20a b\20", and
					// a lone " " becomes "\20".
					if(0 == i) {
						sb.append("\\20");
					}else if (i == end-1) {
						sb.append("\\20");
					} else {
						sb.append(c);						
					}
					break;
				case '/':
					sb.append("\\2f");
					break;
				case '\\':
					sb.append("\\5c");
					break;
				case '#':
					// Only a leading "#" is escaped. "a#b" is kept as is.
					if(0 == i) {
						sb.append("\\23");
					} else {
						sb.append(c);
					}
					break;
				case ';':
					sb.append("\\3b");
					break;
				default:
					sb.append(c);				
				}
				i++;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Throws when any captured group contains "(", ")", "*" or NUL. A filter that does not match
	 * regexPattern passes without any check.
	 */
	public void validateLdapSearchFilterSyntax(final Pattern regexPattern, final String ldapSearchFilter) throws Exception {
		/*
		 *  The search filter to valide against <value>, where the <value> is given by the rule (the rule 
		 *  is given by http://tools.ietf.org/html/rfc2254)
      	 *
      	 *	  <substring> ::= <initial> <any> <final>
         *  <initial>   ::= character-string          (denotes prefix)
         *  <any>       ::= '*' [ character-string '*' ]
	     *  <final>     ::= [character-string] '=<substring>'
		 */
		Matcher matcher = regexPattern.matcher(ldapSearchFilter);
		if (matcher.matches()) {
			int groupCount = matcher.groupCount();
			if (groupCount > 0) {
				for (int i=1; i<=groupCount; ++i) {
					String group = matcher.group(i);
					Matcher matcherForInvalidChars = invalidLdapCharsPattern.matcher(group);
					if (matcherForInvalidChars.find()) {
						String errorMessage = "ERROR : **** Invalid LDAP search filter character in value [" + group +
							"] *****\n\n**** Note: the character must be properly escaped as specified in RFC 2254" +
							" (http://tools.ietf.org/html/rfc2254) ****\n\n";
						throw new Exception(errorMessage);
					}
				}
			}
		}
	}
}
