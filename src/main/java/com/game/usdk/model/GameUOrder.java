package com.game.usdk.model;

/**
 * What the game sells: its own order id, the product and the money in yuan.
 */
public class GameUOrder {
    private String orderId;
    private String productName;
    private float realPayMoney;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(float realPayMoney) {
        this.realPayMoney = realPayMoney;
    }
}
