package com.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * The sounds the engine plays: each registered id names a raw resource (or a file path), effects
 * are loaded into one SoundPool, and one volume scale applies to all of them.
 */
public class CSoundManager {
	private static final String TAG = "CSoundManager";
	private Context mContext = null;
	private SoundPool mSoundPool = null;
	private final SparseIntArray mResIds = new SparseIntArray();
	private final SparseArray<String> mPaths = new SparseArray<String>();
	private final SparseIntArray mPoolIds = new SparseIntArray();
	private float mVolumeScale = 1.0f;

	public void Init(Context context) {
		mContext = context;
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public void RegisterSoundPath(int id, int resId, String path) {
		mResIds.put(id, resId);
		mPaths.put(id, path);
	}

	public void loadSfx(int id) {
		String path = mPaths.get(id);
		int poolId = path != null ? mSoundPool.load(path, 1)
				: mSoundPool.load(mContext, mResIds.get(id), 1);
		mPoolIds.put(id, poolId);
	}

	public void setTotalVolueScale(float scale) {
		mVolumeScale = scale;
		Log.i(TAG, "volume scale " + mVolumeScale);
	}

	public void pauseAll() {
		mSoundPool.autoPause();
		Log.i(TAG, "pauseAll");
	}

	public void resumeAll() {
		mSoundPool.autoResume();
		Log.i(TAG, "resumeAll");
	}

	public void UnInit() {
		mSoundPool.release();
		mPoolIds.clear();
	}
}
