package com.amap.api.services.interfaces;

import com.amap.api.services.cloud.CloudSearch;

public interface CloudSearchProvider {
    void setOnCloudSearchListener(CloudSearch.CloudSearchListener listener);

    void searchCloud(CloudSearch.CloudSearchQuery query);

    // searches a table's item by its id
    void setParameter(String tableId, String itemId);
}
