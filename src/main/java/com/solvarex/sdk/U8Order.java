/*
 * Holds the order number and pass-through extension returned by an order request; OrderTask copies
 * both into the pay parameters before payment starts.
 */
package com.solvarex.sdk;

/**
 * 订单对象
 * 包含一个sdk订单号和一个透传参数extension
 */
public class U8Order {
    public U8Order(String orderID, String extension) {
        this.order = orderID;
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrder() {
        return order;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    private String order;
    private String extension;
}
