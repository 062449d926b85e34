/*
 * Holds the fixed base URL that RestClient's default service resolves every request against.
 */
package org.ixnotec.ojo.network;

public interface AppWebServices {
   public static final String BASE_URL = "https://newsportal.example/";
}
