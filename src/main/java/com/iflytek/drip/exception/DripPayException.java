/*
 * Checked exception with a message only, thrown by Charge.from on bad input.
 */
package com.iflytek.drip.exception;

/**
 * 异常对象
 */
public class DripPayException extends Exception {

    public DripPayException(String detailMessage) {
        super(detailMessage);
    }
}
