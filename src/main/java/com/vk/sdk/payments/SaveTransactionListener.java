/*
 * One listener per receipt: it reaches the payments database through the runnable's sender context
 * and removes only its own receipt when the send completes.
 */
package com.vk.sdk.payments;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class SaveTransactionListener extends VKRequest.VKRequestListener {
    final SaveTransactionRunnable runnable;
    final String receipt;

    SaveTransactionListener(SaveTransactionRunnable saveTransactionsRunnable, String transactionId) {
        runnable = saveTransactionsRunnable;
        // The constructor's transactionId is kept as receipt and is the exact key later passed to
        // deletePurchase.
        receipt = transactionId;
    }

    @Override
    public void onError(VKError error) {
        // The server's API error message is used when there is one; otherwise the local error
        // message is used.
        VKPaymentsServerSender.log("apps.saveTransaction error=" +
                (error.apiError == null ? error.errorMessage : error.apiError.errorMessage));
    }

    /**
     * Only a successful response deletes the stored receipt; after an error nothing is changed, so
     * the receipt stays stored.
     */
    @Override
    public void onComplete(VKResponse response) {
        VKPaymentsDatabase.getInstance(runnable.sender.context).deletePurchase(receipt);
        VKPaymentsServerSender.log("apps.saveTransaction successful response=" + response.json);
    }
}
