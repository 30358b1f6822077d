/*
 * Thrown for a client the service no longer accepts. The message is fixed and tells the caller to
 * init again.
 */
package com.bratenor.sdk.client;

/**
 * Thrown by a request of a client that the service has rejected.
 */
public class WeFiInvalidClientException extends WeFiException {
    private static final long serialVersionUID = 1L;

    WeFiInvalidClientException() {
        super("WeFi client is not valid - init again");
    }
}
