package jp.co.velsavex.IceCream;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads this app's entry of the recommendation document from the house-ad server at Recom_URL.
 * Where the server can't be reached or the entry is missing, checkFlg is false and the getters
 * give null.
 */
public class CheckRecomJson {
	private static final String TAG = "CheckRecomJson";

	private JSONObject recom;

	public CheckRecomJson() {
		// The main thread may not use the network, so the fetch runs on a thread of its own.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				recom = fetchRecom();
			}
		});
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static JSONObject fetchRecom() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(VelsavexActivity.Recom_URL).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					body.write(buffer, 0, n);
				}
			} finally {
				conn.disconnect();
			}
			return new JSONObject(body.toString("UTF-8")).optJSONObject(VelsavexActivity.Recom_APP_ID);
		} catch (IOException | JSONException e) {
			Log.d(TAG, "no recommendation: " + e);
			return null;
		}
	}

	public boolean checkFlg() {
		return recom != null && recom.optInt(VelsavexActivity.Recom_FLG_ID) == 1;
	}

	public String getScheme() {
		return getString("scheme");
	}

	public String getTitle() {
		return getString("title");
	}

	public String getUrl() {
		return getString("url");
	}

	private String getString(String name) {
		return recom == null ? null : recom.optString(name, null);
	}
}
