package com.cyvirel.quick.base_library.utils.java;

import java.util.regex.Pattern;

public final class MatcherUtils {

    private MatcherUtils() {
    }

    /**
     * The whole input must match regex; null input never matches.
     */
    public static boolean isMatchPattern(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }
}
