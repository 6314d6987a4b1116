/*
 * Base for requests that expose their query object and share one URL made from
 * CloudRequestUtil.getHost() plus a fixed path.
 */
package com.amap.api.services.cache;

import android.content.Context;

abstract class GenericQueryRequest<T, V> extends SignedRequest<T, V>
{
  public GenericQueryRequest(Context context, T queryData)
  {
    super(context, queryData);
  }

  public T getQuery()
  {
    return this.requestData;
  }

  @Override
  public String getUrl() {
    return CloudRequestUtil.getHost() + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
  }
}
