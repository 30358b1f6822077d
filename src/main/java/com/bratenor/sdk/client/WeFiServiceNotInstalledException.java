/*
 * Signals that the WeFi SDK service is missing; both init methods declare it, and only this
 * package constructs it.
 */
package com.bratenor.sdk.client;

public class WeFiServiceNotInstalledException extends WeFiException {
    private static final long serialVersionUID = -3848537582058558388L;
    
    WeFiServiceNotInstalledException() {
        super("WeFi SDK Service not installed");
    }
    
    WeFiServiceNotInstalledException(String description) {
        super(description);
    }
}
