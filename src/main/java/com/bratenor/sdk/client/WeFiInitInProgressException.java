/*
 * Thrown when init is called again while an earlier init on the same client is still pending. Only
 * this package constructs it.
 */
package com.bratenor.sdk.client;

/**
 * Thrown by init while another init is still running.
 */
public class WeFiInitInProgressException extends WeFiException {
    private static final long serialVersionUID = 1L;

    WeFiInitInProgressException(String description) {
        super(description);
    }
}
