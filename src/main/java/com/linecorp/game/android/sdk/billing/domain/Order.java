/*
 * Holds an order's id and status read once from JSON; a missing key leaves that field as an empty
 * string.
 */
package com.linecorp.game.android.sdk.billing.domain;

import org.json.JSONObject;

public class Order {
    private final String orderId, status;

    public Order(JSONObject json) {
        orderId = json.optString("orderId");
        status = json.optString("status");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }
}
