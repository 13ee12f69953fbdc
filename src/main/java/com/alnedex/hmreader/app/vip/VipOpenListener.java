/*
 * Receives the integer pay result of a VIP purchase flow started through VipService.openVip.
 */
package com.alnedex.hmreader.app.vip;

public interface VipOpenListener {

    void onOpenVIPResult(int payResult);
}
