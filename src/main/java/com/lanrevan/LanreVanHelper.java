/*
 * Starts carrier and cash-card payments through the payment client and reports each new order to a
 * remote order server. init must run first: it stores the Activity in a static field that both
 * payment methods pass on, and registers the login callback. Each payment method takes a fresh
 * order id from CalleNo, starts the payment with the shared handler as the result receiver, and
 * then calls SaveOrder, which sends the order over HTTP on a background thread. All state is
 * static, so every caller shares one Activity and one handler.
 */
package com.lanrevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.CalleNo.CalleNo;
import com.lanrevan.interfaceClass.BlueInitCallback;
import com.lanrevan.interfaceClass.BlueMessage;
import com.lanrevan.pay.LanreVan;
import com.lanrevan.pay.Client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LanreVanHelper {
	private static String TAG = "LanreVan";
	private static LanreVanHelper mHelper = new LanreVanHelper();
	private static Activity mActivity = null;
	private static String m_pid = "";
	private static String m_orderid = "";
	
	public static LanreVanHelper Instance(){
		if(mHelper == null)
			mHelper = new LanreVanHelper();
		return mHelper;
	}
	
	/**
	 * Passed to Client.init. It only logs the login outcome: "200" is logged as success, "404" as
	 * failure, and any other code is logged with its description.
	 */
	private static BlueInitCallback m_initCallback = new BlueInitCallback(){
		@Override
		public void initComplete(String loginResult, String resultDesc) {
			if ("200".equals(loginResult)) {
				Log.e(TAG, "User Login Success!");
			}else if ("404".equals(loginResult)) {
				Log.e(TAG, "User Login Failed!");
			}
			else
				Log.e(TAG, "Fail! The code is:" + loginResult + " desc is:"
						+ resultDesc);	
		} 
	};
	
	/**
	 * Call before either payment method, because both read mActivity. Landscape mode is set only
	 * after the client has been initialised.
	 */
	public void init(Activity act)
	{
		mActivity = act;
		Client.init(mActivity, m_initCallback);
		LanreVan.setLandscape(true);
	}

	/**
	 * Starts an SMS payment for a new order id and then records that order. The pid is null, so
	 * the saved request carries no pid parameter.
	 */
	public void RequestSMSPayment(String value)
	{
		String orderid = CalleNo.getOrderId(); 
				
		LanreVan.payBySMS(mActivity, m_handler, orderid, 0, 0, null, true);
		
		SaveOrder(orderid, CalleNo.getUserId(), null , "LanreVanCard");
	
	}
	
	/**
	 * The card channel is chosen by an exact, case-sensitive match: "True Money" becomes
	 * "TrueMoney" and "12 Call" becomes "12Call". For any other value no payment starts, but
	 * SaveOrder still records the new order id. A null value throws NullPointerException at
	 * equals.
	 */
	public void RequestPayment(String value)
	{
		String methods[] = {
			"True Money", "12 Call"
		};
		
		String orderid = CalleNo.getOrderId(); 
		
		if(value.equals(methods[0]))
		{
			LanreVan.payByCashcard(mActivity, m_handler, CalleNo.getUserId(), orderid, "", "TrueMoney", "", null);
			
		}else if(value.equals(methods[1]))
		{
			LanreVan.payByCashcard(mActivity, m_handler, CalleNo.getUserId(), orderid, "", "12Call", "", null);
		}
		
		SaveOrder(orderid, CalleNo.getUserId(), null , "LanreVanCard");
		
	}
	
	/**
	 * Sends the order on a new thread so the caller's thread does no network work. Any exception
	 * is printed and never reaches the caller.
	 */
	private void SaveOrder(final String orderid, final String userId, final String pid, final String method)
	{
		new Thread(new Runnable() {
			URL url = null;
			HttpURLConnection connection = null;
			
			
			public void run() {
				try {
					// The base URL comes from the system property "lanrevan.orderServer", with a
					// built-in default. Each parameter is URL-encoded as UTF-8. String.valueOf
					// turns a null order id, user id or method into the text "null" instead of
					// throwing.
					String url_str = System.getProperty("lanrevan.orderServer", "http://203.0.113.10:8080") + "/LanreVan/Request?orderid="
								+URLEncoder.encode(String.valueOf(orderid), "UTF-8")
								+"&uid="+URLEncoder.encode(String.valueOf(userId), "UTF-8");
					
					// pid is appended only when non-null. Both callers pass null.
					if(pid != null )
						url_str += "&pid=" + URLEncoder.encode(pid, "UTF-8");
					
					url_str += "&method=" + URLEncoder.encode(String.valueOf(method), "UTF-8");

					url = new URL(url_str);
					
					connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					
					InputStreamReader in = new InputStreamReader(connection.getInputStream());
					
					BufferedReader bufReader = new BufferedReader(in);
					
					String inputLine = "";
					StringBuffer strBuffer = new StringBuffer("");
					
					int responseCode = connection.getResponseCode();
					
					InputStreamReader readerError = null ;
					
					if (responseCode >= 400) {

						readerError = new InputStreamReader(connection.getErrorStream());

					} else {

						in = new InputStreamReader(connection.getInputStream());
					}
					
					while ((inputLine = bufReader.readLine()) != null) {
						strBuffer.append(inputLine);
					}
					
					
		
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		}).start();
		
	}
	
	/**
	 * Receives payment results. msg.obj is cast to BlueMessage, so any other object type throws
	 * ClassCastException. The no-argument Handler constructor binds to the Looper of the thread
	 * that first initialises this class.
	 */
	private static Handler m_handler = new Handler() {

		public void handleMessage(Message msg) {
			BlueMessage blueMessage = (BlueMessage) msg.obj;

			Log.e(TAG, "code:" + blueMessage.getCode() + " price:"
					+ blueMessage.getPrice() + " description:"
					+ blueMessage.getDesc());
		}

	};
}
