/*
 * Posted to the UI thread by HttpResponseCallback to hand a successful response body to the
 * downloadText listener. It does nothing when there is no listener.
 */
package com.alnedex.hmreader.app.book.model;

class DeliverResultTask implements Runnable {

    final HttpResponseCallback outer;
    final String message;

    DeliverResultTask(HttpResponseCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        if (outer.listener != null) {
            outer.listener.onSuccess(message);
        }
    }
}
