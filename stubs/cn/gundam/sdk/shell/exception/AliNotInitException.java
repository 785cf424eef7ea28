/*
 * Stand-in for the UC game SDK, which cannot be had here: only the members this library calls.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
