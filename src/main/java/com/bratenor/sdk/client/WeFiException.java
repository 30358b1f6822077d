/*
 * Common checked base of the client exceptions, so one catch of it covers every client failure.
 */
package com.bratenor.sdk.client;

/**
 * Base of the exceptions the clients throw.
 */
public class WeFiException extends Exception {
    private static final long serialVersionUID = 1L;

    public WeFiException(String description) {
        super(description);
    }
}
