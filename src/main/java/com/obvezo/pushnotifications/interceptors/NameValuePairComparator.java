package com.obvezo.pushnotifications.interceptors;

import com.obvezo.pushnotifications.utils.NameValuePair;

import java.util.Comparator;

/**
 * Orders pairs by name, then by value, which is the parameter order the OAuth signature base
 * needs.
 */
class NameValuePairComparator implements Comparator<NameValuePair> {
    final OauthInterceptor oauthInterceptor;

    NameValuePairComparator(OauthInterceptor oauthInterceptor) {
        this.oauthInterceptor = oauthInterceptor;
    }

    @Override
    public int compare(NameValuePair pair, NameValuePair pair1) {
        // Names are already percent-encoded ASCII, so comparing UTF-16 units here matches byte
        // order.
        int r = pair.getName().compareTo(pair1.getName());
        if (r == 0) {
            r = pair.getValue().compareTo(pair1.getValue());
        }

        return r;
    }
}
