package com.vk.sdk.payments;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class i extends VKRequest.VKRequestListener {
    final h b_3;
    final String a;

    i(h saveTransactionsRunnable, String transactionId) {
        b_3 = saveTransactionsRunnable;
        a = transactionId;
    }

    @Override
    public void onError(VKError error) {
        d.b("apps.saveTransaction error=" +
                (error.apiError == null ? error.errorMessage : error.apiError.errorMessage));
    }

    /**
     * Only a successful response passes the transaction id to b's a(String); after an error
     * nothing is changed, so the id stays stored.
     */
    @Override
    public void onComplete(VKResponse response) {
        b.a(b_3.b.d).a(a);
        d.b("apps.saveTransaction successful response=" + response.json);
    }
}
