/*
 * Ordered list of name/value pairs that can repeat names, built through a Builder and read by
 * name. A Builder collects pairs, and newBuilder copies them back into a fresh Builder for derived
 * sets.
 */
package com.obvezo.pushnotifications.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RequestParameters {

    private final List<NameValuePair> pairs;

    private RequestParameters(List<NameValuePair> pairs) {
        // The Builder's list is wrapped, not copied, so pairs added to that same Builder after
        // build() also appear here.
        this.pairs = Collections.unmodifiableList(pairs);
    }

    public Set<String> names() {
        if (pairs == null) {
            return Collections.emptySet();
        }
        // A LinkedHashSet drops repeated names and keeps first-seen order, so pairs a=1, b=2, a=3
        // give [a, b].
        Set<String> result = new LinkedHashSet<>();
        for (NameValuePair pair : pairs) {
            result.add(pair.getName());
        }
        return Collections.unmodifiableSet(result);
    }

    public Builder newBuilder() {
        Builder result = new Builder();
        // Copies the current pairs into the new Builder, so later additions go to that Builder and
        // leave this object unchanged.
        result.pairs.addAll(pairs);
        return result;
    }

    public List<String> values(String name) {
        if (pairs == null) {
            return Collections.emptyList();
        }
        List<String> values = new ArrayList<>();
        for (NameValuePair pair : pairs) {
            // Compares using the argument's equals, so a null name throws here. Matches are kept
            // in insertion order, null values included: a=1, a=null gives [1, null].
            if (name.equals(pair.getName())) {
                values.add(pair.getValue());
            }
        }
        return Collections.unmodifiableList(values);
    }

    public static final class Builder {

        private final List<NameValuePair> pairs = new ArrayList<>();

        public Builder() {

        }

        public Builder add(String name, String value) {
            pairs.add(new NameValuePair(name, value));
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(pairs);
        }
    }
}
