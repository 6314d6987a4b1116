/*
 * Holds the SDK configuration in static tables that init fills once. The source text comes from
 * assets or, when a dispatcher is present, from the dispatcher. init splits the parsed
 * configuration by key. One entry is an XML document whose root attributes fill attributes, whose
 * adaptor children fill channelTable and the two id lists, and whose meta element fills
 * metaValues. A second XML entry fills sdkParams from its root attributes, and every other key
 * goes into configValues. reset nulls all the tables and allows init to run again; the getters
 * then hand out empty tables instead of null.
 */
package com.elravik.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.elravik.config.ConfigSync;
import com.elravik.config.ResultCallback;
import com.secure.strings.text.codec.StringDecryptor;

public class SdkConfig {

	private static final String LOG_TAG = StringDecryptor.decrypt("");
	private static final String configAssetName = StringDecryptor.decrypt("");
	/**
	 * Raw top-level entries of the parsed configuration, apart from the two keys whose values are
	 * parsed as XML.
	 */
	private static Hashtable<String, String> configValues = new Hashtable<String, String>();
	private static Hashtable<String, String> attributes = new Hashtable<String, String>();
	/**
	 * Per-channel attribute tables, keyed by each adaptor element's id attribute.
	 */
	static Hashtable<String, Hashtable<String, String>> channelTable = new Hashtable<String, Hashtable<String, String>>();
	private static Hashtable<String, String> metaValues = new Hashtable<String, String>();
	private static Hashtable<String, String> sdkParams = new Hashtable<String, String>();
	/**
	 * Ids of adaptor elements whose id does not contain the marker substring; ids that do contain
	 * it go to specialChannelIds.
	 */
	private static Vector<String> channelIds = new Vector<String>();
	static Vector<String> specialChannelIds = new Vector<String>();
	/**
	 * Set by init before parsing, so a failed parse still counts as initialized, and init does not
	 * retry until reset clears this flag.
	 */
	private static boolean initialized = false;
	private static Context appContext;
	
	
	/**
	 * After reset, callers get a new empty table that is not stored, so writes to it never reach
	 * the shared state.
	 */
	public static Hashtable<String, String> getConfigValues()
	{
		if (configValues == null)
		{
			return new Hashtable<String,String>();
		}
		return configValues;
	}
	/**
	 * Does nothing when all four values are empty. Otherwise it hands the session id to
	 * ConfigSync.verifyConfigValue and then stores it. The nick name, app id and extra value are
	 * stored only when the current channel id equals one particular value.
	 */
	public static void saveUserInfo(String nickName,String appId,String sessionId,String extra)
	{
		if (nickName.isEmpty() && appId.isEmpty() && sessionId.isEmpty() && extra.isEmpty())
		{
			return;
		}
		ConfigSync.verifyConfigValue(sessionId);
		if (attributes != null)
		{
			String channelId = getChannelId();
			if (channelId.equals(StringDecryptor.decrypt("")))
			{
				attributes.put(StringDecryptor.decrypt(""), nickName);
				attributes.put(StringDecryptor.decrypt(""),appId);
				attributes.put(StringDecryptor.decrypt(""), extra);
			}
			attributes.put(StringDecryptor.decrypt(""), sessionId);
		}
	}
	/**
	 * Gives false when there is no active network or when any lookup step throws; the exception is
	 * logged, not passed on.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetworkAvailable = false;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(StringDecryptor.decrypt(""));
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			isNetworkAvailable = info == null ? false : info.isAvailable();
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(LOG_TAG, "", e);
		}
		return isNetworkAvailable;
	}

	public static Hashtable<String, String> getMetaValues() {
		return metaValues == null ? new Hashtable<String, String>()
				: metaValues;
	}
	public static Hashtable<String, String> getAttributes2() {
		return attributes == null ? new Hashtable<String, String>()
				: attributes;
	}
	public static Hashtable<String, String> getSdkParams() {
		return sdkParams == null ? new Hashtable<String, String>()
				: sdkParams;
	}

	public static Hashtable<String, Hashtable<String, String>> getChannelTable() {
		return channelTable == null ? new Hashtable<String, Hashtable<String, String>>()
				: channelTable;
	}

	/**
	 * Chooses the channel id from one of three sources. With no dispatcher, it reads the app
	 * manifest's meta-data. With a dispatcher in a mode above 1, it reads the attribute table. In
	 * all other cases, or when the manifest lookup fails or lacks the key, it returns a fixed
	 * default.
	 */
	public static String getChannelId() {
		if (PluginManager.getDispatcher() == null) {
			try {
				ApplicationInfo appInfo = appContext.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null
						&& appInfo.metaData.containsKey(StringDecryptor.decrypt(""))) {
					// Concatenating with "" turns any meta-data type into text, so a numeric value
					// such as 1001 becomes "1001".
					String val = "" + appInfo.metaData.get(StringDecryptor.decrypt(""));
					if (val.startsWith(StringDecryptor.decrypt(""))) {
						// substring(1) drops exactly one leading character when the value starts
						// with the checked prefix.
						val = val.substring(1);
					}

					return val;
				}
			} catch (Exception e) {
				SdkHelper.logExceptionMessage(LOG_TAG, "", e);
			}
		} else if (PluginManager.getMode() > 1) {
			if (attributes == null) {
				return "";
			}

			// Hashtable.get gives null here when the attribute is absent.
			return attributes.get(StringDecryptor.decrypt(""));
		}

		return StringDecryptor.decrypt("");
	}

	/**
	 * Gives "" when the table was reset or the key is absent.
	 */
	public static String getAppId() {
		return attributes == null ? ""
				: attributes.containsKey(StringDecryptor.decrypt("")) ? attributes
						.get(StringDecryptor.decrypt("")) : "";
	}
	public static String getApkPath() {
		ApplicationInfo ai = PluginManager.getContext().getApplicationInfo();
		return ai.sourceDir;
	}

	/**
	 * Falls back to the same decrypted default in both cases: after reset, or when the key is
	 * absent.
	 */
	public static String getAppKey() {
		return attributes == null ? StringDecryptor.decrypt("")
				: attributes.containsKey(StringDecryptor.decrypt("")) ? attributes
						.get(StringDecryptor.decrypt("")) : StringDecryptor.decrypt("");

	}

	public static String getAppName() {
		PackageManager pm = null;
		ApplicationInfo ai = null;
		try {
			pm = PluginManager.getContext()
					.getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(PluginManager.getContext()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		return (String) pm.getApplicationLabel(ai);
	}
	/**
	 * Looks up the meta table with a key made of the class's simple name plus a suffix; a
	 * non-empty entry there replaces defaultValue. After that, if ConfigSync's stored value
	 * matches a marker, the result goes through ConfigSync.resolveUrl together with one attribute.
	 * Nothing is logged or changed after reset, when metaValues is null.
	 */
	public static String getMetaValue(Class<?> class1, String defaultValue) {
		
		if (metaValues != null) {
			
			String key = class1.getSimpleName() + StringDecryptor.decrypt("");
		
			if (metaValues.containsKey(key) && !metaValues.get(key).isEmpty())
			{
				defaultValue = metaValues.get(key);
			}
			
			// This check runs whether or not a meta entry matched, so the caller's own default can
			// be rewritten too.
			if (ConfigSync.readStoredValue().equals(StringDecryptor.decrypt("")))
			{
				defaultValue = ConfigSync.resolveUrl(defaultValue, attributes.get(StringDecryptor.decrypt("")));
			}
			
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), defaultValue);

		}

		return defaultValue;
	}
	/**
	 * Lines are joined without separators, so an asset holding "a" and "b" on two lines gives
	 * "ab". A missing asset gives "".
	 */
	public static String readAssetText(String filename)
	{
		String content = "";
		Context context = PluginManager.getContext();
		try {
			InputStream instream = context.getAssets().open(filename);
			InputStreamReader inputreader = new InputStreamReader(instream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;
			
			while ((line = buffreader.readLine()) != null) 
			{
				content += line;
				
			}
		} catch (Exception e) {
			// Whatever was read before the failure is returned.
		}
		return content;
	}
	/**
	 * Picks the configuration text. With no dispatcher: if configAssetName lacks the expected
	 * ending, the name itself is returned as the text; otherwise a fixed asset is read. With a
	 * dispatcher in a mode above 1, the dispatcher supplies the text. In every other case the
	 * result is "".
	 */
	public static String readConfigXml() {
		if (PluginManager.getDispatcher() == null) {
			if (!configAssetName.endsWith(StringDecryptor.decrypt(""))) {
				return configAssetName;
			}
			
			String content = "";
			try {
				InputStream instream = appContext.getAssets().open(
						StringDecryptor.decrypt(""));
				InputStreamReader inputreader = new InputStreamReader(
						instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line;

				// Line breaks are dropped, which the XML parsing later tolerates only where the
				// markup does not depend on them.
				while ((line = buffreader.readLine()) != null) {
					content += line;
					
				}
				return content;
			} catch (Exception e) {
				// Whatever was read before the failure is returned.
			}
			return content;
		}

		if (PluginManager.getMode() > 1) {
			return (String) PluginManager.getDispatcher().invoke(StringDecryptor.decrypt(""), null);
		}

		return "";
	}

	/**
	 * Saves the context on every call, even when the tables are already built, so getChannelId and
	 * readConfigXml use the most recent context.
	 */
	public static void init(Context context) {
		try {
			appContext = context;

			if (!initialized) {
				initialized = true;
				configValues = new Hashtable<String, String>();
				attributes = new Hashtable<String, String>();
				channelTable = new Hashtable<String, Hashtable<String, String>>();
				metaValues = new Hashtable<String, String>();
				sdkParams = new Hashtable<String, String>();
				channelIds = new Vector<String>();
				specialChannelIds = new Vector<String>();

				// With a dispatcher in mode 1 or below, only metaValues is filled, from the
				// dispatcher; every other table stays empty.
				if (PluginManager.getDispatcher() != null
						&& PluginManager.getMode() <= 1) {
					metaValues = (Hashtable<String, String>) PluginManager.getDispatcher()
							.invoke(StringDecryptor.decrypt(""),
									null);
					return;
				}
				String xmlString = readConfigXml();
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = dbf.newDocumentBuilder();
					// NativeInvoker.parseConfig turns the configuration text into a key-to-value
					// table. Two of its keys hold XML documents that are parsed below.
					Hashtable<String,String> table = NativeInvoker.parseConfig(xmlString);
					Iterator<String> iter = table.keySet().iterator();
					while(iter.hasNext())
					{
						String key = (String)iter.next();
						String value = table.get(key);
						if (key.equals(StringDecryptor.decrypt("")))
						{	
							Document doc = null;
							Element root = null;
							// getBytes uses the platform default charset to turn the text back
							// into bytes for the parser.
							doc = builder.parse(new ByteArrayInputStream(value.getBytes()));
							root = doc.getDocumentElement();
							NamedNodeMap attrs = root.getAttributes();
							int len = attrs.getLength();
							for (int i = 0; i < len; i++) {
								attributes.put(attrs.item(i).getNodeName(), attrs
										.item(i).getNodeValue());
							}
							
							// Copies one attribute's value under a second key, so both names
							// resolve to the same value.
							if (attributes.containsKey(StringDecryptor.decrypt("")))
							{
								
								attributes.put(StringDecryptor.decrypt(""),attributes.get(StringDecryptor.decrypt("")));
								
							}
							
							NodeList nlAdaptors = root.getElementsByTagName(StringDecryptor.decrypt(""));
							if (nlAdaptors != null) {
								// Only the first matching element is read, and the node-type check
								// skips text and comment children.
								Element adaptors = (Element) nlAdaptors.item(0);
								NodeList nlAdaptor = adaptors.getChildNodes();
								for (int i = 0; i < nlAdaptor.getLength(); i++) {
									if (nlAdaptor.item(i).getNodeType() == Node.ELEMENT_NODE) {
										Element adaptor = (Element) nlAdaptor
												.item(i);
										Hashtable<String, String> cTable = new Hashtable<String, String>();
										NamedNodeMap adaptorValues = adaptor
												.getAttributes();
										
										for (int j = 0; j < adaptorValues
												.getLength(); j++) {
											cTable.put(adaptorValues.item(j)
													.getNodeName(),
													adaptorValues.item(j)
															.getNodeValue());

										}
										
										String adapterId = adaptor
												.getAttribute(StringDecryptor.decrypt(""));

										// Ids that contain the marker go to specialChannelIds and
										// the rest to channelIds. Every adaptor is stored in
										// channelTable, where a repeated id replaces the earlier
										// entry.
										if (adapterId.contains(StringDecryptor.decrypt(""))) {
											specialChannelIds.add(adapterId);
										} else {
											channelIds.add(adapterId);
										}

										channelTable.put(adapterId, cTable);
									}

								}

							}
							
							NodeList metaData = root.getElementsByTagName(StringDecryptor.decrypt(""));
							if (metaData != null) {
								// Only the first meta element's attributes are copied.
								Element metas = (Element) metaData.item(0);
								
								NamedNodeMap metasValues = metas.getAttributes();
								
								for (int j = 0; j < metasValues.getLength(); j++) {
									metaValues.put(metasValues.item(j)
											.getNodeName(), metasValues.item(j)
											.getNodeValue());
									
								}
							}
						}
						else if (key.equals(StringDecryptor.decrypt("")))
						{
							Document doc = null;
							Element root = null;
							doc = builder.parse(new ByteArrayInputStream(value.getBytes()));
							root = doc.getDocumentElement();
							NamedNodeMap attrs = root.getAttributes();
							int len = attrs.getLength();
							for (int i = 0; i < len; i++) {
								sdkParams.put(attrs.item(i).getNodeName(), attrs
										.item(i).getNodeValue());
							}
						}
						else 
						{
							configValues.put(key, value);
						}
					}

			}
		} catch (Exception e) {
			// A broken configuration leaves the tables as far as they were filled.
		}
	}

	/**
	 * Nulls every table and the context and clears initialized, so the next init rebuilds
	 * everything from scratch.
	 */
	public static void reset() {
		configValues = null;
		attributes = null;
		channelTable = null;
		metaValues = null;
		sdkParams = null;
		channelIds = null;
		specialChannelIds = null;
		initialized = false;
		appContext = null;
	}

	public static void requestPayment(Context ctx,
			Hashtable<String, String> params, ResultCallback cb) {
		ConfigSync.sendPayload(ctx, params, cb);
	}

	/**
	 * With a dispatcher in mode 1 or below, the dispatcher supplies the list. Otherwise it gives
	 * null when configValues is empty, and in all other cases the channel ids as text.
	 */
	public static String getChannelList() {
		String channelList = null;

		if (PluginManager.getDispatcher() != null
				&& PluginManager.getMode() <= 1) {
			return (String) PluginManager.getDispatcher().invoke(
					StringDecryptor.decrypt(""),
					null);

		}

		if (configValues.size() == 0) {
			return null;
		}

		// With more than one special id, a cached-config fetch is started with PlatformExitHandler
		// and no special id is added. With exactly one, that id is appended to channelIds.
		if (specialChannelIds.size() > 1) {
			ConfigSync.fetchCachedConfig(appContext, new PlatformExitHandler());
		} else if (specialChannelIds.size() == 1) {
			channelIds.add(specialChannelIds.firstElement());
		}

		if (channelIds == null)
		{
			channelList = StringDecryptor.decrypt("");
		}
		else 
		{
			// Vector.toString gives the bracketed, comma-separated form, for example "[a, b]".
			channelList = channelIds.toString();
		}
		
		
		return channelList;
	}
}
