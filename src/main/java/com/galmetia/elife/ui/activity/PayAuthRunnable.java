package com.galmetia.elife.ui.activity;

/**
 * Hides the agreement notice a while after it was shown.
 */
class PayAuthRunnable implements Runnable {

    private final PayAuthActivity activity;

    PayAuthRunnable(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.agreementText.setError(null);
    }
}
