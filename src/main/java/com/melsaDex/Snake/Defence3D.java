/*
 * Main game activity: onCreate sizes device memory, builds the full-screen layout around a native
 * GL view, registers sounds, maps the system language to a three-letter code and starts the native
 * engine through Ideal.onCreate, then initialises the many helper singletons and starts forwarding
 * accelerometer and orientation readings. The lifecycle callbacks then pass each start, pause,
 * resume, stop and destroy on to the native engine, the GL view and the sound manager. Several of
 * them return early unless IdealGLSurfaceView.m_IsGameView is true. The static mActivity, set in
 * onCreate, lets finishGame close the activity from static code such as dialog buttons.
 */
package com.melsaDex.Snake;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.CalleNo.CalleNo;
import com.EditText.EditTextViewFactory;
import com.Fenrovio.HaloHelper;
import com.JPush.JPushActivity;
import com.MOL.MOLHelper;
import com.PaymentWalll.PaymentWallHelper;
import com.adsInfo.Advertisement;
import com.alipay.AliPayHelper;
import com.android.vending.billing.util.IdealBillingHelper;
import com.lanrevan.LanreVanHelper;
import com.selmeria.Ideal;
import com.selmeria.IdealGLSurfaceView;
import com.selmeria.facebook.FacebookFragment;
import com.selmeria.facebook.IFacebookCallback;
import com.payment.alipayVIP;
import com.payment.paymentWallVIP;
import com.samsung.PaymentHelper;
import com.lordaTix.smartHelper;
import com.sound.CSoundManager;
import com.tapjoy.TapjoyHelper;
import com.td.TDManager;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;
import com.vepay.VEPayHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

public class Defence3D extends FragmentActivity {
	
	static String HAS_SUBSCRIPTION = "hasSubscription";
	/**
	 * Flag and key constants read elsewhere; nothing in this class uses them.
	 */
	static final String HAS_ENTITLED = "hasBlueButton";
	public static boolean entitled = true;
	
	/**
	 * Set in onCreate; finishGame depends on it, so finishGame must not run before onCreate.
	 */
	private static Activity mActivity;
	/**
	 * Gate for sensor forwarding: readings reach the engine only while this is true.
	 */
	private static boolean m_bNavigationHidden = true;
	
	// ----------------add for edit box
	private static EditTextViewFactory m_EditTextViewFactory = null;
	// ----------------end for edit box
	public static String versionName;
	/**
	 * Filled in onCreate from the manifest meta-data key TD_CHANNEL_ID. It is compared against
	 * "Samsung" to decide which payment helper gets initialised and receives activity results.
	 */
	public static String channelID;
	public static String versionCode;
	public static String m_Language;
 
	/**
	 * Second half of the resource path given to the engine. While it stays null, onCreate fills it
	 * with the APK path.
	 */
	public static String mResPath = null;
   
    //是否有大内存

	public static boolean m_bigMem = false;
	public static Boolean m_bShowAd = true;

	String currentUser;
	private IdealGLSurfaceView mGLView;

	/*
	 * get the GL surface view
	 */
	public IdealGLSurfaceView getGlView() {
		return mGLView;
	}
	
	static {
		// Runs once, when the class is loaded and before any Ideal call, so the native methods are
		// bound. An Exception thrown here is logged and loading goes on.
		try {
			System.loadLibrary("IdealWrap");
			System.loadLibrary("protobuf");
			Log.i("ideal", "IdealWrap OK");
		} catch (Exception e) {
			Log.e("ideal", e.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The code below reads the first line of /proc/meminfo, such as "MemTotal:  1048576 kB".
		// It takes the text between ':' and the first 'k', trims it and divides by 1024 to get
		// megabytes: 1048576 / 1024 = 1024, which is at least 800, so m_bigMem becomes true. Any
		// read or parse failure is swallowed and leaves m_bigMem false.
		super.onCreate(savedInstanceState);
		String content = null;
		BufferedReader br = null;
		try {
			ActivityManager am = (ActivityManager) Defence3D.this
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			if (mi != null) {//读取/proc/meminfo，type包括buffer,cache,total，avi
                String path = "/proc/meminfo";
				br = new BufferedReader(new FileReader(path), 8);
				String line = br.readLine();
                if (line != null) {
					content = line;
				}
				long totalMem = Integer.parseInt(content.substring(
						content.indexOf(':') + 1, content.indexOf('k'))
                        .trim()) / 1024; //去掉前后的空格
				if (totalMem >= 800) {
					m_bigMem = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		mActivity = this;
		String title = this.getResources().getString(R.string.title);
		String message = this.getResources().getString(R.string.message);
		String ok = this.getResources().getString(R.string.ok);
		String cancel = this.getResources().getString(R.string.cancel);

		// The positive button finishes the game and the negative one only dismisses. The builder
		// is not shown here; it is handed to the GL view through mAlertbuilder, which decides when
		// to show it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setTitle(title)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Defence3D.finishGame();
					}
				})
				.setNegativeButton(cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		builder.create();
		// Title-bar removal must be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		// The GL view and the edit-box factory share this root layout, so text fields overlay the
		// GL surface.
		RelativeLayout mRootLayout = this.findViewById(R.id.MainLayout);
		mGLView = new IdealGLSurfaceView(this);
		mRootLayout.addView(mGLView);
		mGLView.mAlertbuilder = builder;
		// ----------------add for edit box
		m_EditTextViewFactory = new EditTextViewFactory(Defence3D.this,
				mRootLayout);
		// ----------------end for edit box

		IdealGLSurfaceView.soundManager = new CSoundManager();
		// The sound manager has to exist before LoadSoundFromRaw and Ideal.SetSoundManager, which
		// both read this static field.
		IdealGLSurfaceView.soundManager.Init(this);

		// get apkpath
        String apkPath = "";
		String libpath = "";
		String packageName = this.getPackageName();
		PackageManager pm = this.getPackageManager();
		ApplicationInfo ai = null;

		try {
			// The version fields and channelID come from package info and manifest meta-data. If
			// the package lookup fails, the stack trace is printed and ai stays null.
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionName = pi.versionName;
			versionCode = String.valueOf(pi.versionCode);
			ai = pm.getApplicationInfo(packageName, 0);
			Bundle bundle = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA).metaData;
			channelID = (String) bundle.get("TD_CHANNEL_ID");
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		apkPath = ai.sourceDir;
		// get libpath

		Log.i("idealx", "apkPath is " + apkPath);

		// The native library directory is built from the package name rather than read from
		// ApplicationInfo.
		libpath = "/data/data/" + packageName + "/lib";
		Log.i("idealx", "libpath is " + libpath);

		// get local
		Locale locale = this.getResources().getConfiguration().locale;
		String localeCountry = locale.getCountry();
		String localeLanguage = locale.getLanguage();
		Log.i("idealx", "localeCountry is " + localeCountry
				+ " localeLanguage is " + localeLanguage);

		// Turns the two-letter system language into the code the engine expects, and ignores the
		// country. For example "pt" becomes "POR", "de" becomes "GEM", and any language not
		// listed, such as "ja", falls back to "ENG".
		if (localeLanguage.equals("zh")) {

			localeCountry = "ZHO";
		} else if (localeLanguage.equals("pt")) {
			localeCountry = "POR";
		} else if (localeLanguage.equals("es")) {
			localeCountry = "SPA";
		} else if (localeLanguage.equals("fr")) {
			localeCountry = "FRA";
		} else if (localeLanguage.equals("it")) {
			localeCountry = "ITA";
		} else if (localeLanguage.equals("de")) {
			localeCountry = "GEM";
		} else if (localeLanguage.equals("vi")) {
			localeCountry = "VIE";
		} else if (localeLanguage.equals("tr")) {
			localeCountry = "TUR";
		} else if (localeLanguage.equals("ko")) {
			localeCountry = "KOR";
		} else if (localeLanguage.equals("ru")) {
			localeCountry = "RUS";
		} else if(localeLanguage.equals("th")){
			localeCountry = "THA";
		}else  {
			localeCountry = "ENG";
		}
		Log.i("idealx", "convert locale is " + localeCountry);
		m_Language = localeCountry;

		// With mResPath unset, the engine receives the APK path on both sides of the '|'
		// separator.
		if (mResPath == null) {
			mResPath = apkPath;
		}
		// android needs to split system res and local res path, so use | to
		// seperate
		int resultCreate = Ideal.onCreate(libpath, apkPath + "|" + mResPath,
				localeCountry);

		// Zero means the engine started. The sound manager is handed to native code only in that
		// case, and a 0 from SetSoundManager counts as failure.
		if (resultCreate != 0) {
			Log.e("idealx", "app initialize failed. result" + resultCreate);

		} else {
			if (0 == Ideal.SetSoundManager(IdealGLSurfaceView.soundManager)) {
				Log.e("idealx", "sound man init failed.");
			}
		}

		LoadSoundFromRaw();
		ProcessSilenceMode();
		Display display = getWindowManager().getDefaultDisplay();
		// The display rotation (0 to 3) is captured once here, and nativeGSensor uses it to remap
		// axes.
		m_disOrien = display.getOrientation();
		Log.w("idealx", "display.getRotation() = " + m_disOrien);

		// The payment, analytics, ad and push helpers below all receive this activity. The
		// channel-specific payment helper is initialised only when channelID equals "Samsung".
		m_EditTextViewFactory.Init();
		CalleNo.Init(this);
		TDManager.Instance().Init(this);

		TapjoyHelper.instance().init(this);
		DataDownloaderHelper.instance().Init(this);
		smartHelper.instance().init(this);

		// ---------add facebook share
		getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, FacebookFragment.Instance())
				.commit();
		// Maps callback codes to reactions: 2 shows a login-failure toast, and 1, 5 and 8 queue
		// login, share-success and invite-success events for the engine through
		// Ideal.AddJniObject. Any other code is ignored.
		FacebookFragment.Instance().init(new IFacebookCallback() {
			@Override
			public void facebookCallback(int param, String msg) {
				switch (param) {
				case 2:
					Toast.makeText(Defence3D.this, Defence3D.this.getResources().getString(R.string.facebookLoginFailed), Toast.LENGTH_LONG).show();
					break;
				case 5:
					Ideal.AddJniObject(CalleNo.FC_Facebook_share_success, "");
					break;
				case 1:
					Ideal.AddJniObject(CalleNo.FC_FacebookLogin, msg);
					break;
				case 8:
					Ideal.AddJniObject(CalleNo.FC_Facebook_Invite_success, "");
					break;
				}
			}
		});

		alipayVIP.Instance().init(this);
		paymentWallVIP.Instance().init(this);
		LanreVanHelper.Instance().init(this);
		MOLHelper.Instance().Init(this);
		IdealBillingHelper.Instance().Init(this);
		AliPayHelper.Instance().init(this);
		PaymentWallHelper.Instance().init(this);
		VEPayHelper.Instance().Init(this);
		HaloHelper.Instance().Init(this);
		Advertisement.instance().init(this);
	    JPushActivity.instance().init(this);
		if (channelID.equals("Samsung")) {
			PaymentHelper.Instance().init(this);
		}

		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// One listener serves both registered sensors. Accelerometer events go to nativeGSensor,
		// and every other event, here the orientation sensor, goes to nativeTiltSensor.
		SensorEventListener sensorListener = new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					nativeGSensor(event.values[0], event.values[1], event.values[2]);
				} else {
					nativeTiltSensor(event.values[0], event.values[1], event.values[2]);
				}
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Linear scan with equals. onDestroy uses it to check which billing method appears in
	 * CalleNo.mAvailbleMethod.
	 */
	private boolean contains(ArrayList<String> methods, String methodname) {
		Log.d("init", "init " + methods.size());
		for (int i = 0; i < methods.size(); ++i) {
			if (methods.get(i).equals(methodname))
				return true;
		}
		return false;
	}

	/**
	 * Each key is the name the engine uses to request a sound, and the raw resource id serves as
	 * its numeric id. Effects are preloaded, and music tracks are only registered.
	 */
	private void LoadSoundFromRaw() {
		// short sounds for SFX
		RegisterSfx("keyboard", R.raw.keyboard);
		RegisterSfx("加载", R.raw.jiazai);
		RegisterSfx("按钮", R.raw.anniudianji);
		RegisterSfx("点击建筑", R.raw.jianzhudianji);
		RegisterSfx("建筑放置", R.raw.jianzhuyidong);
		RegisterSfx("建筑不能放置", R.raw.jianzhubunengfangzhi);
		RegisterSfx("收取晶体", R.raw.shouqujingti);
		RegisterSfx("收取氦离子", R.raw.shouquhailizi);
		RegisterSfx("修建完成", R.raw.jianzaowancheng);
		RegisterSfx("开始修建", R.raw.renwukaishi);
		RegisterSfx("机枪兵建造1", R.raw.jiqiangbingjianzao1);
		RegisterSfx("机枪兵建造2", R.raw.jiqiangbingjianzao2);
		RegisterSfx("捕食者建造1", R.raw.bushizhejianzao1);
		RegisterSfx("捕食者建造2", R.raw.bushizhejianzao2);
		RegisterSfx("赛斯建造1", R.raw.saisijianzao1);
		RegisterSfx("赛斯建造2", R.raw.saisijianzao2);
		RegisterSfx("泰坦建造1", R.raw.taitanjianzao1);
		RegisterSfx("泰坦建造2", R.raw.taitanjianzao2);
		RegisterSfx("亡命者建造1", R.raw.wangmingzhejianzao1);
		RegisterSfx("亡命者建造2", R.raw.wangmingzhejianzao2);
		RegisterSfx("毁灭者建造1", R.raw.huimiezhejianzao1);
		RegisterSfx("毁灭者建造2", R.raw.huimiezhejianzao2);
		RegisterSfx("飞艇建造1", R.raw.feitingjianzao1);
		RegisterSfx("飞艇建造2", R.raw.feitingjianzao2);
		RegisterSfx("医疗兵建造1", R.raw.yiliaobingjianzao1);
		RegisterSfx("医疗兵建造2", R.raw.yiliaobingjianzao2);
		RegisterSfx("射手座号建造1", R.raw.sheshouzuohaojianzao1);
		RegisterSfx("射手座号建造2", R.raw.sheshouzuohaojianzao2);
		RegisterSfx("暴风建造1", R.raw.baofengjianzao1);
		RegisterSfx("暴风建造2", R.raw.baofengjianzao2);
		RegisterSfx("大炮", R.raw.dapao);
		RegisterSfx("火箭炮塔", R.raw.huojianpaota);
		RegisterSfx("电浆炮爆炸", R.raw.dianjiangpaobaozha);
		RegisterSfx("弹道导弹降落", R.raw.dandaodaodanjiangluo);
		RegisterSfx("弹道导弹爆炸", R.raw.dandaodaodanbaozha);
		RegisterSfx("机枪兵攻击", R.raw.jiqiangbinggongji);
		RegisterSfx("捕食者攻击", R.raw.bushizhegongji);
		RegisterSfx("捕食者爆炸", R.raw.bushizhebaozha);
		RegisterSfx("赛斯攻击", R.raw.saisigongji);
		RegisterSfx("医疗兵加血", R.raw.yiliaobingjiaxue);
		RegisterSfx("泰坦攻击", R.raw.taitangongji);
		RegisterSfx("亡命者", R.raw.wangmingzhe);
		RegisterSfx("毁灭者攻击", R.raw.huimiezhegongji);
		RegisterSfx("射手座号攻击", R.raw.sheshouzuohaogongji);
		RegisterSfx("飞艇攻击", R.raw.feitinggongji);
		RegisterSfx("暴风攻击", R.raw.baofenggongji);
		RegisterSfx("建筑破坏1", R.raw.jianzhupohuai1);
		RegisterSfx("建筑破坏2", R.raw.jianzhupohuai2);
		RegisterSfx("建筑破坏3", R.raw.jianzhupohuai3);
		RegisterSfx("捕食者死亡", R.raw.bushizhesiwang);
		RegisterSfx("赛斯死亡", R.raw.saisisiwang);
		RegisterSfx("泰坦死亡", R.raw.taitansiwang);
		RegisterSfx("医疗兵死亡", R.raw.yiliaobingsiwang);
		RegisterSfx("战斗放置士兵", R.raw.zhandoufangshishibing);
		RegisterSfx("激光塔", R.raw.jiguangta);
		RegisterSfx("对空电浆炮", R.raw.duikongdianjiangpao);
		RegisterSfx("特斯拉", R.raw.tesila);
		RegisterSfx("雷神之锤", R.raw.leishenzhichui);
		RegisterSfx("缺少资源", R.raw.ziyuanbuzu);
		RegisterSfx("弗拉士中尉攻击", R.raw.hero_jinzhan1);
		RegisterSfx("西蒂少校攻击", R.raw.hero_yuancheng1);
		RegisterSfx("进入抽奖", R.raw.choujiang1);
		RegisterSfx("抽奖转动", R.raw.choujiang2);
		RegisterSfx("获得高级物品", R.raw.choujiang3);
		RegisterSfx("获得普通物品", R.raw.choujiang4);

		// longer music
		RegisterMusic("背景", R.raw.beijing); // 背景音乐
		RegisterMusic("战斗失败", R.raw.zhandoushibai);
		RegisterMusic("战斗胜利", R.raw.zhandoushengli);
		RegisterMusic("战斗", R.raw.zhandouchangjing);
		RegisterMusic("show", R.raw.head);

	}

	/**
	 * Called at startup and whenever the window regains focus, so ringer changes made while the
	 * game was in the background take effect.
	 */
	private void ProcessSilenceMode() {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		boolean isSilence = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
		// Volume is touched only when the state changes. m_IsSilence starts false, so a normal
		// ringer at startup leaves the scale alone. Every mode other than normal, vibrate
		// included, mutes.
		if (m_IsSilence != isSilence) {
			m_IsSilence = isSilence;
			if (isSilence) {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(0.0f);
			} else {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(1.0f);
			}
		}

	}

	/**
	 * Registers the path, preloads the clip and tells the engine the key, in that order, so the
	 * clip is loaded before the engine can ask for it.
	 */
	private void RegisterSfx(String key, int raw) {
		IdealGLSurfaceView.soundManager.RegisterSoundPath(raw, raw, null);
		IdealGLSurfaceView.soundManager.loadSfx(raw);
		Ideal.RegisterSfx(key, raw);
	}

	/**
	 * Unlike RegisterSfx, nothing is preloaded; only the path and the engine key are registered.
	 */
	private void RegisterMusic(String key, int raw) {
		IdealGLSurfaceView.soundManager.RegisterSoundPath(raw, raw, null);
		Ideal.RegisterMusic(key, raw);
	}

	protected void nativeGSensor(float x, float y, float z) {

		if (m_bNavigationHidden == false)
			return;

		// Rotates raw accelerometer axes to match the screen rotation captured in onCreate. With
		// rotation 0, a reading of (1, 2, 9.8) is sent as (2, -1, 9.8), and with rotation 3 it
		// becomes (-1, -2, 9.8). Values outside 0 to 3 send nothing.
		switch (m_disOrien) {
		case 0:
			Ideal.nativeGSensor(y, -x, z);
			break;
		case 1:
			Ideal.nativeGSensor(x, y, z);
			break;
		case 2:
			Ideal.nativeGSensor(-y, x, z);
			break;
		case 3:
			Ideal.nativeGSensor(-x, -y, z);
			break;
		}// end switch
	}

	protected void nativeTiltSensor(float x, float y, float z) {
		if (m_bNavigationHidden == false)
			return;
		// Tilt readings are passed through without any rotation remapping.
		Ideal.nativeTiltSensor(x, y, z);
	}

	/** Called when the activity is becoming visible to the user . **/
	@Override
	protected void onStart() {
		super.onStart();
		// Nothing reaches the engine until the GL view reports a game view.
		if (IdealGLSurfaceView.m_IsGameView == false)
			return;
		Ideal.onStart();
		bPaused = false;

		// A nonzero engine code shows a quit-only dialog: -999 gets the signature message and any
		// other value the initialisation message. Both quitting and cancelling finish the game.
		if (Ideal.GetCode() != 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(this.getResources().getString(
					R.string.app_name));
			if (Ideal.GetCode() == -999) {
				alertDialogBuilder.setMessage(this.getResources().getString(
						R.string.err_sign));
			} else {
				alertDialogBuilder.setMessage(this.getResources().getString(
						R.string.err_init));
			}

			alertDialogBuilder.setPositiveButton(this.getResources()
					.getString(R.string.quit), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Defence3D.finishGame();
				}
			});
			alertDialogBuilder.setOnCancelListener(new OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							Defence3D.finishGame();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

		// 检测网络是否可用
		if (CheckNetwork() == false) {
			// When no network is available, OK relaunches the app through its launch intent with
			// FLAG_ACTIVITY_CLEAR_TOP. The dialog stays cancelable, in which case nothing happens.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(this.getResources().getString(
					R.string.app_name));
			alertDialogBuilder.setMessage(this.getResources().getString(
					R.string.netError));

			alertDialogBuilder.setPositiveButton(this.getResources()
					.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent i = getBaseContext()
							.getPackageManager()
							.getLaunchIntentForPackage(
									getBaseContext().getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	/** Called when the activity is starting after stop **/
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears bPaused so the next onPause pauses the engine again.
		Ideal.onRestart();
		bPaused = false;
	}

	@Override
	protected void onStop() {
		// The engine is stopped before the framework's own stop handling.
		Ideal.onStop();
		super.onStop();
		DataDownloaderHelper.instance().onStop();
	}

	/** Called when the activity is destroy **/
	@Override
	protected void onDestroy() {
		// Native teardown runs before the sound manager is released, and billing cleanup checks
		// the available-method list, where the first match wins.
		Ideal.OnSurfaceDestroyed();
		Ideal.onDestroy();
		IdealGLSurfaceView.soundManager.UnInit();
		Advertisement.instance().unInit();		
		m_EditTextViewFactory.UnInit();
		super.onDestroy();
		if (contains(CalleNo.mAvailbleMethod, "Google_IAB")) {
			IdealBillingHelper.Instance().UnInit();
		} else if (contains(CalleNo.mAvailbleMethod, "Samsung")) {
			PaymentHelper.Instance().uninit();
		}
		
		// The process is ended outright, so static fields such as mActivity and m_bigMem do not
		// survive into a later launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Keeps engine pause and resume paired. onPause pauses the engine, GL view and sounds only
	 * when this is false, and onResume clears it only after its own gate checks pass.
	 */
	private boolean bPaused = true;

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
		TCAgent.onPause(this);
		JPushActivity.instance().onPause();
	    Advertisement.instance().onPause();
		// Analytics, push and ad pauses above run every time, while the engine pause runs at most
		// once per resume.
		if (bPaused == false) {
			Ideal.onPause();
			mGLView.onPause();
			IdealGLSurfaceView.soundManager.pauseAll();
			bPaused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		TCAgent.onResume(this);
		DataDownloaderHelper.instance().onResume();
		Advertisement.instance().onResume();
	    JPushActivity.instance().onResume();
		// Analytics, downloader, ad and push resumes above run every time. The engine resumes only
		// for a game view and only when the lock screen is not restricting input.
		if (IdealGLSurfaceView.m_IsGameView == false)
			return;
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			return;
		}

		IdealGLSurfaceView.soundManager.resumeAll();
		mGLView.onResume();
		Ideal.onResume();
		bPaused = false;
		// On API levels below 9 the activity forces landscape when another orientation was
		// requested.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() < 9) {
			int newOrien = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			if (this.getRequestedOrientation() != newOrien) {
				this.setRequestedOrientation(newOrien);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("Google_V3", "onActivityResult() : requestCode : " + requestCode
				+ " resultCode : " + resultCode);
		// Request code 1011 goes to the billing helper alone. Every other code goes to the
		// framework and the share fragment, and to the channel payment helper when channelID is
		// "Samsung".
		switch (requestCode) {
		case 1011:
			Log.e("Google_V3", "Result Back");
			IdealBillingHelper.Instance().handleActivityResult(requestCode,
					resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			// Facebook
			FacebookFragment.Instance().onActivityResult(requestCode,
					resultCode, data);
			if (channelID.equals("Samsung")) {
				PaymentHelper.Instance().handleActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (IdealGLSurfaceView.m_IsGameView == false)
			return;
		// Gaining focus re-checks the ringer and keeps the screen on, and losing focus lets the
		// screen turn off.
		if (hasFocus) {
			ProcessSilenceMode();
			acquireWakeLock();
		} else {
			releaseWakeLock();
		}
	}

	// 检测网络是否可用
	private boolean CheckNetwork() {
		boolean net = false;
		ConnectivityManager mManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network (null info) or an unavailable one both count as offline.
		NetworkInfo info = mManager.getActiveNetworkInfo();
		if ((null != info) && (info.isAvailable()))
			net = true;

		return net;
	}

	/**
	 * Created lazily in acquireWakeLock and nulled on release, so each focus gain after a release
	 * creates a new lock.
	 */
	private WakeLock wakeLock = null;
	private boolean m_IsSilence = false;
	/**
	 * Screen rotation from onCreate, 0 to 3. nativeGSensor reads it.
	 */
	private int m_disOrien = 0;

	// keep the screen on while the game window has focus
	private void acquireWakeLock() {
		// The null check means repeated focus gains acquire only one lock.
		if (wakeLock == null) {
			Log.w("idealx", "Acquiring wake lock.");
			PowerManager pm = (PowerManager) this
					.getSystemService(Service.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this
					.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		// After release the field is nulled, so acquireWakeLock will build a fresh lock next time.
		if (wakeLock != null && wakeLock.isHeld()) {
			Log.w("idealx", "Releasing wake lock.");
			wakeLock.release();
			wakeLock = null;
		}
	}

	public static void finishGame() {
		// Goes through the static reference so dialog listeners and other static callers can close
		// the activity.
		mActivity.finish();
	}

	public Bitmap getScreen(){
		RelativeLayout mRootLayout = this.findViewById(R.id.MainLayout);
		
		// The drawing cache is copied before caching is turned off, so the returned bitmap stays
		// valid after the cache is dropped.
		mRootLayout.setDrawingCacheEnabled(true);
		Bitmap bitmap = mRootLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
		mRootLayout.setDrawingCacheEnabled(false);

		return bitmap;
	}
	
	public void loadDataFinish(){
		// Queues the load-finished event for the engine with a null payload.
		Ideal.AddJniObject(CalleNo.FC_load_Data_Finish, null);
	}
	
	public void getSign(){
		try {
			// Logs a Base64 SHA digest of each signing certificate of this package. A missing
			// package is silently ignored.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
}
