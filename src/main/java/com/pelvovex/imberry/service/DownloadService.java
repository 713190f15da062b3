/*
 * Downloads a new app version from the "version_url" extra and then starts the package installer
 * on the file. The download runs on its own thread; the install, or a failure toast, is then
 * posted back to the Handler created with the service. Each start stops itself by its own startId
 * once the attempt ends, whether it succeeds or fails.
 */
package com.pelvovex.imberry.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version of the app ("version_url" extra) into the app's files, as
 * "<app_name>.apk", then hands it to the package installer.
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";

	/**
	 * Created during service construction on the main thread, so posted runnables run there; the
	 * install and the toasts are then shown from the main thread.
	 */
	private final Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra("version_url");
		// The file lives in files/download under app storage and is named from the "app_name"
		// extra, so a missing extra gives "null.apk".
		final File apk = new File(new File(getFilesDir(), "download"), intent.getStringExtra("app_name") + ".apk");
		ToastUtil.showMessage(this, "正在下载新版本");
		// Network access runs off the main thread; HttpURLConnection on the main thread is refused
		// by the platform.
		new Thread() {
			@Override
			public void run() {
				try {
					download(url, apk);
					handler.post(new Runnable() {
						@Override
						public void run() {
							install(apk);
						}
					});
				} catch (IOException e) {
					Log.e(TAG, "下载失败：" + e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showMessage(DownloadService.this, "下载失败");
						}
					});
				} finally {
					// stopSelf with this startId ends the service only if no newer start request
					// has arrived, so an overlapping download keeps running.
					stopSelf(startId);
				}
			}
		}.start();
		// Not restarted by the system if it is killed during a download.
		return START_NOT_STICKY;
	}

	private static void download(String url, File apk) throws IOException {
		// Creates the download directory on first use; FileOutputStream fails when the parent
		// directory is missing.
		apk.getParentFile().mkdirs();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both streams close when the copy ends or throws; a partial file remains on failure, and
		// the next download overwrites it.
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			connection.disconnect();
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority must match the FileProvider declared by the app; the content URI with the
		// read grant lets the installer read a file in private storage.
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
