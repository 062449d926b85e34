/*
 * Tags which request a listener callback belongs to; only a login code exists.
 */
package org.ixnotec.ojo.network;

public enum RequestCode {
    LOGIN_REQUEST_CODE
}
