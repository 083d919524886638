/*
 * Resolves the channel string from one of several sources picked by the static mode switch, and
 * memoizes the answer. Mode 0 reads the first line of the lc.txt asset, mode 1 reads an
 * application meta-data entry, and the other modes yield an empty string. Read and lookup failures
 * are logged when LogConfig.enabled is set and surface as null rather than as exceptions.
 */
package app.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChannelProvider {
	/**
	 * mode = 0, assets 中的 lc.txt 文件
	 * mode = 1, 应用 meta-data 中取得
	 * mode = 2 或 4, 返回空字符串
	 */
	public static int mode = 1;

	/**
	 * Memo for getCachedChannel; an empty or null value counts as not yet resolved.
	 */
	public static String cachedChannel = "";

	public static String readChannelFromAssets(Context paramContext) {
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					paramContext.getResources().getAssets().open("lc.txt")));
			// Only the first line of the asset is used, and blank or whitespace-only content
			// yields null.
			String str = bufferedReader.readLine();
			if (str != null) {
				str = str.trim();
			} else {
				str = null;
			}

			if (str.length() == 0) {
				return null;
			}

			return str;
		} catch (Exception ex) {
			if (LogConfig.enabled) {
				Log.e("dgb.lc", "Failed to get the lc info.",
						ex);
			}

			return null;
		} finally {
			if (null != bufferedReader) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					if (LogConfig.enabled) {
						Log.e("dgb.lc", "Failed to get the lc info.",
								ex);
					}
				}
			}
		}
	}

	public static String getLegacyChannel() {
		return "";
	}

	public static String getFallbackChannel() {
		return "";
	}

	// 获取渠道包渠道信息
	public static String getChannel(Context paramContext) {
		// Any mode other than 0, 1, 2 or 4 returns "" rather than null.
		if (0 == mode) {
			return readChannelFromAssets(paramContext);
		} else if (1 == mode) {
			return readChannelFromMetadata(paramContext);
		} else if (2 == mode) {
			return getLegacyChannel();
		} else if (4 == mode) {
			return getFallbackChannel();
		} else {
			return "";
		}
	}

	public static String getCachedChannel(Context paramContext) {
		// Because null and "" both fail this check, a source that yields nothing is queried again
		// on every call instead of being cached.
		if (TextUtils.isEmpty(cachedChannel)) {
			cachedChannel = getChannel(paramContext);
		}

		return cachedChannel;
	}

	public static String readChannelFromMetadata(Context paramContext) {
		String channel = null;
		try {
			ApplicationInfo appInfo = paramContext.getPackageManager()
					.getApplicationInfo(paramContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// The meta-data key is the first 8 characters of the Digests.hash result for this
			// app's own package name; a missing key leaves channel null, and any failure is caught
			// as Throwable.
			String digest = Digests.hash(paramContext.getPackageName())
					.substring(0, 8);
			channel = appInfo.metaData.getString(digest);
		} catch (Throwable ex) {
			if (LogConfig.enabled) {
				Log.e("dgb.lc", "Failed to get the lc info.",
						ex);
			}
		}

		return channel;
	}

}
