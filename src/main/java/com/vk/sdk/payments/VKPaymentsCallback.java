package com.vk.sdk.payments;

/**
 * Listener informed about the result of the user install check
 */

public abstract class VKPaymentsCallback {

    /**
     * @param result true if the stored check state is 1 or 2
     */
    abstract public void onUserState(boolean result);
}
