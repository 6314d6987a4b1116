/*
 * Holds one cloud search response: the query and bound it answered, the returned items, and a page
 * count derived from the count and page size given to the static factory. The constructor is
 * private, so create is the only way to build one.
 */
package com.amap.api.services.cloud;

import java.util.ArrayList;

public final class CloudResult
{
  private CloudSearch.CloudSearchQuery query;
  private CloudSearch.CloudBound bound;
  private int pageSize;
  private int pageNum;
  private int pageCount;
  private ArrayList<CloudItem> items;
  
  public static CloudResult create(CloudSearch.CloudSearchQuery query, int count, CloudSearch.CloudBound searchBound, int pageSize, ArrayList<CloudItem> cloudItems)
  {
    return new CloudResult(query, count, searchBound, pageSize, cloudItems);
  }
  
  private CloudResult(CloudSearch.CloudSearchQuery query, int count, CloudSearch.CloudBound searchBound, int pageSize, ArrayList<CloudItem> cloudItems)
  {
    this.query = query;
    // pageNum receives the count argument, so getPageNum returns that count and pageCount is
    // derived from it.
    this.pageNum = count;
    this.pageSize = pageSize;
    // pageSize must already be assigned here because computePageCount reads the field.
    this.pageCount = computePageCount(this.pageNum);
    this.items = cloudItems;
    this.bound = searchBound;
  }

  public int getPageCount() {
    return this.pageCount;
  }

  public CloudSearch.CloudSearchQuery getQuery() {
    return this.query;
  }

  public CloudSearch.CloudBound getBound() {
    return this.bound;
  }

  public ArrayList<CloudItem> getItems() {
    return this.items;
  }

  public int getPageNum() {
    return this.pageNum;
  }
  
  // rounds up to whole pages
  private int computePageCount(int count) {
    // With count 45 and pageSize 20 this gives (45 + 19) / 20 = 3, and an exact multiple such as
    // 40 gives 59 / 20 = 2. pageSize must be positive, since zero throws ArithmeticException.
    int pageCount = (count + this.pageSize - 1) / this.pageSize;
    return pageCount;
  }
}
