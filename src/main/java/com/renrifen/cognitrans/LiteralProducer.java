/*
 * Pairs a compiled regular-expression pattern with an array of strings. Both are set by the
 * constructor and can be replaced through setters, which store the given references directly
 * without checks.
 */
package com.renrifen.cognitrans;

import java.util.regex.Pattern;

public class LiteralProducer {

    private Pattern regex;
    private String[] value;

    public LiteralProducer(Pattern regex, String[] value) {
        this.regex = regex;
        this.value = value;
    }

    public Pattern getRegex() {
        return regex;
    }

    public String[] getValue() {
        return value;
    }

    public void setRegex(Pattern regex) {
        this.regex = regex;
    }

    public void setValue(String[] value) {
        this.value = value;
    }

}
