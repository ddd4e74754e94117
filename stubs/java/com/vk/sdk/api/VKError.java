/* Stand-in for the VK SDK error: apiError is the API's own error. */
package com.vk.sdk.api;

public class VKError {
    public VKError apiError;
    public final String errorMessage;

    public VKError(String message) {
        errorMessage = message;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
