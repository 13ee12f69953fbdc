/*
 * Countdown timer for a flash sale. Each tick writes the remaining days, hours, minutes and
 * seconds into the page's countdown text, and the finish asks the page to refresh its price.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.CountDownTimer;

import com.alnedex.hmreader.R;

class FlashSaleCountdown extends CountDownTimer {

    final BookDetailPage controller;

    FlashSaleCountdown(BookDetailPage controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each unit subtracts the larger units already taken. For example, 90061000 ms gives 1
        // day, 1 hour, 1 minute and 1 second.
        long days = millisUntilFinished / (1000 * 60 * 60 * 24);
        long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (60 * 1000);
        long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * 60 * 1000) / 1000;
        controller.countdownText.setText(controller.getString(R.string.flash_sale_text, days, hours, minutes, seconds));
    }

    @Override
    public void onFinish() {
        // Once the sale ends, the price display is recomputed by the page instead of leaving the
        // countdown text in place.
        controller.updatePrice();
    }
}
