/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) { super(message); }
}
