/*
 * Order fields with no setters; of the three, only orderInfo can be read back.
 */
package com.quanozo.business.bean;

public class Order {
    private String       orderNo;
    private String       orderInfo;
    private String       paymentPlantform;

    public String getOrderInfo() {
        return orderInfo;
    }
}
