/*
 * Wraps a CloudSearchProvider and defines the value types a cloud search is built from. CloudBound
 * describes the search area and CloudKeyword the keyword part. CloudSearchQuery bundles table id,
 * user id, bound, keyword, paging, sort rules and custom parameters. A caller builds a query, sets
 * a CloudSearchListener, then calls searchCloud, and each call forwards to the provider picked in
 * the constructor. Query equality has two levels: isSameQuery ignores the page number, while
 * equals also requires it.
 */
package com.amap.api.services.cloud;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.CloudSearchTask;
import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.cache.SortRule;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.interfaces.CloudSearchProvider;
import com.protect.runtime.strings.util.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudSearch
{
  /**
   * Null when both construction attempts fail; every public method below then does nothing.
   */
  private CloudSearchProvider cloudProvider;
  
  public CloudSearch(Context context)
  {
    try
    {
      // Asks DynamicLoader for a provider, passing CloudSearchTask.class with the Context
      // constructor signature and argument. A ServiceException is only printed and leaves the
      // field null, so the fallback below runs.
      this.cloudProvider = ((CloudSearchProvider)DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), StringDecryptor.decrypt(""), CloudSearchTask.class, new Class[] { Context.class }, new Object[] { context }));
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
    // fall back to the bundled implementation when dynamic loading fails
    if (this.cloudProvider == null) {
      try
      {
        // A failure here is printed and swallowed as well, so it leaves cloudProvider null rather
        // than failing construction.
        this.cloudProvider = new CloudSearchTask(context);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void setOnCloudSearchListener(CloudSearchListener listener)
  {
    // Like searchCloud and setParameter, this quietly drops the call when there is no provider, so
    // the caller gets neither an error nor any effect.
    if (this.cloudProvider != null) this.cloudProvider.setOnCloudSearchListener(listener);
  }
  
  public void searchCloud(CloudSearchQuery query)
  {
    if (this.cloudProvider != null) this.cloudProvider.searchCloud(query);
  }
  
  public void setParameter(String key, String value)
  {
    if (this.cloudProvider != null) this.cloudProvider.setParameter(key, value);
  }
  
  /**
   * Null-tolerant comparison used by isSameQuery: two nulls are equal, a single null is not, and
   * otherwise String.equals decides.
   */
  private static boolean equalStrings(String string1, String string2)
  {
    if ((string1 == null) && (string2 == null)) return true;
    if ((string1 == null) || (string2 == null)) return false;
    return string1.equals(string2);
  }
  
  /**
   * Keyword part of a query. toString produces its query text from either searchType or
   * keywordText plus sorted, and equals and hashCode cover exactly those three fields, so they
   * stay consistent.
   */
  public static class CloudKeyword
  {
    public static final int CLOUD_SEARCH_LOCAL = 0;
    public static final int CLOUD_SEARCH_AROUND = 1;
    /**
     * A keyword built from text keeps this default, and it only matters to toString when the text
     * is empty.
     */
    private int searchType = CLOUD_SEARCH_LOCAL;
    private String keywordText;
    private boolean sorted;

    public CloudKeyword(int searchType)
    {
      // Leaves keywordText null, so toString picks its text by searchType alone.
      this.sorted = true;this.searchType = searchType;
    }
    
    public CloudKeyword(String keyword, boolean type)
    {
      // sorted ends up equal to the type argument, and searchType stays CLOUD_SEARCH_LOCAL.
      this.sorted = true;this.keywordText = keyword;this.sorted = type;
    }
    
    private String transferCloudType(int type) {
      String typeStr = "";
      // With empty text (as CloudUtil.isEmpty judges it), the result depends only on the type, and
      // a type other than the two constants leaves the initial value. With text, the keyword gets
      // one of two suffixes chosen by sorted, and searchType is ignored.
      if (CloudUtil.isEmpty(this.keywordText))
      {
        if (type == CLOUD_SEARCH_LOCAL)
        {
          typeStr = StringDecryptor.decrypt("");
        }
        else if (type == CLOUD_SEARCH_AROUND)
        {
          typeStr = StringDecryptor.decrypt("");
        }
        
      }
      else if (this.sorted) typeStr = this.keywordText + StringDecryptor.decrypt("") + ""; else {
        typeStr = this.keywordText + StringDecryptor.decrypt("") + "";
      }
      return typeStr;
    }
    
    public String toString()
    {
      return transferCloudType(this.searchType);
    }

    public int hashCode()
    {
      int result = 1;
      // 1231 and 1237 are the values Boolean.hashCode uses for true and false; each field is
      // folded in with the usual multiply-by-31 step.
      result = 31 * result + (this.sorted ? 1231 : 1237);
      result = 31 * result + (this.keywordText == null ? 0 : this.keywordText.hashCode());
      result = 31 * result + this.searchType;
      return result;
    }

    public boolean equals(Object obj)
    {
      if (this == obj) return true;
      if (obj == null) return false;
      if (getClass() != obj.getClass()) return false;
      CloudKeyword other = (CloudKeyword)obj;
      // Checks the same three fields that hashCode mixes in, so keywords that compare equal also
      // hash alike.
      if (this.sorted != other.sorted) return false;
      if (this.keywordText == null) {
        if (other.keywordText != null) return false; } else if (!this.keywordText.equals(other.keywordText)) return false;
      if (this.searchType != other.searchType) return false;
      return true;
    }
  }
  
  /**
   * Search area of one of four kinds told apart by type: a center with radius, two corner points,
   * a polygon point list, or a district keyword. Each constructor sets only its own kind's fields,
   * leaving the rest null or zero. equals and copy read only the fields that match the type.
   */
  public static class CloudBound
    implements Cloneable
  {
    private LatLonPoint lowerLeftPoint;
    private LatLonPoint upperRightPoint;
    private int radius;
    private String type;
    
    private List<LatLonPoint> polyPointList;
    private LatLonPoint center;
    private String keyword;
    /**
     * equals and copy compare getType against these constants, and both treat any type matching
     * none of NEARBY, POLYGON or DISTRICT as a rectangle.
     */
    public static final String NEARBY = StringDecryptor.decrypt("");
    public static final String POLYGON = StringDecryptor.decrypt("");
    public static final String RECTANGLE = StringDecryptor.decrypt("");
    
    public static final String DISTRICT = StringDecryptor.decrypt("");
    
    public Object clone()
      throws CloneNotSupportedException
    {
      return copy();
    }
    
    public CloudBound(LatLonPoint center, int radius)
    {
      this.type = StringDecryptor.decrypt("");
      this.radius = radius;
      this.center = center;
    }
    
    public CloudBound(LatLonPoint lowerLeftPoint, LatLonPoint upperRightPoint)
    {
      this.type = StringDecryptor.decrypt("");
      // Construction still completes when the corner check fails: the points stay stored, and the
      // exception is only created and printed, never thrown.
      if (!setRectBounds(lowerLeftPoint, upperRightPoint))
        new IllegalArgumentException(StringDecryptor.decrypt("")).printStackTrace();
    }
    
    public CloudBound(List<LatLonPoint> poly)
    {
      this.type = StringDecryptor.decrypt("");
      // Keeps the caller's list itself, so later changes to that list change this bound; copy() is
      // what yields an independent point list.
      this.polyPointList = poly;
    }
    
    public CloudBound(String district)
    {
      this.type = StringDecryptor.decrypt("");
      this.keyword = district;
    }
    
    /**
     * Stores both corners before checking them. The result is true only when neither is null and
     * lower-left has strictly smaller latitude and longitude: (30, 120) with (31, 121) passes,
     * while equal latitudes fail.
     */
    private boolean setRectBounds(LatLonPoint lowerLeft, LatLonPoint upperRight) {
      this.lowerLeftPoint = lowerLeft;
      this.upperRightPoint = upperRight;
      return (this.lowerLeftPoint != null) && (this.upperRightPoint != null) && 
        (this.lowerLeftPoint.getLatitude() < this.upperRightPoint.getLatitude()) && 
        (this.lowerLeftPoint.getLongitude() < this.upperRightPoint.getLongitude());
    }
    
    public LatLonPoint getLowerLeft()
    {
      return this.lowerLeftPoint;
    }
    
    public LatLonPoint getUpperRight()
    {
      return this.upperRightPoint;
    }
    
    public LatLonPoint getCenter()
    {
      return this.center;
    }
    
    public int getRadius() {
      return this.radius;
    }
    
    public String getType() {
      return this.type;
    }
    
    public String getDistrict() {
      return this.keyword;
    }
    
    public List<LatLonPoint> getPolyPoints()
    {
      return this.polyPointList;
    }
    
    private boolean equalPolyPoints(List<LatLonPoint> poly1, List<LatLonPoint> poly2) {
      // Order matters: [A, B] and [B, A] are unequal even though they hold the same points, while
      // two null lists count as equal.
      if ((poly1 == null) && (poly2 == null)) return true;
      if ((poly1 == null) || (poly2 == null) || (poly1.size() != poly2.size())) return false;
      int size = poly1.size();
      for (int i = 0; i < size; i++) {
        if (!((LatLonPoint)poly1.get(i)).equals(poly2.get(i))) return false;
      }
      return true;
    }

    public int hashCode()
    {
      // Mixes in every field whatever the type. Fields outside the bound's kind keep their null or
      // zero defaults from construction, so they add a fixed contribution.
      int result = 1;
      result = 31 * result + (this.center == null ? 0 : this.center.hashCode());
      result = 31 * result + (this.lowerLeftPoint == null ? 0 : this.lowerLeftPoint.hashCode());
      result = 31 * result + (this.upperRightPoint == null ? 0 : this.upperRightPoint.hashCode());
      result = 31 * result + (this.polyPointList == null ? 0 : this.polyPointList.hashCode());
      result = 31 * result + this.radius;
      result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
      result = 31 * result + (this.keyword == null ? 0 : this.keyword.hashCode());
      return result;
    }

     public boolean equals(Object obj) {
       if ((obj != null) && ((obj instanceof CloudBound))) {
         CloudBound bound = (CloudBound)obj;
         // The type check ignores case, but the branches below use exact matches. A type matching
         // none of the three constants falls through to the corner comparison.
         if (!getType().equalsIgnoreCase(bound.getType())) {
           return false;
         }
         if (getType().equals(NEARBY)) {
           if ((!bound.center.equals(this.center)) || (bound.radius != this.radius))
             return false;
         }
         else if (getType().equals(POLYGON)) {
           if (!equalPolyPoints(bound.polyPointList, this.polyPointList)) {
             return false;
           }
         }
         else if (getType().equals(DISTRICT)) {
           if (!bound.keyword.equals(this.keyword)) {
             return false;
           }
         }
         else if ((!bound.lowerLeftPoint.equals(this.lowerLeftPoint)) || 
           (!bound.upperRightPoint.equals(this.upperRightPoint))) {
           return false;
         }
         return true;
       }
       return false;
     }
    
    private List<LatLonPoint> copyPolyPoints() {
      // Rebuilds each point from its latitude and longitude, so the copy shares no LatLonPoint
      // with this bound; a null list stays null.
      List<LatLonPoint> polyList = null;
      if (this.polyPointList == null)
        return null;
      polyList = new ArrayList();
      for (LatLonPoint point : this.polyPointList) {
        polyList.add(new LatLonPoint(point.getLatitude(), point.getLongitude()));
      }
      return polyList;
    }

    public CloudBound copy() {
      try {
        super.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      // Rebuilds through the constructor for the bound's type. Only polygon points are copied
      // deeply; center and corner points are shared with the original, and a rectangle copy runs
      // the corner check again.
      if (getType().equals(NEARBY)) {
        return new CloudBound(this.center, this.radius);
      }
      if (getType().equals(POLYGON)) {
        return new CloudBound(copyPolyPoints());
      }
      if (getType().equals(DISTRICT)) {
        return new CloudBound(this.keyword);
      }
      return new CloudBound(this.lowerLeftPoint, this.upperRightPoint);
    }
  }
  
  /**
   * Full description of one cloud search. isSameQuery tells whether two queries differ at most by
   * page, equals also demands the same pageNum, and hashCode mixes in every field including
   * pageNum.
   */
  public static class CloudSearchQuery
    implements Cloneable
  {
    /**
     * Defaults to 1; setPageNum stores any value without a range check.
     */
    private int pageNum = 1;
    
    /**
     * Stays between 1 and 100 through setPageSize, and starts at 20 until that is called.
     */
    private int pageSize = 20;
    private String tableId;
    private String userId;
    private ArrayList<SortRule> sortRules = new ArrayList();
    private HashMap<String, String> customParams = new HashMap();
    
    private CloudSearch.CloudKeyword keyword;
    private CloudSearch.CloudBound bound;
    
    public Object clone()
      throws CloneNotSupportedException
    {
      return copy();
    }
    
    /**
     * Only copy() calls this, as its last resort, leaving tableId, userId, bound and keyword null.
     */
    private CloudSearchQuery() {}
    
    public CloudSearchQuery(String tableId, String userId, CloudSearch.CloudBound bound)
      throws AMapException
    {
      // A query needs a table id that CloudUtil.isEmpty accepts and a non-null bound, while userId
      // is unchecked. setTableId and setBound do not repeat these checks.
      if ((CloudUtil.isEmpty(tableId)) || (bound == null)) {
        throw new AMapException(StringDecryptor.decrypt(""));
      }
      this.tableId = tableId;
      this.userId = userId;
      this.bound = bound;
    }
    
    public String getUserId() {
      return this.userId;
    }
    
    public void setTableId(String tableId)
    {
      this.tableId = tableId;
    }
    
    public String getTableId()
    {
      return this.tableId;
    }
    
    public int getPageNum()
    {
      return this.pageNum;
    }
    
    public void setPageNum(int pageNum)
    {
      this.pageNum = pageNum;
    }
    
    public void setPageSize(int pageSize)
    {
      // Clamps instead of rejecting: 0 or -5 become 20, 150 becomes 100, and 50 is kept.
      if (pageSize <= 0)
        this.pageSize = 20;
      else if (pageSize > 100)
        this.pageSize = 100;
      else {
        this.pageSize = pageSize;
      }
    }
    
    public int getPageSize()
    {
      return this.pageSize;
    }
    
    public void setBound(CloudSearch.CloudBound bound)
    {
      this.bound = bound;
    }
    
    public CloudSearch.CloudBound getBound()
    {
      return this.bound;
    }
    
    public void addCustomParam(String key, String value)
    {
      // A repeated key replaces its earlier value, because the parameters live in a HashMap.
      this.customParams.put(key, value);
    }
    
    public String getCustomParamString()
    {
      // Appends key, separator, value and separator for each entry in HashMap iteration order,
      // then removes the last character of the built text. With no parameters the result is empty.
      StringBuffer csParamBuilder = new StringBuffer();
      Set<Map.Entry<String, String>> entrySet = this.customParams.entrySet();
      try {
        for (Map.Entry<String, String> entry : entrySet) {
          Object key = entry.getKey();
          Object value = entry.getValue();
          csParamBuilder
            .append(key.toString())
            .append(StringDecryptor.decrypt(""))
            .append(value.toString())
            .append(StringDecryptor.decrypt(""));
        }
        if (csParamBuilder.length() > 0)
        {
          csParamBuilder.deleteCharAt(csParamBuilder.length() - 1);
        }
      }
      catch (Throwable e)
      {
        // Any exception, such as a null key or value reaching toString, is printed, and the text
        // built so far is returned without the final-character removal.
        e.printStackTrace();
      }
      return csParamBuilder.toString();
    }
    
    public void addSortRule(String key, String min, String max)
    {
      // Rules keep insertion order and duplicates are allowed; getSortRuleString emits them in
      // that order.
      SortRule sortRule = new SortRule(key, min, max);
      this.sortRules.add(sortRule);
    }

    private ArrayList<SortRule> copySortRules() {
      ArrayList<SortRule> copyPolyRules = null;
      if (this.sortRules == null) {
        return null;
      }
      // A new list holding the same SortRule objects, so the copy can gain rules without touching
      // the original's list.
      copyPolyRules = new ArrayList();
      copyPolyRules.addAll(this.sortRules);
      return copyPolyRules;
    }
    
    private HashMap<String, String> copyCustomParams() {
      HashMap<String, String> copyCustomParams = null;
      if (this.customParams == null) {
        return null;
      }
      // A new map with the same string entries, so addCustomParam on the copy leaves the original
      // unchanged.
      copyCustomParams = new HashMap();
      copyCustomParams.putAll(this.customParams);
      return copyCustomParams;
    }
    
    public String getSortRuleString()
    {
      // Each rule contributes key, separator, min, separator, max and two more separator pieces.
      // After the loop the last character is removed, and an exception leaves the partial text, as
      // with the custom parameters.
      StringBuffer sortRuleString = new StringBuffer();
      try {
        for (SortRule sortRule : this.sortRules)
        {
          sortRuleString
            .append(sortRule.getKey())
            .append(StringDecryptor.decrypt(""))
            .append(sortRule.getMin())
            .append(StringDecryptor.decrypt(""))
            .append(sortRule.getMax())
            .append(StringDecryptor.decrypt(""))
            .append(StringDecryptor.decrypt(""));
        }
        if (sortRuleString.length() > 0)
        {
          sortRuleString.deleteCharAt(sortRuleString.length() - 1);
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
      return sortRuleString.toString();
    }
    
    public void setKeyword(CloudSearch.CloudKeyword keyword)
    {
      this.keyword = keyword;
    }
    
    public CloudSearch.CloudKeyword getKeyword()
    {
      return this.keyword;
    }
    
    private boolean equalBounds(CloudSearch.CloudBound bound1, CloudSearch.CloudBound bound2) {
      if ((bound1 == null) && (bound2 == null)) return true;
      if ((bound1 == null) || (bound2 == null)) return false;
      return bound1.equals(bound2);
    }
    
    private boolean equalKeywords(CloudSearch.CloudKeyword keyword1, CloudSearch.CloudKeyword keyword2)
    {
      if ((keyword1 == null) && (keyword2 == null)) return true;
      if ((keyword1 == null) || (keyword2 == null)) return false;
      return keyword1.equals(keyword2);
    }
    
    public boolean isSameQuery(CloudSearchQuery query)
    {
      if (query == null) return false;
      if (query == this) return true;
      // Compares user id, table id, custom parameters and sort rules (the last two through their
      // built strings), then page size, bound and keyword, but never pageNum. Page 1 and page 2 of
      // one search therefore count as the same query.
      if ((CloudSearch.equalStrings(query.userId, this.userId)) && 
        (CloudSearch.equalStrings(query.getTableId(), getTableId())) && 
        (CloudSearch.equalStrings(query.getCustomParamString(), getCustomParamString())) && 
        (CloudSearch.equalStrings(query.getSortRuleString(), getSortRuleString())) && 
        (query.pageSize == this.pageSize) && 
        (equalBounds(query.getBound(), getBound())) && 
        (equalKeywords(query.getKeyword(), getKeyword())))
      {
        return true;
      }
      return false;
    }

    public int hashCode()
    {
      int result = 1;
      result = 31 * result + (this.sortRules == null ? 0 : this.sortRules.hashCode());
      result = 31 * result + (this.customParams == null ? 0 : this.customParams.hashCode());
      result = 31 * result + (this.bound == null ? 0 : this.bound.hashCode());
      result = 31 * result + this.pageNum;
      result = 31 * result + this.pageSize;
      result = 31 * result + (this.userId == null ? 0 : this.userId.hashCode());
      result = 31 * result + (this.keyword == null ? 0 : this.keyword.hashCode());
      result = 31 * result + (this.tableId == null ? 0 : this.tableId.hashCode());
      return result;
    }

    public boolean equals(Object obj)
    {
      if ((obj != null) && 
        ((obj instanceof CloudSearchQuery))) {
        CloudSearchQuery query = (CloudSearchQuery)obj;
        if (query == this) return true;
        // On top of isSameQuery the page must match, in line with hashCode including pageNum.
        if ((isSameQuery(query)) && 
          (query.pageNum == this.pageNum)) {
          return true;
        }return false;
      }
      return false;
    }
    
    public CloudSearchQuery copy() {
      try {
        super.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      CloudSearchQuery cpyQuery = null;
      try {
        // Goes through the checking constructor, so a query whose tableId or bound was later set
        // empty or null is replaced by a default query from the private constructor. Bound and
        // keyword are shared with the original, while sort rules and custom parameters get new
        // containers.
        cpyQuery = new CloudSearchQuery(this.tableId, this.userId, this.bound);
        cpyQuery.setPageNum(this.pageNum);
        cpyQuery.setPageSize(this.pageSize);
        cpyQuery.setKeyword(getKeyword());
        cpyQuery.sortRules = copySortRules();
        cpyQuery.customParams = copyCustomParams();
      } catch (AMapException e) {
        e.printStackTrace();
      }
      if (cpyQuery == null) {
        return new CloudSearchQuery();
      }
      return cpyQuery;
    }
  }
  
  /**
   * Declares one callback carrying a CloudResult and one carrying a CloudItemDetail, each paired
   * with an error code.
   */
  public static abstract interface CloudSearchListener
  {
    public abstract void onCloudSearched(CloudResult paramCloudResult, int errorCode);
    
    public abstract void onCloudItemDetailSearched(CloudItemDetail paramCloudItemDetail, int errorCode);
  }
}
