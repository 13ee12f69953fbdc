/*
 * Pairs a Charge with the listener that waits for its result. The listener is held through a weak
 * reference, so the record does not keep it alive. getListener() returns null if no listener was
 * set, if null was passed, or if the listener has been collected.
 */
package com.iflytek.drip.entities;

import com.iflytek.drip.listener.IPayListener;

import java.lang.ref.WeakReference;

/**
 * 支付记录,保存支付对象及其回调
 */
public class PaymentRecord {

    private Charge charge;

    private WeakReference<IPayListener> listener;

    public Charge getCharge() { return charge; }

    public void setCharge(Charge charge) { this.charge = charge; }

    public IPayListener getListener() {
        if (listener == null || listener.get() == null) {
            return null;
        }

        return listener.get();
    }

    public void setListener(IPayListener listener) {
        this.listener = new WeakReference<>(listener);
    }
}
