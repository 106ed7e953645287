package com.melsaDex.Snake;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the game data into the app's files dir on a background thread and tells the activity
 * when the file is whole. The data URL is the setting snake.dataUrl. A download halted by onStop
 * goes on from where it stopped at the next onResume.
 */
public class DataDownloaderHelper {
	private static final String TAG = "DataDownloader";
	private static DataDownloaderHelper m_instance = null;
	private Defence3D m_activity = null;
	private volatile Thread m_thread = null;
	private boolean m_halted = false;

	public static DataDownloaderHelper instance() {
		if (m_instance == null)
			m_instance = new DataDownloaderHelper();
		return m_instance;
	}

	public void Init(Defence3D activity) {
		m_activity = activity;
	}

	public void startLoad() {
		if (dataFile().exists()) {
			m_activity.loadDataFinish();
		} else if (m_thread == null) {
			startThread();
		}
	}

	public void onStop() {
		if (m_thread != null) {
			m_thread = null;
			m_halted = true;
		}
	}

	public void onResume() {
		if (m_halted) {
			m_halted = false;
			startThread();
		}
	}

	private static String dataUrl() {
		return System.getProperty("snake.dataUrl", "http://data.example/snake/data.zip");
	}

	private File dataFile() {
		String url = dataUrl();
		return new File(m_activity.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
	}

	private void startThread() {
		m_thread = new Thread(new Runnable() {
			public void run() {
				download();
			}
		});
		m_thread.start();
	}

	// One download at a time: a restarted one waits until the halted one has let go of the file.
	private synchronized void download() {
		File file = dataFile();
		File part = new File(file.getPath() + ".part");
		boolean whole = false;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(dataUrl()).openConnection();
			if (part.length() > 0)
				connection.setRequestProperty("Range", "bytes=" + part.length() + "-");
			// 206 goes on from the part already there; any other reply starts the file again.
			boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part, append);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					if (m_thread != Thread.currentThread()) {
						Log.i(TAG, "halted at " + part.length());
						return;
					}
				}
			} finally {
				in.close();
				out.close();
			}
			whole = true;
		} catch (IOException e) {
			Log.e(TAG, "download failed: " + e);
		}
		// A download restarted meanwhile is the running one now; only this one's own mark is cleared.
		if (m_thread == Thread.currentThread())
			m_thread = null;
		if (whole && part.renameTo(file)) {
			m_activity.runOnUiThread(new Runnable() {
				public void run() {
					m_activity.loadDataFinish();
				}
			});
		}
	}
}
