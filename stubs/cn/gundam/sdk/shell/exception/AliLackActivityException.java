/*
 * Stand-in for the UC game SDK, which cannot be had here: only the members this library calls.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
