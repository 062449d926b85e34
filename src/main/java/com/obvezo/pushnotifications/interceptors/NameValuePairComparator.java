/*
 * Orders name-value pairs by name, then by value, both with String.compareTo, so ("a","10") sorts
 * before ("a","2").
 */
package com.obvezo.pushnotifications.interceptors;

import com.obvezo.pushnotifications.utils.NameValuePair;

import java.util.Comparator;

class NameValuePairComparator implements Comparator<NameValuePair> {
    @Override
    public int compare(NameValuePair pair, NameValuePair other) {
        int r = pair.getName().compareTo(other.getName());
        if (r == 0) {
            r = pair.getValue().compareTo(other.getValue());
        }

        return r;
    }
}
