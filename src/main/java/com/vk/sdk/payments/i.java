package com.vk.sdk.payments;

import com.vk.sdk.api.k;
import com.vk.sdk.api.l;

class i extends k {
    final h b_3;
    final String a;

    i(h saveTransactionsRunnable, String transactionId) {
        b_3 = saveTransactionsRunnable;
        a = transactionId;
    }

    @Override
    public void a(com.vk.sdk.api.c error) {
        d.b("apps.saveTransaction error=" +
                (error.b == null ? error.e : error.b.e));
    }

    /**
     * Only a successful response passes the transaction id to b's a(String); after an error
     * nothing is changed, so the id stays stored.
     */
    @Override
    public void a(l response) {
        b.a(b_3.b.d).a(a);
        d.b("apps.saveTransaction successful response=" + response.b);
    }
}
