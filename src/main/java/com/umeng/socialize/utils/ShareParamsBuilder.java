/*
 * Builds a parameter string from values read through DeviceUtils and from fields set by fluent
 * setters, then either encrypts it or leaves it plain. The constructor reads DeviceUtils values
 * and the clock once. The setters fill the request fields. buildParams joins the fields behind
 * fixed separators. buildSignedQuery and getSignString both put appKey, secret, appId and nonce in
 * front of that text, and only the first passes the parameters through CipherHelper. setPlatform
 * must be called before either build method, because buildParams lowercases the platform without a
 * null check.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.os.Build;

import com.encrypted.strings.runtime.support.StringDecryptor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.net.utils.CipherHelper;

public class ShareParamsBuilder
{
  private String appId = null;
  private String appKey = null;
  private String appVersion = null;
  private String content = null;
  private String contentType = null;
  private String deviceId = null;
  private String deviceModel = null;
  private String extra = null;
  private String imsi = null;
  private String imsiHash = null;
  private String networkType = null;
  private String nonce = null;
  private String osVersion = null;
  private String platform = null;
  private String screenWidth = null;
  private String sdkVersion = StringDecryptor.decrypt("");
  private String secret = null;
  private String timestamp = null;

  public ShareParamsBuilder(Context context)
  {
    // imsiHash is computed only when this value is non-null, so otherwise both stay null and
    // buildParams skips them.
    this.imsi = DeviceUtils.getDeviceId(context);
    if (this.imsi != null)
      this.imsiHash = CipherHelper.hash(this.imsi);
    this.networkType = DeviceUtils.getMacAddress(context);
    // Only element 0 of the returned array is kept, so an empty array makes the constructor throw
    // ArrayIndexOutOfBoundsException.
    this.screenWidth = DeviceUtils.getNetworkTypeInfo(context)[0];
    this.deviceModel = Build.MODEL;
    this.osVersion = StringDecryptor.decrypt("");
    this.deviceId = StringDecryptor.decrypt("");
    // The millisecond timestamp is fixed at construction, so reusing one builder for several
    // requests repeats it.
    this.timestamp = String.valueOf(System.currentTimeMillis());
    this.appVersion = StringDecryptor.decrypt("");
  }

  private String buildParams()
  {
    StringBuilder builder = new StringBuilder();
    // The platform and the next four fields are appended unconditionally: an unset platform throws
    // NullPointerException, and an unset field of the other four appears as the text "null".
    builder.append(StringDecryptor.decrypt("")).append(this.platform.toLowerCase());
    builder.append(StringDecryptor.decrypt("")).append(this.contentType);
    builder.append(StringDecryptor.decrypt("")).append(this.appId);
    builder.append(StringDecryptor.decrypt("")).append(this.appVersion);
    builder.append(StringDecryptor.decrypt("")).append(this.sdkVersion);
    // From here each field is optional: a null field adds neither its separator nor its value, and
    // set fields keep this fixed order.
    if (this.imsi != null)
      builder.append(StringDecryptor.decrypt("")).append(this.imsi);
    if (this.imsiHash != null)
      builder.append(StringDecryptor.decrypt("")).append(this.imsiHash);
    if (this.networkType != null)
      builder.append(StringDecryptor.decrypt("")).append(this.networkType);
    if (this.screenWidth != null)
      builder.append(StringDecryptor.decrypt("")).append(this.screenWidth);
    if (this.deviceModel != null)
      builder.append(StringDecryptor.decrypt("")).append(this.deviceModel);
    if (this.osVersion != null)
      builder.append(StringDecryptor.decrypt("")).append(this.osVersion);
    if (this.deviceId != null)
      builder.append(StringDecryptor.decrypt("")).append(this.deviceId);
    if (this.timestamp != null)
      builder.append(StringDecryptor.decrypt("")).append(this.timestamp);
    if (this.extra != null)
      builder.append(StringDecryptor.decrypt("")).append(this.extra);
    if (this.nonce != null)
      builder.append(StringDecryptor.decrypt("")).append(this.nonce);
    if (this.content != null)
      builder.append(StringDecryptor.decrypt("")).append(this.content);
    return builder.toString();
  }

  public ShareParamsBuilder addParam(String key, String value)
  {
    return this;
  }

  // The parameters are appended encrypted; if encryption fails they are appended as plain text.
  public String buildSignedQuery()
  {
    StringBuilder builder = new StringBuilder();
    // StringBuilder.append writes "null" for an unset key, secret, appId or nonce, so these are
    // never skipped the way the optional parameters are.
    builder.append(this.appKey);
    builder.append(this.secret);
    builder.append(this.appId);
    builder.append(StringDecryptor.decrypt(""));
    builder.append(this.nonce);
    builder.append(StringDecryptor.decrypt(""));
    String params = buildParams();
    // The prefix and the unencrypted parameters both reach the log before encryption is attempted.
    SocializeLog.info(StringDecryptor.decrypt("") + builder.toString());
    SocializeLog.info(StringDecryptor.decrypt("") + params);
    CipherHelper.prepareKey(this.appId);
    try
    {
      String encrypted = CipherHelper.encrypt(params, StringDecryptor.decrypt(""));
      builder.append(StringDecryptor.decrypt(""));
      builder.append(encrypted);
    }
    catch (Exception exception)
    {
      // On any failure the plain parameters are appended without the separator that the encrypted
      // branch writes first.
      SocializeLog.warn(StringDecryptor.decrypt(""));
      builder.append(params);
    }
    return builder.toString();
  }

  public String getSignString()
  {
    // The prefix matches buildSignedQuery, but the parameters here are never encrypted, and
    // buildParams runs anew, so fields changed between the two calls differ in the results.
    return this.appKey + this.secret + this.appId + StringDecryptor.decrypt("") + this.nonce + StringDecryptor.decrypt("") + buildParams();
  }

  public ShareParamsBuilder setAppId(String appId)
  {
    this.appId = appId;
    return this;
  }

  public ShareParamsBuilder setAppKey(String appKey)
  {
    this.appKey = appKey;
    return this;
  }

  public ShareParamsBuilder setContent(String content)
  {
    this.content = content;
    return this;
  }

  public ShareParamsBuilder setContentType(String contentType)
  {
    this.contentType = contentType;
    return this;
  }

  public ShareParamsBuilder setExtra(String extra)
  {
    this.extra = extra;
    return this;
  }

  public ShareParamsBuilder setNonce(String nonce)
  {
    this.nonce = nonce;
    return this;
  }

  public ShareParamsBuilder setPlatform(SHARE_MEDIA media)
  {
    // A null media throws NullPointerException. The enum's toString value is stored and is
    // lowercased only when the parameters are built.
    this.platform = media.toString();
    return this;
  }

  public ShareParamsBuilder setSecret(String secret)
  {
    this.secret = secret;
    return this;
  }
}
