/*
 * Integer result constants: 1 marks a server success and 2 a failure.
 */
package org.ixnotec.ojo.utility;

public class ServerCodes {
    public static final class ServerResultType {
        public static final int SERVER_RESULT_SUCCESS = 1;
        public static final int SERVER_RESULT_FAILURE = 2;
    }
}
