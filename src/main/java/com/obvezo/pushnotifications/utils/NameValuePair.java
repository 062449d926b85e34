/*
 * Immutable name/value pair with value-based equality, hashing and text form; it can be cloned and
 * serialized. Equality and hashing both use the name and the value, and either part may be null in
 * the hash.
 */
package com.obvezo.pushnotifications.utils;

import java.io.Serializable;

public class NameValuePair implements Cloneable, Serializable {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Folds one hash into a running seed with multiplier 37, so the order of combining changes the
     * result.
     */
    private static int hashCombine(int seed, int hash) {
        return seed * 37 + hash;
    }

    /**
     * A null part contributes 0, so a null value and a value whose hash is 0 mix in the same way.
     */
    private static int hashCombine(int seed, Object objectOrNull) {
        return hashCombine(seed, objectOrNull != null ? objectOrNull.hashCode() : 0);
    }

    private static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NameValuePair) {
            NameValuePair o = (NameValuePair) obj;
            return name.equals(o.name)
                    && objectsEqual(value, o.value);
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hash equals (17 * 37 + name hash) * 37 + value hash; with a null value this is 629 * 37
        // plus 37 times the name hash.
        int seed = 17;
        seed = hashCombine(seed, name);
        seed = hashCombine(seed, value);
        return seed;
    }

    @Override
    public String toString() {
        // A pair with no value prints as the bare name, for example "flag" rather than "flag=".
        if (value == null) {
            return name;
        }
        // Presizes the builder to the exact output length: name, one '=' character, then the
        // value.
        int length = name.length() + 1 + value.length();
        StringBuilder result = new StringBuilder(length);
        result.append(name);
        result.append("=");
        result.append(value);
        return result.toString();
    }
}
