// Part of the patch-downloader replacement (see smartUpdateSDK): how it reports progress.
package com.selmeria;

public interface ISmartUpdateCallback {
	/** 5: the download starts; 6: the speed in KB/s; 7: the bytes downloaded so far. */
	void onDownloadInfo(int queryType, int arg1);
}
