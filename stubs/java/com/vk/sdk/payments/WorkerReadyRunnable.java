/* Stand-in for the VK SDK's first task on the install checker's worker thread. */
package com.vk.sdk.payments;

class WorkerReadyRunnable implements Runnable {
    final VKPaymentsServerSender sender;

    WorkerReadyRunnable(VKPaymentsServerSender checker) {
        sender = checker;
    }

    @Override
    public void run() {
        VKPaymentsServerSender.log("worker thread ready");
    }
}
