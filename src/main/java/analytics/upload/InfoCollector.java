/*
 * Fills an upload Payload with app, device, network, locale and stored identity data, then lets
 * registered Collector objects add their parts. collect runs fillHeader and collectAll only when
 * y.g(context) returns non-null. Collectors are added with addCollector and cleared at the end of
 * collectAll when preferences are available, so each normally contributes to one payload; the list
 * is guarded by the instance lock. After the collectors, collectAll adds the stored session id, a
 * pending start time, usage data from UploadScheduler, location and sampling settings.
 */
package analytics.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.guard.strings.codec.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import u.aly.cz_2;
import u.aly.w;
import u.aly.y;

public class InfoCollector {
  private List<Collector> collectors = new ArrayList<Collector>();
  private Context context = null;

  public InfoCollector(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Returns true for every type here; being protected, it can be overridden to filter.
   */
  protected boolean canSend(int type) {
      return true;
  }

  public synchronized int getCollectorCount() {
    int sz = collectors.size();
    // A nonzero pendingStart counts as one extra pending item, because collectAll copies it into
    // the session.
    if(Payload.pendingStart != 0L) {
      sz++;
    }
    return sz;
  }

  public synchronized void addCollector(Collector collector) {
    collectors.add(collector);
  }

  public void collect(Payload payload) {
    String sessionId = y.g(context);
    if (sessionId != null) {
      fillHeader(payload);
      collectAll(payload);
    }
  }

  void fillHeader(Payload payload){
    payload.header.appKey = com.umeng.analytics.AnalyticsConfig.getAppKey(context);
    payload.header.channel = com.umeng.analytics.AnalyticsConfig.getChannel(context);
    payload.header.sdkVersion = FileUtil.encode(com.umeng.analytics.AnalyticsConfig.getSdkVersion(context));
    payload.header.sdkFlavor = com.umeng.analytics.AnalyticsConfig.getSdkFlavor(context);
    payload.header.wrapperVersion = com.umeng.analytics.AnalyticsConfig.getWrapperVersion(context);
    payload.header.packageName = DeviceInfo.getPackageName(context);
    // Integer.parseInt throws NumberFormatException for a non-numeric version code, and fillHeader
    // does not catch it, so collect fails for such a package.
    int apkVersionCode = Integer.parseInt(DeviceInfo.getVersionCode(context));
    String versionName = DeviceInfo.getVersionName(context);
    SharedPreferences prefs = w.a(context);
    // Without stored preferences the installed package's version is used; otherwise the stored
    // values win, defaulting to 0 and an empty name when absent.
    if (prefs == null) {
      payload.header.versionCode = apkVersionCode;
      payload.header.versionName = versionName;
    } else {
      payload.header.versionCode = prefs.getInt(StringDecryptor.decrypt(""), 0);
      payload.header.versionName = prefs.getString(StringDecryptor.decrypt(""), "");
    }
    payload.header.signatureHash = DeviceInfo.getSignatureHash(context);
    payload.header.appLabel = DeviceInfo.getAppLabelFromInfo(context);

    // The custom app key and channel are copied only as a pair; if either is null, neither is set.
    if (!(com.umeng.analytics.AnalyticsConfig.customAppKey == null || com.umeng.analytics.AnalyticsConfig.customChannel == null)) {
      payload.header.customAppKey = com.umeng.analytics.AnalyticsConfig.customAppKey;
      payload.header.customChannel = com.umeng.analytics.AnalyticsConfig.customChannel;
    }
    payload.header.deviceIdentifier = DeviceInfo.getDeviceIdentifier(context);
    payload.header.encodedDeviceId = DeviceInfo.getEncodedDeviceId(context);
    payload.header.wifiMacAddress = DeviceInfo.getWifiMacAddress(context);
    payload.header.romProperty = DeviceInfo.getRomProperty(context);
    payload.header.romVersion = DeviceInfo.getRomVersion(context);

    int[] screenSize = DeviceInfo.getScreenSize(context);
    if (screenSize != null) {
      // Index 1 is written before index 0, joined by a separator string.
      payload.header.screenSize = (screenSize[1] + StringDecryptor.decrypt("") + screenSize[0]);
    }

    if (!(com.umeng.analytics.AnalyticsConfig.extraValue == null || com.umeng.analytics.AnalyticsConfig.extraKey == null)) {
    }
    String[] networkInfo = DeviceInfo.getNetworkType(context);
    // Maps the first element of the network info to one of three type strings, the last being the
    // fallback for any other value.
    if (StringDecryptor.decrypt("").equals(networkInfo[0])) {
      payload.header.networkType = StringDecryptor.decrypt("");
    } else if (StringDecryptor.decrypt("").equals(networkInfo[0])) {
      payload.header.networkType = StringDecryptor.decrypt("");
    } else {
      payload.header.networkType = StringDecryptor.decrypt("");
    }
    // The subtype is copied only when non-empty; mccMnc below is likewise left unset when empty.
    if (!"".equals(networkInfo[1])) {
      payload.header.networkSubtype = networkInfo[1];
    }
    String mccMnc = DeviceInfo.getMccMnc(context);
    if (!TextUtils.isEmpty(mccMnc)) {
      payload.header.mccMnc = mccMnc;
    }
    payload.header.carrierName = DeviceInfo.getCarrierName(context);
    String[] cl = DeviceInfo.getCountryLanguage(context);
    payload.header.country = cl[0];
    payload.header.language = cl[1];
    payload.header.timezoneOffset = DeviceInfo.getTimezoneOffsetHours(context);

    SessionStats.restoreReport(context, payload);

    // Each blob is Base64 encoded with DEFAULT flags, which insert line breaks; a failure is
    // swallowed so the header is still sent without that blob.
    try {
      cz_2 idMgr = cz_2.a(context);
      IdentityCache store = idMgr.b();
      if (store != null) {
        Serializer serializer = new Serializer();
        byte[] buf = serializer.serialize(store);
        payload.header.identityBlob = Base64.encodeToString(buf, Base64.DEFAULT);
      }
    } catch (Exception e) {
    }

    try {
      ConfigCache cache = ConfigCache.getInstance(context);
      ConfigData data = cache.readValue();
      // A missing config is logged and the header goes without configBlob.
      if (data == null) {
        AppLogger.error(StringDecryptor.decrypt(""));
      } else {
        Serializer se = new Serializer();
        byte[] buf = se.serialize(data);
        payload.header.configBlob = Base64.encodeToString(buf, Base64.DEFAULT);
      }
    } catch (Exception e) {
    }
  }

  private void collectAll(Payload payload) {
    // The collector loop and clearing share the lock with addCollector and getCollectorCount, so a
    // collector added during collection is only added once the lock is released.
    synchronized (this) {
      for (Collector c : collectors) {
        c.collect(payload);
      }
      SharedPreferences prefs = w.a(context);
      // With no preferences this returns before collectors are cleared, so they stay registered
      // and the start time, usage, location and sampling steps are skipped.
      if (prefs == null) return;
      String sessionId = prefs.getString(StringDecryptor.decrypt(""), "");
      // A non-empty stored session id overrides any id the collectors set.
      if (!TextUtils.isEmpty(sessionId)) {
        payload.session.sessionId = sessionId;
      }
      collectors.clear();
    }
    if(Payload.pendingStart != 0L) {
      payload.session.timing.startTime = Payload.pendingStart;
    }
    UploadScheduler.getInstance(context).attachUsage(payload);
    String[] geo = com.umeng.analytics.LocationHolder.getLocation(context);
    // Location is set only when both latitude and longitude are non-empty.
    if (geo != null && !TextUtils.isEmpty(geo[0]) && !TextUtils.isEmpty(geo[1])) {
      payload.session.geo.latitude = geo[0];
      payload.session.geo.longitude = geo[1];
    }
    // Sampling settings are applied last, after every other field is filled.
    SampleConfig.getInstance(context).applyTo(payload);
  }
}
