package com.amap.api.services.cache;

/**
 * What a cloud item search by id asks for: the item's id and its table.
 */
public class CloudDetailQuery {
    public String key;
    public String id;

    public CloudDetailQuery(String tableId, String itemId) {
        this.key = tableId;
        this.id = itemId;
    }
}
