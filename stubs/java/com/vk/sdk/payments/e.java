/* Stand-in for the VK SDK's first task on the install checker's worker thread (payments.e). */
package com.vk.sdk.payments;

class e implements Runnable {
    final d a;

    e(d checker) {
        a = checker;
    }

    @Override
    public void run() {
        d.b("worker thread ready");
    }
}
