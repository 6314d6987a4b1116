/*
 * Builds an authenticated request from a single key string and returns one text field from the
 * server's reply. getParams joins fixed fragments with the URL-encoded key, adds an upper-case MD5
 * digest computed over the raw key between fixed fragments, AES-encrypts the whole query and puts
 * its encoded bytes into a parameter map. parseResult hands the reply to parseAuthResponse, which
 * maps the status field to either a returned value or an AMapException. fetchBytes picks the
 * executor call according to the protocol mode.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticatedRequest extends BaseRequest
{
  /**
   * The key string given to the constructor, also passed to the superclass; getParams uses it
   * URL-encoded in the query and raw in the digest input.
   */
  private String query;

  public AuthenticatedRequest(Context context, String keyString)
  {
    super(context, keyString);
    this.query = keyString;
  }

  @Override
  public Map<String, String> getParams()
  {
    StringBuilder queryBuilder = new StringBuilder();
    // The single-argument URLEncoder.encode uses the platform default charset, so the encoded key
    // can differ between platforms whose defaults differ.
    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + URLEncoder.encode(this.query));

    StringBuffer plainTextBuilder = new StringBuffer();
    // The digest is taken over the raw, unencoded key, so it depends on the exact key text and not
    // on how it was encoded in the query above.
    plainTextBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(this.query).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));

    String uppercaseDigest = DigestUtil.md5(plainTextBuilder.toString());
    // Locale.US keeps the hex letters stable under locales with special case rules, such as
    // Turkish.
    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(uppercaseDigest.toUpperCase(Locale.US));

    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    // Stays null if the charset name is rejected, because the catch below only logs; the map is
    // then built with these null bytes.
    byte[] encryptedBytes = null;
    // The key text must have at least 16 characters, or substring throws
    // StringIndexOutOfBoundsException, which this catch does not handle.
    try
    {
      // the key is the first 16 characters of the decrypted key string
      encryptedBytes = AesUtil.encrypt(queryBuilder.toString().getBytes(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")), com.textcrypt.lib.core.util.StringDecryptor.decrypt("").substring(0, 16).getBytes(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")));
    }
    catch (UnsupportedEncodingException e) {
      CloudUtil.logError(e, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    }

    // Holds three entries: a fixed pair, the encrypted query as encoded by ByteEncoder, and a
    // second fixed pair; a HashMap keeps no insertion order.
    Map<String, String> requestParams = new HashMap<String, String>();
    requestParams.put(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    requestParams.put(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), ByteEncoder.encode(encryptedBytes));
    requestParams.put(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));

    return requestParams;
  }

  /**
   * Compares the status field with six fixed values in turn: a match on the first returns another
   * string field, and a match on any of the next five throws AMapException with code 0 and the
   * status message. No match, or malformed JSON (logged, not thrown), returns null, since
   * errorCode is never assigned.
   */
  protected String parseAuthResponse(String jsonData)
    throws AMapException
  {
    String errorCode = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonData);

      String statusCode = ResultParser.getStringField(jsonObject, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
      String statusMessage = ResultParser.getStringField(jsonObject, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
      if (com.textcrypt.lib.core.util.StringDecryptor.decrypt("").equals(statusCode)) {
        return ResultParser.getStringField(jsonObject, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
      }
      if (com.textcrypt.lib.core.util.StringDecryptor.decrypt("").equals(statusCode)) {
        throw new AMapException(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), 0, statusMessage);
      }

      if (com.textcrypt.lib.core.util.StringDecryptor.decrypt("").equals(statusCode)) {
        throw new AMapException(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), 0, statusMessage);
      }

      if (com.textcrypt.lib.core.util.StringDecryptor.decrypt("").equals(statusCode)) {
        throw new AMapException(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), 0, statusMessage);
      }

      if (com.textcrypt.lib.core.util.StringDecryptor.decrypt("").equals(statusCode)) {
        throw new AMapException(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), 0, statusMessage);
      }

      if (com.textcrypt.lib.core.util.StringDecryptor.decrypt("").equals(statusCode))
        throw new AMapException(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), 0, statusMessage);
    }
    catch (JSONException e) {
      CloudUtil.logError(e, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    }
    return errorCode;
  }

  @Override
  public String getUrl() {
    return CloudRequestUtil.getScheme();
  }

  @Override
  protected Object parseResult(String data) throws AMapException
  {
    return parseAuthResponse(data);
  }

  @Override
  protected byte[] fetchBytes(int protocolMode, ThreadedRequestExecutor reqExecutor, Request request) throws ServiceException
  {
     byte[] responseBytes = null;
    // Mode 1 uses syncRequest and mode 2 uses syncRequestAlt; any other mode returns null without
    // calling the executor.
    if (protocolMode == 1) {
      responseBytes = reqExecutor.syncRequest(request);
    } else if (protocolMode == 2) {
      responseBytes = reqExecutor.syncRequestAlt(request);
    }
    return responseBytes;
  }
}
