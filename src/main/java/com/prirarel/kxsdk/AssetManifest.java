/*
 * Keeps an in-memory map from asset path to MD5, plus an integer version, and reads and writes it
 * as JSON in the form shown below. load replaces the map contents but keeps the old version when
 * the JSON has none. put and setVersion change only the in-memory copy until save writes it out.
 */
package com.prirarel.kxsdk;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps asset path to its MD5 together with a version, stored as {"version":n,"assets":{...}}.
 */
public class AssetManifest {
	public Map<String, String> assets() {
		// Returns the live map, not a copy, so changes made through it alter this manifest.
		return mAssets;
	}

	public void clear() {
		mAssets.clear();
	}

	public Boolean containsKey(String key) {
		return mAssets.containsKey(key);
	}

	public String get(String key) {
		return mAssets.get(key);
	}

	public void load(File file) {
		// A missing file, or one readJson cannot parse, leaves the current contents as they were.
		if (!file.exists()) {
			return;
		}

		JSONObject jo = FileUtils.readJson(file);
		if (jo != null) {
			load(jo);
		}
	}

	public void load(String path) {
		JSONObject jo = FileUtils.readJson(path);
		if (jo != null) {
			load(jo);
		}
	}

	public void load(JSONObject json) {
		mObj = json;

		try {
			// The map is cleared before reading, so a JSONException partway through leaves only
			// the entries read before it.
			mAssets.clear();

			// Without a "version" key the previous version stays.
			if (mObj.has("version")) {
				mVersion = mObj.getInt("version");
			}

			if (mObj.has("assets")) {
				JSONObject jobj = mObj.getJSONObject("assets");
				Iterator<String> keys = jobj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					mAssets.put(key, jobj.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void put(String path, String md5) {
		mAssets.put(path, md5);
	}

	public void save(String path) {
		try {
			JSONObject root = new JSONObject();
			{
				root.put("version", mVersion);
			}

			JSONObject jobj = new JSONObject();
			Set<String> keys = mAssets.keySet();
			for (String key : keys) {
				jobj.put(key, mAssets.get(key));
			}

			root.put("assets", jobj);

			FileUtils.saveJson(path, root);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setVersion(int ver) {
		mVersion = ver;
	}

	public int version() {
		return mVersion;
	}

	private Map<String, String> mAssets = new HashMap<String, String>();

	private JSONObject mObj;

	/**
	 * Zero until load finds a version or setVersion is called.
	 */
	private int mVersion = 0;
}
