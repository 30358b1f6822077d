/*
 * Thrown when init is called on a client that has already finished initializing. Only this package
 * can construct it.
 */
package com.bratenor.sdk.client;

/**
 * Thrown by init when the client is already initialized.
 */
public class WeFiAlreadyInitializedException extends WeFiException {
    private static final long serialVersionUID = 1L;

    WeFiAlreadyInitializedException(String description) {
        super(description);
    }
}
