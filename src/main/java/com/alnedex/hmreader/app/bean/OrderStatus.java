/*
 * Carries an order's numeric id, order number and status string; STATUS_SUCCESS is the success
 * status value.
 */
package com.alnedex.hmreader.app.bean;

public class OrderStatus {
    public static final String STATUS_SUCCESS = "02";
    public long orderId;
    public String orderNo;
    public String orderStatus;

    @Override
    public String toString() {
        return "OrderStatus{orderStatus='" + orderStatus + "', orderNo='" + orderNo + "', orderId='" + orderId + "'}";
    }
}
