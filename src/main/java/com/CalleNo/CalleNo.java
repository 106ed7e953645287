/*
 * Bridges a game engine to Android and to several payment, analytics, social and advertising
 * helpers through one integer-keyed dispatcher. Init must run first: it stores the activity,
 * caches the device ID and screen metrics, and seeds the shared mAvailbleMethod list. FuncCall
 * then switches on an FC_ code, either returning a string at once or posting work to the UI thread
 * or a background thread. A purchase flows from FC_BuyGem to showMethod, which rebuilds the
 * payment-method list through initMethod from channel, locale country and product ID, then pays
 * directly or asks the user to pick. The user ID stored by FC_NotifyUserId is passed to several
 * payment helpers later.
 */
package com.CalleNo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.Fenrovio.HaloHelper;
import com.JPush.JPushActivity;
import com.MOL.MOLHelper;
import com.PaymentWalll.PaymentWallHelper;
import com.adsInfo.Advertisement;
import com.alipay.AliPayHelper;
import com.android.vending.billing.util.IdealBillingHelper;
import com.lanrevan.LanreVanHelper;
import com.fortumo.pay.RequestPayment;
import com.selmeria.Ideal;
import com.selmeria.facebook.FacebookFragment;
import com.selmeria.facebook.R;
import com.melsaDex.Snake.DataDownloaderHelper;
import com.melsaDex.Snake.Defence3D;
import com.payment.alipayVIP;
import com.payment.paymentHelper;
import com.payment.paymentWallVIP;
import com.samsung.PaymentHelper;
import com.lordaTix.smartHelper;
import com.tapjoy.TapjoyHelper;
import com.td.TDManager;
import com.toast.ToastService;
import com.vepay.VEPayHelper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public class CalleNo {
	
	/**
	 * Request codes that FuncCall switches on. The values are not contiguous, for example 28 and
	 * 45 are skipped, so a new code must be checked against both this group and the group declared
	 * after the methods.
	 */
	public static final int FC_Visible = 1;
	public static final int FC_Channel = 2;
	public static final int FC_ShowBuySub = 3;
	public static final int FC_DisplayMetrics = 4;
	public static final int FC_Version = 5;
	public static final int FC_91Click = 6;
	public static final int FC_Email = 7;
	public static final int FC_Score = 8;
	public static final int FC_MoreGame = 9;
	public static final int FC_Rate = 10;
	public static final int FC_Mail = 11;
	public static final int FC_Language = 12;
	public static final int FC_PkGame = 13;
	public static final int FC_StateGame = 14;
	public static final int FC_NUMScore = 15;
	public static final int FC_ChartBoost = 16;
	
	public static final int FC_ChartBoostBool = 17;
	public static final int FC_TalkingData = 18;
	public static final int FC_BuyGem = 19;
	public static final int FC_FacebookBind = 20;
	
	public static final int FC_FacebookLogin = 21;
	public static final int FC_DeviceIdLogin = 22;
	public static final int FC_FacebookLoginRequest = 23;
	public static final int FC_OS_Version = 24;
	public static final int FC_GET_uuid = 25;
	
	public static final int FC_Get_Region = 26;
	public static final int FC_Get_Timezone = 27;
	
	public static final int FC_TalkingDataOnly = 29;
	public static final int FC_Update_App = 30;
	
	public static final int FC_QQLogin = 31;
	public static final int FC_SinaLogin = 32;
	public static final int FC_GoogleLogin = 33;
	public static final int FC_IdealLogin = 34;
	public static final int FC_IdealRegister = 35;
	public static final int FC_BuyGemOK = 36;
	public static final int FC_NotifyUserId = 37;
	
	public static final int FC_CloseToast = 38;
	public static final int FC_OpenToast = 39;
	
	public static final int FC_SaveNowTime = 40;
	public static final int FC_LoginType_DeviceId = 41;
	public static final int FC_LoginType_Qihoo = 42;
	public static final int FC_LoginType_UC = 43;
	public static final int FC_LoginType_WanDouJia = 44;
	public static final int FC_LoginType_Huawei = 46;
	public static final int FC_LoginType_Mi = 47;
	public static final int FC_LoginType_91 = 48;
	public static final int FC_LoginType_Lenovo = 49;
	public static final int FC_LoginType_Downjoy = 50;
	
	public static final int FC_GetMonth = 51;
	public static final int FC_GetDay = 52;
	
	public static final int FC_ForgetPwd = 53;
	public static final int FC_WP_MEM_512 = 54;
	
	public static final int FC_Update_Version = 63;
	
	
	
	/**
	 * Names of the payment methods offered for the current purchase. initMethod appends to it,
	 * showMethod clears, refills and prunes it, and FC_NotifyUserId reads it to decide whether to
	 * poke the Google billing handler, so its contents depend on the last purchase attempt.
	 */
	public static ArrayList<String> mAvailbleMethod = new ArrayList<String>();		
	
	/**
	 * Activity set by Init. Every branch that touches resources, starts activities or posts to the
	 * UI thread dereferences it, so nothing but the pure-value cases works before Init.
	 */
	private static Defence3D mContext = null;
	private static String m_androidId = null;
	private static String m_DisplayMetrics;
	
	/**
	 * Null until FC_NotifyUserId or setUserId supplies a value, so purchases started earlier pass
	 * null to the payment helpers.
	 */
	private static String  m_userId = null;
	
	
	   
	/**
	 * Must be called once with the game activity before any FuncCall. It caches the metrics string
	 * and ANDROID_ID so that FC_DisplayMetrics and FC_DeviceIdLogin return without touching the
	 * system again.
	 */
	public static void Init(Defence3D context)
	{
		mContext = context ;
		m_DisplayMetrics = getDisplayMetrics(mContext);
		m_androidId = Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Registers the device-ID login code with the Ideal bridge, passing no object.
		Ideal.AddJniObject(
				FC_LoginType_DeviceId,
				null);
		
		// Seeds the method list with an empty product ID, so outside CN on the Google_Amazon
		// channel it starts as Google_IAB and PaymentWall.
		initMethod(""); 

	}
	
	/**
	 * Returns only a store URL prefix; FC_Rate appends the package name to it. The
	 * installed-package probe chooses between an app deep link and the web page, and a missing
	 * package surfaces as NameNotFoundException, leaving packageInfo null.
	 */
	public static  String getAndroidUrl(Context mContext) 
	{
		String url;

		// Only the Samsung channel targets the Samsung store; every other channel value targets
		// Google Play.
		if(Defence3D.channelID.equals("Samsung")){
			PackageInfo packageInfo = null;
			try {
				packageInfo = mContext.getPackageManager().getPackageInfo(
						"com.sec.android.app.samsungapps", 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (packageInfo == null) {
				Log.i("ideal", "samsung appStore not installed");
				url = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
			} else {
				url = "samsungapps://ProductDetail/";
			}
		}
		else{
			PackageInfo packageInfo = null;
			try {
				packageInfo = mContext.getPackageManager().getPackageInfo(
						"com.android.vending", 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (packageInfo == null) {
				url = "https://play.google.com/store/apps/details?id="; // 电脑上打开googlePlay
			} else {
				url = "market://details?id="; // 手机打开googlePlay
			}
		}
		return url;
	}
	
	
	
	
	/**
	 * Runs the action for eID with an optional string argument and returns a result string, or
	 * null for codes that produce nothing, unknown codes and any exception thrown synchronously,
	 * because the whole switch is wrapped in a catch that discards errors. Work posted with
	 * runOnUiThread or a new Thread runs after this returns, so its result is never part of the
	 * return value.
	 */
	public static String FuncCall(int eID,final String value)
	{
		String os = null;
		try{
		switch (eID) {
		case FC_Visible:
			
			break;
		case FC_Channel:
			os = Defence3D.channelID;
			break;
		case FC_ShowBuySub:
			break;
		case FC_DisplayMetrics:
			os = m_DisplayMetrics;
			break;
		case FC_Version:
			// Any argument other than "code" selects the version name. A null argument throws here
			// and the call returns null.
			if(value.equals("code")) os = Defence3D.versionCode;
			else os = Defence3D.versionName;
			break;
		case FC_91Click:
			break;
		case FC_Email:
			// Captured into a final local so the UI-thread runnable can use it.
			final String channel = Defence3D.channelID;
			mContext.runOnUiThread(new Runnable() {
				public void run() {
	                
					try{
						String receiver = "";
						String theBody = "";

						String temp[] = value.split(";");

						if(temp.length < 3){
							theBody = value;
						} else {
							receiver = temp[0];
							theBody = temp[2];
						}

						String to[] = {receiver};
	                    String theSubject = channel + " star conquer back";
	                    
	                    final Intent myIntent = new Intent(Intent.ACTION_SEND);
	                    myIntent.setType("plain/text");
	                    myIntent.putExtra(Intent.EXTRA_EMAIL,to);
	                    myIntent.putExtra(Intent.EXTRA_SUBJECT,theSubject);
	                    myIntent.putExtra(Intent.EXTRA_TEXT,theBody);
	                    mContext.startActivity(myIntent);

		            }catch (Exception ex){
		            	
		            }                    
		        }
			});
			
			break;
		case FC_Score:
			break;
		case FC_MoreGame:
			break;
		case FC_Rate:
            mContext.runOnUiThread(new Runnable() {
				public void run() {
					String url = getAndroidUrl(mContext)+mContext.getPackageName();
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
	                
		        }
			});
			
			break;
		case FC_Language:
			break;
		case FC_PkGame:
			break;
		case FC_StateGame:
			// Only the exact argument "StateGaming" triggers the payment check; every other state
			// is ignored.
			if(value.equals("StateGaming")){
				paymentHelper.Instance().CheckPayment();
			}
			break;
		case FC_NUMScore:
			break;
		case FC_ChartBoost:
			break;
		case FC_ChartBoostBool:
			break;
		case FC_TalkingData:
			TDManager.Instance().CallFuncOnUIThread(value);
			break;
		case FC_BuyGem:
			
			// Expects "something#productId"; without a '#', temp[1] throws and the catch makes the
			// call return null without showing anything.
			String[] temp = value.split("#");
			
			String currentLanguage = mContext.getResources().getConfiguration().locale.getCountry();
			// The locale's country code, not its language, decides the route. In CN the Alipay VIP
			// flow is used when it supports the item; elsewhere the PaymentWall VIP flow is used
			// when it has a non-empty price. Either break leaves the switch and skips the method
			// dialog.
			if(currentLanguage.equals("CN")){
				if( alipayVIP.Instance().supportItem(temp[1]) )
				{
					alipayVIP.Instance().RequestPurchase(temp[1],getUserId());
					break;
				}	
			}else{
				
				if( !paymentWallVIP.Instance().getPrice(temp[1]).isEmpty() )
				{
					paymentWallVIP.Instance().RequestPayment(getUserId(),temp[1]);
					break;
				}
			}
			
			// Falls back to the general picker, passing the full original value so showMethod can
			// split out the product ID itself.
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showMethod(value);
				}
			});
			
			break;
		case FC_FacebookBind:
			break;
		case FC_DeviceIdLogin:
			os = m_androidId;
			break;
		case FC_FacebookLogin:
			break;
		case FC_FacebookLoginRequest:
			FacebookFragment.Instance().RequestLogin();
			break;
		case FC_OS_Version:
			// Uses the legacy string SDK field, giving for example "android 23".
			os = "android "+Build.VERSION.SDK;
			break;
		case FC_GET_uuid:
			String uuid = UUID.randomUUID().toString();
			// Drops the four hyphens of the 36-character random UUID by joining the five groups at
			// offsets 0-8, 9-13, 14-18, 19-23 and 24 onward, giving 32 hex characters.
			os = uuid.substring(0,8)+uuid.subSequence(9, 13)+uuid.substring(14,18)+uuid.subSequence(19, 23)+uuid.substring(24);
			break;
		case FC_Get_Region:
			os = mContext.getResources().getConfiguration().locale.getCountry();
			break;
		case FC_Get_Timezone:
			long rawOffset = TimeZone.getDefault().getRawOffset();
			// Integer division truncates toward zero, so a +5:30 zone (19,800,000 ms) yields "5"
			// and -3:30 yields "-3". The raw offset leaves out daylight saving.
			long time_zone = rawOffset/(1000 * 3600);
			os = Long.toString(time_zone);
			break;
		case FC_TalkingDataOnly:
			TDManager.Instance().SubmitTDEventOnly(value);
			break;
		case FC_Update_App:
			
			
			mContext.runOnUiThread(new Runnable() {
                
				@SuppressWarnings("deprecation")
				public void run() {
            		Uri uri = Uri.parse(value);
            		// Wraps the view intent in a chooser with an empty title, so the user picks
            		// which app opens the URI given as the argument.
            		Intent mIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "");
            		mContext.startActivity(mIntent);
	            }
	        });
			break;
			
			
		case FC_QQLogin:
			break;
		case FC_SinaLogin:
			break;
		case FC_GoogleLogin:
			break;
		case FC_IdealLogin:
			
			break;
		case FC_IdealRegister:
			break;
		case FC_BuyGemOK:
			if(value.equals("cube_300")){
				
			}
			if(value.equals("cube_100"))
			{
				
			}
			if(value.equals("cube_300"))
			{
				
			}
			if(value.equals("cube_500"))
			{
				
			}
			if(value.equals("cube_1200"))
			{
				
			}
			if(value.equals("cube_2500"))
			{
				
			}
			if(value.equals("cube_6500"))
			{
				
			}
			if(value.equals("cube_14000"))
			{
				
			}
			break;
		case FC_NotifyUserId:
			// Stored before anything else so that both the getUserId return value below and later
			// purchases see the new ID.
			setUserId(value);
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Message code 10 goes to the billing helper's handler only when Google_IAB is
					// in the current method list, which reflects the last initMethod or showMethod
					// run.
					if( contains(mAvailbleMethod, "Google_IAB"))
					{
						Message msg = new Message();
						msg.what = 10;
						msg.obj = "";
						IdealBillingHelper.Instance().mHandler.sendMessage(msg);
					}
				}
			});
			TapjoyHelper.instance().getPoint();			
			os = getUserId();
			break;
		case FC_CloseToast:
			break;
		case FC_OpenToast:
			mContext.startService(new Intent(mContext, ToastService.class));
			break;
		case FC_SaveNowTime:
			SaveNowTime(value);
			break;
		case FC_GetMonth:
			// Calendar.MONTH counts from 0, so March yields 2 + 1 = "3".
			os = String.valueOf(Calendar.getInstance().get(Calendar.MONTH)+1);
			break;
		case FC_GetDay:
			os = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
			break;
		case FC_ForgetPwd:
			
			
			// The request runs on a new thread so the network call stays off the UI thread. It
			// opens the argument URL, reads no body and closes; every error is dropped.
			new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                	HttpURLConnection conn = null;
                		URL url = new URL(value);
                		conn = (HttpURLConnection) url.openConnection();
                		conn.connect();
                		
                		
                		InputStream inputStream = conn.getInputStream();
	                	
	                	BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream));
	                	reader.close();
	                    
	                } catch (Exception e) {
	                }
	            }
			}).start();
			break;
		case FC_WP_MEM_512:
			// Returns "True" when Defence3D.m_bigMem is false and "False" when it is true.
			os = Defence3D.m_bigMem ? "False" : "True";
			break;
		case FC_Update_Version:
			
			// Needs exactly five ';'-separated fields: file name, download URL, MD5, patch size
			// and a second URL. Any other count does nothing, and a non-numeric size throws
			// NumberFormatException, caught so that the call returns null.
			String[] s_temp = value.split(";");
			if(s_temp.length == 5){
				String fileName = s_temp[0];
		    	String downUrl = s_temp[1];
		    	String md5 = s_temp[2];
		    	int patchSize = Integer.parseInt(s_temp[3]);
		    	String tempUrl = s_temp[4];
				smartHelper.instance().start(fileName,downUrl,md5,patchSize,tempUrl);
			}
			
			
			break;
		case FC_Facebook_share:
			
			// The share title comes from the app_name resource and the description from the
			// argument; caption is empty and link and picture are fixed.
			Bundle params = new Bundle();
			params.putString("name", mContext.getResources().getString(R.string.app_name));
			params.putString("caption", "");
		    params.putString("description", value);
		    params.putString("link", "https://link.example/share");
		    params.putString("picture", "https://media.example/shareImg/new.jpg");
		    FacebookFragment.Instance().RequestShare(params);
			
			break;
		case FC_Facebook_Invite:
			Bundle params2 = new Bundle();
			params2.putString("message", value);
			FacebookFragment.Instance().RequestInvite(params2);
			break;
		case FC_OpenAgreement:


			try{

				// The argument is parsed as a URI and opened with whatever app handles
				// ACTION_VIEW, the same as FC_OpenWeb.
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(value)));
					}
				});
			}catch (Exception ex){

			}

			break;
		case FC_Tapjoy:
			TapjoyHelper.instance().showTapjoyOffers();
			break;
		case FC_Blue_SMS:
			
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The three Blue codes call the LanreVan helper on the UI thread with a fixed
					// method name instead of the argument.
					LanreVanHelper.Instance().RequestSMSPayment("Blue_SMS");
				}
			});
			
			break;
		case FC_Blue_12Call:
		
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LanreVanHelper.Instance().RequestPayment("12 Call");
				}
			});
						
			break;
		case FC_Blue_TrueMoney:
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LanreVanHelper.Instance().RequestPayment("True Money");
				}
			});
									
			break;
		        
		case FC_LJ_Login_Test:
			
			break;
		case FC_LJ_Pay_Test:
					
			break;
		case FC_LJ_Login_Failed:
		
			break;
		case FC_LJ_Login_Success:
			
			break;
		case FC_LoginType_LJ:
			
			break;
		case FC_LJ_Pay_Failed:
			
			break;
		case FC_LJ_NEW_ROLE:
			
			break;
		case FC_LJ_LEVEL_UP:
			
			break;
		case FC_LJ_Pay_Success:
			
			break;
				
		case FC_OpenWeb:

			mContext.runOnUiThread(new Runnable() {

				public void run() {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(value)));

				}
			});
			break;
		case FC_UC_BackKey:
		
			break;
		case FC_Apps_Flyer_No:
		
			break;
		case FC_LoginType_DeviceId:
			
			
			break;
		case FC_Load_Data_V:

			//Resource downloading

			mContext.runOnUiThread(new Runnable() {

				public void run() {
					// Starts the download and then calls the helper's resume hook, in that order,
					// both on the UI thread.
					DataDownloaderHelper.instance().startLoad();
					DataDownloaderHelper.instance().onResume();
				}
			});


			break;
		case FC_load_Data_Finish:
			
			
			break;
		case FC_JPush_RegisterId:

			//JPush register id
			JPushActivity.instance().getRegisterId();
			break;
		case FC_Video_Ad_Watch:

			//Show advertisement
			Advertisement.instance().showAds();

			break;
		case FC_fa_mobile_register:
		
			break;
		default:
			break;
		}

	}catch(Exception ex){}
		
			
	
		return os;
	}
	/**
	 * Writes the current time in whole seconds as UTF-8 text to a file named by the argument in
	 * the app's data directory, replacing any earlier content. For example 1,700,000,000,123 ms is
	 * written as "1700000000". Any I/O error is ignored.
	 */
	public static void SaveNowTime(String sFileName )
	{
		String FilePath; 
		
		long timemillisec = System.currentTimeMillis();
		
		
		String pkName = mContext.getPackageName();
		// Builds the private data path by hand from the package name instead of asking the context
		// for it.
		FilePath = "/data/data/"+pkName;
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(FilePath + "/" + sFileName);
			OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-8");
			osw.write(""+timemillisec/1000);
			osw.flush();
			osw.close();
		} catch (Exception e) {

		}
		
	}
	/**
	 * Produces "width,height,xdpi,ydpi,density" from the application's display metrics, for
	 * example "1080,1920,420.0,420.0,2.625"; the dpi and density values print as floats.
	 */
	public static String getDisplayMetrics(Context cx)
    {
        String str = "";
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        
        str+=String.valueOf(dm.widthPixels);
        str+=",";
        str+=String.valueOf(dm.heightPixels);
        str+=",";
        str+=String.valueOf(dm.xdpi);
        str+=",";
        str+=String.valueOf(dm.ydpi);
        str+=",";
        str+=String.valueOf(dm.density);
        
        return str;
    }
	
	/**
	 * Expects the same "prefix#productId" string as FC_BuyGem; src[1] is the product ID passed to
	 * initMethod and to the SMS and Halo calls. With more than one method it shows a picker, with
	 * exactly one it pays at once, and with none it shows a toast.
	 */
	public static void showMethod(final String Str)
	{

		
		final String[] src = Str.split("#");

		
		
		// Cleared first because initMethod only appends; without this, methods from earlier
		// purchases would pile up and repeat.
		mAvailbleMethod.clear();
		initMethod(src[1]);
		Log.e("snake",Str);
		
		// Removals below change the shared mAvailbleMethod list, so they also change what
		// FC_NotifyUserId later sees.
		
		String[] disablePay = Str.split("\\|");
		
		// Each '|'-separated piece of the whole input that exactly matches a method name removes
		// that method, letting the caller hide methods it cannot use.
		for(int i=0;i<disablePay.length ;i++)//去掉不支持的支付方式
		{
			if( mAvailbleMethod.contains(disablePay[i]))
				mAvailbleMethod.remove(mAvailbleMethod.indexOf(disablePay[i]));
		}
		
		if(mAvailbleMethod.size() > 1)//可选支付方式多于1种
		{

			String msg = "";
			final String[] methodLabels = new String[mAvailbleMethod.size()];
			// Builds display labels next to the internal names. Only Google_IAB and the two 1Pay
			// entries get different text, and the click handler matches on these labels, so
			// renaming a label means changing the matching branch too.
			for(int h = 0; h < mAvailbleMethod.size(); h++)
			{
				if(mAvailbleMethod.get(h).equals("Google_IAB")){
					methodLabels[h] = "Google Wallet";
				}else if(mAvailbleMethod.get(h).equals("1Pay_Viettel")){
						methodLabels[h] = "1Pay Viettel SMS";
				}else if(mAvailbleMethod.get(h).equals("1Pay_MobiFone")){
						methodLabels[h] = "1Pay MobiFone SMS";
				}else if(mAvailbleMethod.get(h).equals("Blue_SMS")){
					methodLabels[h] = "Blue_SMS";
				}else if(mAvailbleMethod.get(h).equals("Blue_trueMoney")){
					methodLabels[h] = "Blue_trueMoney";
				}else if(mAvailbleMethod.get(h).equals("Blue_12Call")){
					methodLabels[h] = "Blue_12Call";
				}else{
					methodLabels[h] = mAvailbleMethod.get(h);
				}
				msg += mAvailbleMethod.get(h) + ", ";
			}
			
			Log.e("init","availbleMethod is more than one --------"+msg);
			
			new AlertDialog.Builder(mContext)
			.setTitle("Please Select Payment Method")
			.setSingleChoiceItems(methodLabels, -1, new DialogInterface.OnClickListener() {  
                public void onClick(DialogInterface dialog, int which) {
                	
                	if(which >= 0 )
                	{
                		
                		String selectedMethod = methodLabels[which];
                		
                		// Most branches forward the full input string, while AliPay gets the split
                		// array plus the user ID and the SMS branches get only the product ID.
                		if(selectedMethod.equals("Google Wallet")){
                					          
                			IdealBillingHelper.Instance().RequestPurchase(Str);

                		} else if( selectedMethod.equals("FortumoSMS")){
                			Toast.makeText(mContext, "This Method is unavailable",Toast.LENGTH_SHORT).show();
                		} else if(selectedMethod.equals("Samsung")){
                			PaymentHelper.Instance().RequestPurechase(Str);
                		} else if(selectedMethod.equals("Fortumo")){
                			Intent intent = new Intent();
                			intent.setClass(mContext, RequestPayment.class);
                			intent.putExtra("PID", Str);
                			mContext.startActivity(intent);
                		} else if(selectedMethod.equals("AliPay")){
                			AliPayHelper.Instance().RequestPurchase(src,getUserId());
                		} else if(selectedMethod.equals("PaymentWall")){
                			PaymentWallHelper.Instance().RequestPayment(Str);
                		}else if( selectedMethod.equals("INet") ){
                			VEPayHelper.Instance().RequestPayment();
                		}else if( selectedMethod.equals("1Pay Viettel SMS")){
                			VEPayHelper.Instance().SendSMS(src[1],"Viettel");
                		}else if( selectedMethod.equals("1Pay MobiFone SMS")){
                			VEPayHelper.Instance().SendSMS(src[1],"MobiFone");
                		}else if( selectedMethod.equals("Halo")){
                			HaloHelper.Instance().RequestPayment(Str);
                		}else if( selectedMethod.equals("MOL")){
                			MOLHelper.Instance().RequestPurchase("");
                		}else if(selectedMethod.equals("Blue_SMS")){
                			LanreVanHelper.Instance().RequestSMSPayment(Str);
                		}else if(selectedMethod.equals("Blue_trueMoney")){
                			LanreVanHelper.Instance().RequestPayment("True Money");
                		}else if(selectedMethod.equals("Blue_12Call")){
                			LanreVanHelper.Instance().RequestPayment("12 Call");
                		}
                	}
            		
                    dialog.dismiss();
                }
            } )
            .setNegativeButton("cancel", null)
            .show();
		
		}
		else if(mAvailbleMethod.size() == 1) //可选支付方式只有1种
		{
			
			// The single remaining method is paid for without asking; note that Halo gets only the
			// product ID here, while the dialog path passes the full string.
			String method = mAvailbleMethod.get(0);
			Log.e("init","availbleMethod is only one ------- "+method);
			
			if(method.equals("Google_IAB"))
            {
                IdealBillingHelper.Instance().RequestPurchase(Str);
            }
            else if(method.equals("Samsung"))
            {
                PaymentHelper.Instance().RequestPurechase(Str);
            }
            else if( method.equals("FortumoSMS")){
            	 Toast.makeText(mContext, "Fortumo SMS Method is unavailable",Toast.LENGTH_SHORT).show();
            }
            else if(method.equals("Fortumo"))
            {
                Intent intent = new Intent();
                intent.setClass(mContext, RequestPayment.class);
                
                intent.putExtra("PID", Str);
        		
                mContext.startActivity(intent);
            }
            else if(method.equals("AliPay"))
            {
            	AliPayHelper.Instance().RequestPurchase(src,getUserId());
            }
            else if(method.equals("PaymentWall"))
            {
            	PaymentWallHelper.Instance().RequestPayment(Str); 
            }
            else if(method.equals("INet"))
            {
            	VEPayHelper.Instance().RequestPayment();  
            }
            else if(method.equals("1Pay_Viettel")){
            	VEPayHelper.Instance().SendSMS(src[1],"Viettel");  
            }
            else if(method.equals("1Pay_MobiFone")){
            	VEPayHelper.Instance().SendSMS(src[1],"MobiFone");  
            }
            else if( method.equals("Halo")){
            	HaloHelper.Instance().RequestPayment(src[1]);  
            }
            else if( method.equals("MOL")){
            	MOLHelper.Instance().RequestPurchase("");  
            }
			
		}
		else //没有可用的支付方式
		{
			 Toast.makeText(mContext, "No payment is supported",Toast.LENGTH_SHORT).show();
		}
		

		
	}
	
	/**
	 * Appends the methods allowed for the current Defence3D.channelID, the locale's country code
	 * and product ID pid, without clearing the list. For example, on the Google_Amazon channel
	 * outside CN, "cube_500" adds Google_IAB, PaymentWall and Fortumo, while in VN "cube_vie" adds
	 * MOL and INet. An unrecognised channel adds nothing, which leads showMethod to its "No
	 * payment is supported" toast.
	 */
	private static void initMethod(String pid)
	{
		String channel_id = Defence3D.channelID;
		
		String region = mContext.getResources().getConfiguration().locale.getCountry();
	    
	    if( channel_id.equals("Fortumo"))
	    {
	    	mAvailbleMethod.add("Fortumo");
	    }
	    else if( channel_id.equals("Google_Amazon") || channel_id.equals("Google_baidu") || channel_id.equals("neice"))
	    {
	    	if( region.equals("CN") )
        	{
            	mAvailbleMethod.add("AliPay");
        	}
        	else
        	{
        		if(pid.equals("cube_vie")){
        			mAvailbleMethod.add("MOL");
        		}else{
        			mAvailbleMethod.add("Google_IAB");
        			mAvailbleMethod.add("PaymentWall");
        		}
        		
        		if(pid.equals("cube_500")){
        			mAvailbleMethod.add("Fortumo");
        		}
        		
        		// endsWith also accepts a lowercase "vn" ending, besides the exact uppercase code.
        		if( region.equals("VN") || region.endsWith("vn") ) {
        			if( pid.equals("cube_vie"))
           			mAvailbleMethod.add("INet");
        	    }
        	    if( region.equals("TH") || region.endsWith("th")){
        	    	if(pid.equals("cube_vie") ) {
        	    	}

        	    }
        	    		    
        	}
	    }
	    else if(channel_id.equals("Google_IPay")){
	    	
	    	if(region.equals("CN")){
        		mAvailbleMethod.add("IPay");
        	}
	    	else{
	    		mAvailbleMethod.add("Google_IAB");
	    	}
	    	
	    }
	    else if(channel_id.equals("Samsung")){

        	if(region.equals("CN")){
        		mAvailbleMethod.add("AliPay");
        		mAvailbleMethod.add("Samsung");
        	}
        	else{
        		mAvailbleMethod.add("Samsung");
        	}
	    }

	}

	/**
	 * Stores the user ID that FC_BuyGem and showMethod pass to the Alipay helpers; FC_NotifyUserId
	 * sets it from the engine.
	 */
	public static void setUserId(String userId)
	{
		m_userId = userId;
	}

	public static String getUserId()
	{
		return m_userId;
	}
	
	/**
	 * Linear scan by equals that logs the list size on every call. It returns false for an empty
	 * list and for a null str.
	 */
	private static boolean contains(ArrayList<String> methods ,String str)
	{
		Log.d("init", "init " + methods.size());
		for(int i =0 ;i < methods.size() ;i++)
		{
			if(methods.get(i).equals(str))
			{
				return true;
			}
		}
		
		return false;
	}


	/**
	 * Second group of request codes. Some, such as FC_TapjoyOK, FC_Apps_Flyer and the ad-ready and
	 * recording codes, have no case in FuncCall and fall to the default branch, returning null.
	 */
	public static final int FC_TapjoyOK = 202;
	public static final int FC_Tapjoy = 201;


	public static final int FC_Blue_12Call = 207;
	public static final int FC_Blue_SMS = 206;
	public static final int FC_Blue_TrueMoney = 208;

	public static final int FC_LJ_Login_Test = 209;
	public static final int FC_LJ_Pay_Test = 212;
	public static final int FC_LJ_Login_Failed = 210;
	public static final int FC_LJ_Login_Success = 211;
	
	public static final int FC_LJ_Pay_Failed = 213;
	public static final int FC_LJ_Pay_Success = 217;
	public static final int FC_LJ_NEW_ROLE = 215;
	public static final int FC_LJ_LEVEL_UP = 216;

	public static final int FC_LoginType_LJ = 214;
	public static final int FC_OpenWeb = 204;
	public static final int FC_UC_BackKey = 203;
	public static final int FC_Apps_Flyer = 205;
	public static final int FC_Apps_Flyer_No = 64;

	public static final int FC_Screen_Ad_Watch = 302;


	public static final int FC_Facebook_share = 105;
	public static final int FC_Facebook_share_success = 107;

	public static final int FC_Facebook_Invite = 106;
	public static final int FC_Facebook_Invite_success = 108;


	public static final int FC_StartRecord = 101;
	public static final int FC_StopRecord = 102;
	public static final int FC_ShowWatchView = 103;
	public static final int FC_Set_Facebook_share = 104;
	public static final int FC_JPush_RegisterId = 254;
	public static final int FC_JPush_RegisterId_Ready = 255;
	public static final int FC_Video_Ad_Watch = 300;
	public static final int FC_Video_Ad_Ready = 301;
	public static final int FC_Screen_Ad_Ready = 303;
	public static final int FC_OpenAgreement = 100;
	public static final int FC_Load_Data_V = 61;//Resource downloading
	public static final int FC_load_Data_Finish = 62;
	public static final int FC_fa_mobile_register = 1000;
	
	
	/**
	 * Builds an 18-character numeric order ID: the local time as yyyyMMddHHmmss (14 digits)
	 * followed by four random digits from 0 to 9. Two calls within the same second differ only by
	 * those digits, 10,000 possibilities.
	 */
	public static String getOrderId(){
		 SimpleDateFormat sdf;
		 sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		 Date curDate =new Date(System.currentTimeMillis());
		 String str = sdf.format(curDate);
		 Random r = new Random();

		 for(int i = 0; i < 4; i++)
			 str += ""+ r.nextInt(10);

		 return str;

		}

}
