/*
 * Collects static helpers used elsewhere in the services code: device ABI and permission lookups,
 * string and byte conversion with a one-byte length prefix, a letter-prefixed text encoding, hex,
 * ZIP and gzip packing, stack-trace capture, query-string joining, public-key loading from an
 * embedded certificate, and a framed response report written to the Android log. Most fixed text,
 * such as charsets, field names, separators and log lines, comes from StringDecryptor at call
 * time. Most helpers catch their own failures and either report them through CrashReporter or
 * print them, then return a fallback such as null, "" or an empty array. The only shared state is
 * separator, built once at class load and reused by logReport.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import com.secure.strings.codec.runtime.StringDecryptor;

public class AppUtil {
   /**
    * Built once when the class loads by joining 80 copies of one StringDecryptor string; logReport
    * prints it above and below the title and at the end of its block.
    */
   static String separator;

  static {
    StringBuilder builder = new StringBuilder();

    for(int i = 0; i < 80; ++i) {
      builder.append(StringDecryptor.decrypt(""));
    }

    separator = builder.toString();
  }

  /**
   * On API 21 and above, reads a field of the app's ApplicationInfo by reflection, its name taken
   * from StringDecryptor. If the release is older, the reflection fails, or the field holds null
   * or "", it falls back to Build.CPU_ABI.
   */
  public static String getCpuAbi(Context context) {
    String abi = "";
    if(android.os.Build.VERSION.SDK_INT >= 21) {
      try {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        Class infoClass = Class.forName(ApplicationInfo.class.getName());
        Field field = infoClass.getDeclaredField(StringDecryptor.decrypt(""));
        // setAccessible lets the read succeed even when the field is not public.
        field.setAccessible(true);
        abi = (String)field.get(applicationInfo);
      } catch (Throwable e) {
        // Any reflection failure, including a missing field, is reported and swallowed so the
        // Build.CPU_ABI fallback below still runs.
        CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }
    }

    if(TextUtils.isEmpty(abi)) {
      abi = android.os.Build.CPU_ABI;
    }

    return abi;
  }

  /**
   * Returns false for a null context or when checkCallingOrSelfPermission gives anything but 0,
   * the granted value. On API 23+ with a targetSdkVersion of 23+, it also calls a one-String
   * method on the context's class, found by reflection under a StringDecryptor name, and returns
   * false if that gives a non-zero status.
   */
  public static boolean hasPermission(Context context, String permission) {
    boolean granted = false;
    if(context != null) {
      if(context.checkCallingOrSelfPermission(permission) != 0) {
        granted = false;
      } else {
        if(android.os.Build.VERSION.SDK_INT >= 23 && context.getApplicationInfo().targetSdkVersion >= 23) {
          try {
            Class contextClass = context.getClass();
            Method checkMethod = contextClass.getMethod(StringDecryptor.decrypt(""), new Class[]{String.class});
            Object result = checkMethod.invoke(context, new Object[]{permission});
            // The cast expects the reflected method to return an Integer; any other type throws
            // ClassCastException inside the try.
            int status = ((Integer)result).intValue();
            if(status != 0) {
              return false;
            }
          } catch (Throwable e) {
            // a failed reflective check leaves the permission granted
          }
        }

        granted = true;
      }
    }

    return granted;
  }

  /**
   * Builds a RequestConfig from three fixed StringDecryptor strings and a one-element segment
   * array.
   */
  public static RequestConfig buildConfig() throws ServiceException {
    String[] segments = new String[]{StringDecryptor.decrypt("")};
    RequestConfig config = (new RequestConfig.Builder(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))).setSegments(segments).build();
    return config;
  }

  /**
   * Writes a length byte followed by the string's bytes, so a reader can use the first byte to
   * know how much follows. Null or empty values become the single byte 0. Longer strings are
   * clamped: for 300 bytes the header is 255 and writeLengthPrefixed writes only the first 255
   * bytes, dropping the other 45.
   */
  public static void writeString(ByteArrayOutputStream stream, String value) {
    if(TextUtils.isEmpty(value)) {
      try {
        byte[] empty = new byte[]{(byte)0};
        stream.write(empty);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      byte[] bytes = stringToBytes(value);
      int length = bytes.length;
      if(length > 255) {
        length = 255;
      }

      // A length of 255 becomes -1 as a signed byte; writeLengthPrefixed masks it back with & 255.
      byte lengthByte = (byte)length;
      writeLengthPrefixed(stream, lengthByte, bytes);
    }
  }

  /**
   * Null or empty arrays give ""; otherwise the bytes are decoded with a charset named by
   * StringDecryptor, or with the platform default if that charset is unsupported.
   */
  public static String bytesToString(byte[] bytes) {
    Object result;
    if(bytes != null && bytes.length != 0) {
      try {
        result = new String(bytes, StringDecryptor.decrypt(""));
      } catch (UnsupportedEncodingException e) {
        result = new String(bytes);
      }
    } else {
      result = "";
    }

    return (String)result;
  }

  /**
   * Mirror of bytesToString: null or empty gives a zero-length array, otherwise the same named
   * charset is used, with the platform default as fallback.
   */
  public static byte[] stringToBytes(String value) {
    byte[] bytes;
    if(TextUtils.isEmpty(value)) {
      bytes = new byte[0];
    } else {
      try {
        bytes = value.getBytes(StringDecryptor.decrypt(""));
      } catch (UnsupportedEncodingException e) {
        bytes = value.getBytes();
      }
    }

    return bytes;
  }

  /**
   * Writes the header first, then a body chosen by the header's unsigned value. For 1 to 254 it
   * writes the whole array, not just that many bytes, so callers must pass a length equal to
   * bytes.length. For 255 it writes exactly the first 255 bytes, and for 0 nothing follows the
   * header.
   */
  public static void writeLengthPrefixed(ByteArrayOutputStream stream, byte length, byte[] bytes) {
    try {
      byte[] header = new byte[]{length};
      stream.write(header);
      int mask = 255;
      // Masking turns the signed byte back into 0..255, so (byte)-56 becomes 200.
      int size = length & mask;
      if(size < 255 && size > 0) {
        stream.write(bytes);
      } else if(size == 255) {
        int offset = 0;
        int count = 255;
        stream.write(bytes, offset, count);
      }
    } catch (IOException e) {
      CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

  }

  /**
   * Returns null for null input; otherwise encodes the string's bytes with ByteEncoder and puts
   * one uppercase letter in front.
   */
  public static String encode(String value) {
    Object result;
    if(value == null) {
      result = null;
    } else {
      byte[] bytes = stringToBytes(value);
      String encoded = ByteEncoder.encode(bytes);
      // If encoded were null, length() would throw inside the try below, and the method would
      // return this "" rather than null.
      result = "";

      try {
        int length = encoded.length();
        // prefix a letter derived from the encoded length
        char prefix = (char)(length % 26 + 65);
        String prefixed = prefix + encoded;
        result = prefixed;
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    return (String)result;
  }

  /**
   * Reverses encode by dropping the first character without checking it against the length. Inputs
   * shorter than two characters give "". For "Eabc", it decodes "abc" with ByteEncoder and turns
   * the bytes back into text with bytesToString.
   */
  public static String decode(String value) {
    Object result;
    if(value.length() < 2) {
      result = "";
    } else {
      String encoded = value.substring(1);
      result = bytesToString(ByteEncoder.decode(encoded));
    }

    return (String)result;
  }

  /**
   * A null object counts as not having the key.
   */
  public static boolean hasKey(JSONObject object, String key) {
    boolean present = false;
    if(object != null) {
      present = object.has(key);
    }

    return present;
  }

  /**
   * Derives bytes in two rounds of the same scheme: reverse a string, split it on a delimiter, and
   * parse each piece as a signed byte. The bytes from the first round form text that ByteEncoder
   * decodes. That result, read as a string, is reversed, split and parsed again to give the final
   * array. A piece outside -128..127 makes parseByte throw.
   */
  public static byte[] getSecretBytes() {
    byte[] bytes;
    try {
      String source = StringDecryptor.decrypt("");
      String reversed = (new StringBuffer(source)).reverse().toString();
      String delimiter = StringDecryptor.decrypt("");
      String[] parts = reversed.split(delimiter);
      bytes = new byte[parts.length];

      for(int i = 0; i < parts.length; ++i) {
        String part = parts[i];
        byte parsed = Byte.parseByte(part);
        bytes[i] = parsed;
      }

      // new String uses the platform default charset here, unlike bytesToString.
      bytes = ByteEncoder.decode(new String(bytes));
      String decoded = new String(bytes);
      String decodedReversed = (new StringBuffer(decoded)).reverse().toString();
      String decodedDelimiter = StringDecryptor.decrypt("");
      String[] decodedParts = decodedReversed.split(decodedDelimiter);
      bytes = new byte[decodedParts.length];

      for(int i = 0; i < decodedParts.length; ++i) {
        String part = decodedParts[i];
        byte parsed = Byte.parseByte(part);
        bytes[i] = parsed;
      }
    } catch (Throwable e) {
      CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      // On any failure the result is a new array of fixed length 16, whatever length the source
      // would have produced.
      bytes = new byte[16];
    }

    return bytes;
  }

  /**
   * Prints the throwable, then each cause in its chain, into one string. Because printStackTrace
   * already includes causes, each cause appears again on its own after the parent's trace. Returns
   * null if printing fails.
   */
  public static String stackTraceToString(Throwable throwable) {
    String result = null;
    StringWriter stringWriter = null;
    PrintWriter printWriter = null;

    try {
      stringWriter = new StringWriter();
      printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);

      for(Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
        cause.printStackTrace(printWriter);
      }

      result = stringWriter.toString();
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      if(stringWriter != null) {
        try {
          stringWriter.close();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }

      if(printWriter != null) {
        try {
          printWriter.close();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  /**
   * Joins entries in the map's iteration order as key, separator, value, with a second separator
   * between entries; both separators come from StringDecryptor. A null or empty map gives null,
   * and a null key or value is written as the text "null".
   */
  public static String buildQuery(Map<String, String> params) {
    Object result = null;
    if(params != null) {
      if(params.size() == 0) {
        return (String) result;
      }

      StringBuffer buffer = new StringBuffer();
      boolean first = true;

      String query;
      try {
        Iterator iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
          Entry entry = (Entry)iterator.next();
          if(first) {
            first = false;
            buffer.append((String)entry.getKey()).append(StringDecryptor.decrypt("")).append((String)entry.getValue());
          } else {
            buffer.append(StringDecryptor.decrypt("")).append((String)entry.getKey()).append(StringDecryptor.decrypt("")).append((String)entry.getValue());
          }
        }
      } catch (Throwable e) {
        // If iteration fails partway, the failure is reported and the text built so far is still
        // returned.
        CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

      query = buffer.toString();
      result = query;
    }

    return (String) result;
  }

  /**
   * Gives callers a zero-length array instead of an exception on failure; a null input still
   * returns null, because gzip returns null for it.
   */
  public static byte[] gzipOrEmpty(byte[] data) {
    byte[] result;
    try {
      result = gzip(data);
    } catch (Throwable e) {
      CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      result = new byte[0];
    }

    return result;
  }

  /**
   * Packs data into a single-entry ZIP archive in memory, with the entry name from
   * StringDecryptor. Returns null for null or empty input and, after reporting, for any failure
   * while writing.
   */
  public static byte[] zip(byte[] data) {
    Object result = null;
    if(data != null) {
      if(data.length == 0) {
        return (byte[]) result;
      }

      ZipOutputStream zipStream = null;
      ByteArrayOutputStream byteStream = null;

      try {
        byteStream = new ByteArrayOutputStream();
        zipStream = new ZipOutputStream(byteStream);
        ZipEntry entry = new ZipEntry(StringDecryptor.decrypt(""));
        zipStream.putNextEntry(entry);
        zipStream.write(data);
        zipStream.closeEntry();
        // finish() must run before toByteArray so the archive's closing records are in the buffer;
        // the close calls in finally come after the bytes are captured.
        zipStream.finish();
        byte[] zipped = byteStream.toByteArray();
        result = zipped;
      } catch (Throwable e) {
        CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      } finally {
        if(zipStream != null) {
          try {
            zipStream.close();
          } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
          }
        }

        if(byteStream != null) {
          try {
            byteStream.close();
          } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
          }
        }
      }
    }

    return (byte[]) result;
  }

  /**
   * Decodes an embedded certificate string with ByteEncoder and parses it with a
   * CertificateFactory. It then rebuilds the certificate's public key through a KeyFactory from
   * its X.509 encoding; both algorithm names come from StringDecryptor. Failures inside are caught
   * and printed, and the method then returns null.
   */
  static PublicKey loadPublicKey(Context context) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, NullPointerException, IOException {
    PublicKey publicKey = null;
    String encodedCertificate = StringDecryptor.decrypt("");
    InputStream inputStream = null;

    try {
      inputStream = new ByteArrayInputStream(ByteEncoder.decode(encodedCertificate));
      CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
      KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
      Certificate certificate = certificateFactory.generateCertificate(inputStream);
      if(certificate != null && keyFactory != null) {
        PublicKey certificateKey = certificate.getPublicKey();
        byte[] keyBytes = certificateKey.getEncoded();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        publicKey = keyFactory.generatePublic(keySpec);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      if(inputStream != null) {
        try {
          inputStream.close();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    return publicKey;
  }

  /**
   * Same result as toHex, but any failure is reported through CrashReporter and gives null.
   */
  static String toHexSafe(byte[] bytes) {
    String hex;
    try {
      hex = toHex(bytes);
    } catch (Throwable e) {
      CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      hex = null;
    }

    return hex;
  }

  /**
   * Same as toHexSafe, except a failure is only printed, not reported.
   */
  static String toHexQuiet(byte[] bytes) {
    String hex;
    try {
      hex = toHex(bytes);
    } catch (Throwable e) {
      e.printStackTrace();
      hex = null;
    }

    return hex;
  }

  /**
   * Produces lowercase hex with two digits per byte. Null gives null and an empty array gives "".
   */
  public static String toHex(byte[] bytes) {
    Object result;
    if(bytes == null) {
      result = null;
    } else {
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < bytes.length; ++i) {
        // Masking with 255 makes negative bytes unsigned: (byte)-1 gives "ff", and 10 gives "a",
        // which is padded to "0a".
        String digits = Integer.toHexString(bytes[i] & 255);
        int length = digits.length();
        if(length == 1) {
          String padded = "0" + digits;
          builder.append(padded);
        } else {
          builder.append(digits);
        }
      }

      String hex = builder.toString();
      result = hex;
    }

    return (String)result;
  }

  /**
   * Compresses data in memory with gzip. finish() writes the trailer before the buffer is copied.
   * Unlike zip, null returns null but an empty array still gives a valid gzip stream of no data.
   * Failures are rethrown for gzipOrEmpty to handle.
   */
  private static byte[] gzip(byte[] data) throws IOException, Throwable {
    byte[] result = null;
    if(data != null) {
      GZIPOutputStream gzipStream = null;
      ByteArrayOutputStream byteStream = null;

      try {
        byteStream = new ByteArrayOutputStream();
        gzipStream = new GZIPOutputStream(byteStream);
        gzipStream.write(data);
        gzipStream.finish();
        byte[] compressed = byteStream.toByteArray();
        result = compressed;
      } catch (Throwable e) {
        throw e;
      } finally {
        if(gzipStream != null) {
          try {
            gzipStream.close();
          } catch (Throwable e) {
            throw e;
          }
        }

        if(byteStream != null) {
          try {
            byteStream.close();
          } catch (Throwable e) {
            throw e;
          }
        }
      }
    }

    return result;
  }

  /**
   * Formats milliseconds since the epoch with a StringDecryptor pattern, Locale.CHINA and the
   * default time zone; an invalid pattern makes the constructor throw, and the method then returns
   * null.
   */
  public static String formatTime(long time) {
    Object result = null;

    String formatted;
    try {
      String pattern = StringDecryptor.decrypt("");
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
      Date date = new Date(time);
      String text = format.format(date);
      result = text;
    } catch (Throwable e) {
      e.printStackTrace();
    }

    formatted = (String)result;
    return formatted;
  }

  /**
   * Logs a framed block about a service response: separator, title, separator, then rows through
   * logLong for the app's signature, key, the caller's info and extra text and the result JSON,
   * followed by a line of spaces, an explanatory message and a closing separator. The message
   * starts from the result's code field. For two specific codes it is replaced when md5 of the
   * signature matches either of two result fields, or when an expected key in the result differs
   * from the app's key.
   */
  public static void logReport(Context context, String info, String extra, JSONObject result) {
    String infoCode = "";
    String signature = AppInfoUtil.getSignatureDigest(context);
    String signatureDigest = DigestUtil.md5(signature);
    String message = "";
    String channel = AppInfoUtil.getKey(context);
    String expectedChannel = "";

    // pick the explanation line according to the returned code
    try {
      if(result.has(StringDecryptor.decrypt(""))) {
        infoCode = result.getString(StringDecryptor.decrypt(""));
        message = StringDecryptor.decrypt("") + infoCode + StringDecryptor.decrypt("");
      }

      if(StringDecryptor.decrypt("").equals(infoCode)) {
        String firstValue = result.has(StringDecryptor.decrypt("")) ? result.getString(StringDecryptor.decrypt("")) : "";
        String secondValue = result.has(StringDecryptor.decrypt("")) ? result.getString(StringDecryptor.decrypt("")) : "";
        // The comparison uses the md5 text of the signature, not the signature itself, so a field
        // holding the raw signature never matches.
        if(signatureDigest.equals(firstValue) || signatureDigest.equals(secondValue)) {
          message = StringDecryptor.decrypt("");
        }
      } else if(StringDecryptor.decrypt("").equals(infoCode)) {
        if(result.has(StringDecryptor.decrypt(""))) {
          expectedChannel = result.getString(StringDecryptor.decrypt(""));
        }

        // An absent or empty expected key leaves the message as set from the code.
        if(expectedChannel.length() > 0 && !channel.equals(expectedChannel)) {
          message = StringDecryptor.decrypt("");
        }
      }
    } catch (Throwable e) {
      // Read errors are ignored so the block is still logged with whatever message was set so far.
      ;
    }

    logInfo(separator);
    String title = StringDecryptor.decrypt("");
    logInfo(title);
    logInfo(separator);
    StringBuilder signatureLine = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(signature);
    logLong(signatureLine.toString());
    StringBuilder channelLine = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(channel);
    logLong(channelLine.toString());
    StringBuilder infoLine = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(info);
    logLong(infoLine.toString());
    StringBuilder extraLine = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(extra);
    logLong(extraLine.toString());
    StringBuilder resultLine = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(result.toString());
    logLong(resultLine.toString());
    String blankLine = "                                                                               ";
    logInfo(blankLine);
    logInfo(message);
    logInfo(separator);
  }

  // logs the text in framed lines of at most 78 characters
  static void logLong(String text) {
    StringBuilder builder;
    // Short text is padded with spaces to 78 characters between the prefix and the closing string,
    // so the frame edges line up; a 70-character text gets 8 spaces.
    if(text.length() < 78) {
      builder = new StringBuilder();
      String prefix = StringDecryptor.decrypt("");
      builder.append(prefix).append(text);
      int i = 0;

      while(true) {
        int length = text.length();
        int padding = 78 - length;
        if(i >= padding) {
          StringBuilder line = builder.append(StringDecryptor.decrypt(""));
          logInfo(line.toString());
          break;
        }

        builder.append(" ");
        ++i;
      }
    } else {
      // Longer text logs its first 78 characters and recurses on the rest. A 200-character text
      // gives rows of 78, 78 and 44 characters, the last padded by the branch above. Text of
      // exactly 78 characters gives one full row and then a row of 78 spaces.
      String head = text.substring(0, 78);
      builder = new StringBuilder();
      String prefix = StringDecryptor.decrypt("");
      builder.append(prefix).append(head);
      String suffix = StringDecryptor.decrypt("");
      builder.append(suffix);
      String line = builder.toString();
      logInfo(line);
      int lineLength = 78;
      String rest = text.substring(lineLength);
      logLong(rest);
    }
  }

  /**
   * All of this class's log output goes through Log.i with one tag from StringDecryptor.
   */
  private static void logInfo(String message) {
    String tag = StringDecryptor.decrypt("");
    Log.i(tag, message);
  }
}
