/*
 * Provides static helpers for sharing code. They read the app key from config or manifest
 * meta-data, and show or dismiss dialogs only while the owner activity is alive. Others split URL
 * queries into Bundles, weight text length, report SIM state, detect tablets, add and remove media
 * store images, serialize objects to files and flatten JSON into string maps. The shared state is
 * a lazily compiled pattern and a once-measured screen width in dp, both cached in static fields.
 * clearImageUris reads a URI string set through loadObject from under ImageCache.cacheDir and
 * deletes those URIs together with the caller's. Many methods catch exceptions, log them, and
 * return null, an empty result or a default.
 */
package com.umeng.socialize.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.encrypted.strings.runtime.support.StringDecryptor;
import com.umeng.socialize.common.ResourceContainer;
import com.umeng.socialize.common.SocializeConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ShareUtils
{
  protected static final String TAG = StringDecryptor.decrypt("");
  public static Set<Uri> uriSet = new HashSet();
  private static Pattern pattern = null;
  /**
   * Zero means not measured yet. isTablet measures once and never refreshes, so later display
   * changes are not seen.
   */
  private static int screenWidthDp = 0;
  
  public static String getAppKey(Context context)
  {
    // The configured key wins, and manifest meta-data is consulted only when it is null or empty.
    String appKey = SocializeConfig.appKey;
    if (TextUtils.isEmpty(appKey))
    {
      try
      {
        // 128 is PackageManager.GET_META_DATA. If the manifest has no meta-data, metaData is null
        // and the NullPointerException lands in the catch, returning the original empty value.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        if (applicationInfo != null)
        {
          Object value = applicationInfo.metaData.get(StringDecryptor.decrypt(""));
          if (value != null)
            appKey = value.toString();
          else
            SocializeLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
      }
      catch (Exception exception)
      {
        SocializeLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), exception);
      }
    }
    return appKey;
  }

  public static void dismissDialog(Dialog dialog)
  {
    try
    {
      if ((dialog != null) && (dialog.isShowing()))
      {
        // Dismissal needs a live owner activity, so a dialog that never had setOwnerActivity
        // called is never dismissed here.
        Activity ownerActivity = dialog.getOwnerActivity();
        if ((ownerActivity != null) && (!ownerActivity.isFinishing()))
          dialog.dismiss();
      }
      return;
    }
    catch (Exception exception)
    {
      SocializeLog.error(TAG, StringDecryptor.decrypt(""), exception);
    }
  }

  public static void showDialog(Dialog dialog)
  {
    try
    {
      if ((dialog != null) && (!dialog.isShowing()))
      {
        Activity ownerActivity = dialog.getOwnerActivity();
        // Like dismissDialog, a dialog without a live owner activity is never shown.
        if ((ownerActivity != null) && (!ownerActivity.isFinishing()))
          dialog.show();
      }
      return;
    }
    catch (Exception exception)
    {
      SocializeLog.error(TAG, StringDecryptor.decrypt(""), exception);
    }
  }

  public static Bundle parseUrlParams(String urlString)
  {
    try
    {
      URL url = new URL(urlString);
      // The query is parsed first and the fragment merged over it with putAll, so a key present in
      // both keeps the fragment's value. A malformed URL yields an empty Bundle.
      Bundle bundle = parseQuery(url.getQuery());
      bundle.putAll(parseQuery(url.getRef()));
      return bundle;
    }
    catch (MalformedURLException exception)
    {
      return new Bundle();
    }
  }

  public static Bundle parseQuery(String query)
  {
    Bundle bundle = new Bundle();
    if (query != null)
    {
      String[] pairs = query.split(StringDecryptor.decrypt(""));
      int i = pairs.length;
      for (int j = 0; j < i; ++j)
      {
        // Split has no limit, so text after a second key-value separator is dropped. A pair
        // without a value maps to an empty string, and a repeated key keeps its last value.
        String[] keyValue = pairs[j].split(StringDecryptor.decrypt(""));
        bundle.putString(URLDecoder.decode(keyValue[0]), keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "");
      }
    }
    return bundle;
  }

  // Each pattern match counts as one unit, the remaining characters count as half a unit, rounded up.
  public static int getStringLength(String text)
  {
    // Trimming means outer whitespace is not counted, and null text throws NullPointerException.
    // For 10 characters with 3 matches, i=3 and j=7, which is odd, giving 3 + 8/2 = 7.
    String str = text.trim();
    int i = 0;
    for (Matcher matcher = getPattern().matcher(str); matcher.find(); ++i);
    int j = str.length() - i;
    if (j % 2 != 0)
      return i + (1 + j) / 2;
    return i + j / 2;
  }

  private static Pattern getPattern()
  {
    // This is not synchronized, so two threads may both compile, but each stores an equal pattern.
    Pattern compiled = pattern;
    if (compiled == null)
    {
      compiled = Pattern.compile(StringDecryptor.decrypt(""));
      pattern = compiled;
    }
    return compiled;
  }

  // Element 0 is true for the unknown and ready SIM states, element 1 holds the state description.
  public static Object[] getSimInfo(Context context)
  {
    try
    {
      // The array has three slots, but only elements 0 and 1 are ever set. States not listed leave
      // element 0 false and element 1 null, and any exception returns null instead of an array.
      Object[] info = new Object[3];
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
      info[0] = false;
      switch (telephonyManager.getSimState())
      {
      default:
        break;
      case 0:
        info[0] = true;
        info[1] = StringDecryptor.decrypt("");
        break;
      case 1:
        info[1] = StringDecryptor.decrypt("");
        break;
      case 2:
        info[1] = StringDecryptor.decrypt("");
        break;
      case 3:
        info[1] = StringDecryptor.decrypt("");
        break;
      case 4:
        info[1] = StringDecryptor.decrypt("");
        break;
      case 5:
        info[0] = true;
        info[1] = StringDecryptor.decrypt("");
        break;
      }
      return info;
    }
    catch (Exception exception)
    {
      SocializeLog.error(TAG, StringDecryptor.decrypt("") + exception.toString() + StringDecryptor.decrypt(""));
      return null;
    }
  }

  public static boolean isClassAvailable()
  {
    boolean available = true;
    try
    {
      // Only Exception subclasses are caught, so a missing class yields false while a LinkageError
      // still propagates.
      Class.forName(StringDecryptor.decrypt(""));
      return available;
    }
    catch (Exception exception)
    {
      SocializeLog.warn(TAG, StringDecryptor.decrypt(""));
      available = false;
    }
    return available;
  }

  public static int dip2px(Context context, float dip)
  {
    // Adding 0.5 before the int cast rounds positive values to the nearest integer. For example, 3
    // dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
    return (int)(0.5F + dip * context.getResources().getDisplayMetrics().density);
  }

  public static String reverse(String text)
  {
    if (TextUtils.isEmpty(text))
      return "";
    StringBuilder builder = new StringBuilder();
    char[] chars = text.toCharArray();
    // Reversal works per UTF-16 char, so a surrogate pair comes out with its halves swapped.
    for (int i = -1 + chars.length; i >= 0; --i)
      builder.append(chars[i]);
    return builder.toString();
  }

  public static int[] getDimensions(Context context)
  {
    ResourceContainer resourceContainer = ResourceContainer.getInstance(context);
    Resources resources = context.getResources();
    // Both dimensions are looked up by resource name. getDimension returns pixels as a float,
    // which the cast truncates.
    return new int[] { (int)resources.getDimension(resourceContainer.getDimenId(StringDecryptor.decrypt(""))), (int)resources.getDimension(resourceContainer.getDimenId(StringDecryptor.decrypt(""))) };
  }

  public static Pair<String, String> findActivity(Context context, String packageKeyword, String nameKeyword)
  {
    Intent intent = new Intent(StringDecryptor.decrypt(""));
    intent.setType(StringDecryptor.decrypt(""));
    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
    if (!resolveInfos.isEmpty())
    {
      for (ResolveInfo resolveInfo : resolveInfos)
      {
        // The first match in resolver order wins. Only the activity's names are lowercased, so a
        // keyword containing uppercase letters can never match. When nothing matches, null is
        // returned.
        if ((resolveInfo.activityInfo.packageName.toLowerCase().contains(packageKeyword)) || (resolveInfo.activityInfo.name.toLowerCase().contains(nameKeyword)))
          return new Pair<String, String>(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
      }
    }
    return null;
  }

  public static boolean isTablet(Context context)
  {
    if (SocializeConfig.supportTablet)
    {
      if (screenWidthDp == 0)
      {
        WindowManager windowManager = (WindowManager)context.getSystemService(StringDecryptor.decrypt(""));
        Display display = windowManager.getDefaultDisplay();
        // The shorter side is converted to dp with rounding. For example, 1200x1920 px at density
        // 2.0 gives 600 dp.
        int width = display.getWidth();
        int height = display.getHeight();
        if (width > height)
          width = height;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidthDp = (int)(0.5F + width / displayMetrics.density);
      }
      // Masking with 0xF gives the screen size class, and 3 or more means large or xlarge. Both
      // that and at least 550 dp are required, and with supportTablet off the result is always
      // false.
      if (((0xF & context.getResources().getConfiguration().screenLayout) >= 3) && (screenWidthDp >= 550))
        return true;
    }
    return false;
  }

  public static Uri insertImage(Context context, String path)
  {
    Uri uri = null;
    // The result stays null when the path is empty or missing, when the insert returns an empty
    // string, or when it throws.
    if ((!TextUtils.isEmpty(path)) && (new File(path).exists()))
    {
      try
      {
        String str = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(str))
          uri = Uri.parse(str);
      }
      catch (IllegalArgumentException exception)
      {
        SocializeLog.error(StringDecryptor.decrypt(""), "", exception);
      }
      catch (Exception exception)
      {
        SocializeLog.error(StringDecryptor.decrypt(""), "", exception);
      }
    }
    return uri;
  }

  public static void clearImageUris(Context context, Set<Uri> uris)
  {
    // The cached entries must be Strings. They are merged into the caller's set so one delete pass
    // covers both, and the cache file itself is left unchanged.
    Set cachedUris = (Set) loadObject(ImageCache.cacheDir + StringDecryptor.decrypt(""));
    if ((cachedUris != null) && (cachedUris.size() > 0))
    {
      Iterator cachedIterator = cachedUris.iterator();
      while (cachedIterator.hasNext())
      {
        String uriString = (String) cachedIterator.next();
        uris.add(Uri.parse(uriString));
      }
    }
    Iterator iterator;
    if ((uris != null) && (uris.size() > 0))
    {
      iterator = uris.iterator();
      while (iterator.hasNext())
      {
        Uri uri = (Uri)iterator.next();
        context.getContentResolver().delete(uri, null, null);
      }
      // The caller's set is emptied after deletion, so the same URIs are not deleted again on a
      // later call.
      uris.clear();
    }
    else if (uris == null)
    {
      new HashSet();
    }
  }

  public static void saveObject(Object object, String path)
  {
    try
    {
      File file = new File(path);
      // Deleting and recreating the file makes each save replace the previous contents rather than
      // append to them. Errors are printed, not thrown.
      if (file.exists())
        file.delete();
      file.createNewFile();
      ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(file));
      stream.writeObject(object);
      stream.flush();
      stream.close();
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public static <T> T loadObject(String path)
  {
    ObjectInputStream stream = null;
    try
    {
      File file = new File(path);
      if (!file.exists())
        return null;
      stream = new ObjectInputStream(new FileInputStream(file));
      Object object = stream.readObject();
      // This cast is unchecked, so a type mismatch surfaces as ClassCastException at the caller's
      // assignment. A missing file or a failed read returns null.
      return (T) object;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
    }
  }

  public static Map<String, String> jsonToMap(String json)
  {
    HashMap map = new HashMap();
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      Iterator iterator = jsonObject.keys();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        // String concatenation turns every value into text: nested objects and arrays become their
        // JSON form, and JSONObject.NULL becomes "null". Invalid JSON yields an empty map after
        // logging.
        String value = "" + jsonObject.get(key);
        map.put(key, value);
      }
    }
    catch (Exception exception)
    {
      String tag = StringDecryptor.decrypt("");
      SocializeLog.error(tag, StringDecryptor.decrypt("") + exception);
    }
    return map;
  }
}
