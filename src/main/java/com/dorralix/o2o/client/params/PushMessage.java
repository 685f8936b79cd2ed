package com.dorralix.o2o.client.params;

import com.google.gson.JsonElement;

/**
 * A push payload: type picks the handling, data is a boolean, an order id or "kind_id" by type.
 */
public class PushMessage {
    public String type;
    public String title;
    public String description;
    /**
     * Kept as a raw JsonElement because its shape depends on type.
     */
    public JsonElement data;
}
