/*
 * Package-private class with no members, holding nothing and doing nothing.
 */
package com.obvezo.pushnotifications.utils;

class PlaceholderUtils {
}
