/*
 * Thrown when a request reaches a client before its init has completed. Only this package creates
 * it.
 */
package com.bratenor.sdk.client;

/**
 * Thrown by a request made before init has completed.
 */
public class WeFiNotInitializedException extends WeFiException {
    private static final long serialVersionUID = 1L;

    WeFiNotInitializedException(String description) {
        super(description);
    }
}
