/*
 * Starts a HaloPay purchase for a product id and builds the signed order that goes with it. A
 * single instance comes from Instance(), which also fills the country-to-currency table, and Init
 * must then supply the Activity before isSupport or RequestPayment run. RequestPayment takes the
 * product id from the order string, startPay creates an order number, and genUrl looks up the
 * currency and local price from the device locale. genUrl then applies overrides from an optional
 * cpinfo file on external storage, builds and signs a JSON order, and hands the resulting
 * parameter string to HaloPay.startPay.
 */
package com.Fenrovio;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.CalleNo.CalleNo;
import com.halopay.HaloPay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class HaloHelper {
	private static HaloHelper mHelper = null;
	/**
	 * Maps locale country codes to currency codes; it is filled only on the first Instance() call,
	 * so getCurrency returns null for every country until then.
	 */
	private static HashMap<String, String> currencyMap = new HashMap<String, String>();
	private String cppublickey = null;
	private String cporderid = null;
    
    private Activity mActivity = null;
    /**
     * The first call creates the helper and adds the ten currency entries; later calls return the
     * same object without touching the map.
     */
    public static HaloHelper Instance(){
    	if (mHelper == null){
    		mHelper = new HaloHelper();
    		currencyMap.put("MY", "MYR");
    		currencyMap.put("TH", "THB");
    		currencyMap.put("VN", "VND");
    		currencyMap.put("ID", "IDR");
    		currencyMap.put("SG", "SGD");
    		currencyMap.put("PH", "PHP");
    		currencyMap.put("IN", "INR");
    		currencyMap.put("HK", "HKD");
    		currencyMap.put("KR", "KRW");
    		currencyMap.put("TW", "TWD");
    	}
    	return mHelper;
    }
    
    /**
     * mActivity is dereferenced by isSupport and genUrl, so calling either before Init throws
     * NullPointerException.
     */
    public void Init(Activity act){
    	mActivity = act;
    	Locale currentLocale = Locale.getDefault();
    	currentLocale.getLanguage();
    	String countryCode = currentLocale.getCountry();  
    	
    	getCurrency(countryCode);
    }
    
	/**
	 * Uses the resource configuration locale, not Locale.getDefault as Init does; e.g. country
	 * "TH" gives "THB" and true, while "US" gives null and false.
	 */
	public Boolean isSupport() {
		String countryCode = mActivity.getResources().getConfiguration().locale.getCountry();	
		String currency = getCurrency(countryCode);
    	return currency != null && !currency.isEmpty();
	}

	/**
	 * Expects '#'-separated text whose second field is the product id, e.g. "x#cube_500" buys
	 * "cube_500"; text with no '#' throws ArrayIndexOutOfBoundsException.
	 */
	public void RequestPayment(String order) {
		String[] o = order.split("#");
		startPay(o[1]);
	}
	
	/**
	 * A 14-digit second-resolution stamp followed by an unpadded 0–999 random number, so results
	 * are 15 to 17 characters long.
	 */
	private String GetOrderNo(){		
		SimpleDateFormat dateFormat	= new SimpleDateFormat("yyyyMMddHHmmss");
	    Date date = new Date();
	    String key = dateFormat.format(date);
	    Random r = new Random();
	    key += r.nextInt(1000);
	    return key;
	}
	
	/**
	 * Maps the six product ids to 1–6 and anything else to 0.
	 */
	private int GetWaresId(String PID){	
		if (PID.equals("cube_100")){
			return 1;
		}else if (PID.equals("cube_500")){
			return 2;
		}else if (PID.equals("cube_1200")){
			return 3;
		}else if (PID.equals("cube_2500")){
			return 4;
		}else if (PID.equals("cube_6500")){
			return 5;
		}else if (PID.equals("cube_14000")){
			return 6;
		}
		return 0;
	}
	
	/**
	 * The currency must be non-null because getMoney calls equals on it, so unsupported locales
	 * should be rejected by isSupport first. The price is truncated by the int cast, e.g. MYR
	 * "cube_500" 16.35 becomes 16.
	 */
	private String genUrl(String item, String cporderid){
		String countryCode = mActivity.getResources().getConfiguration().locale.getCountry();	
		String currency = getCurrency(countryCode);
		int price = (int) getMoney(currency, item);
		String cpprivatekey = null;
		String sign = null;
		
		// holds the file content until replaced by the signed JSON
		String rContent = readFileFromSDCard("cpinfo");
        
		// A missing file gives null, which parseMap turns into an empty map, so every value below
		// falls back to its default.
		HashMap<String,String> paramsMap = parseMap(rContent);
		cppublickey = TextUtils.isEmpty(paramsMap.get("publicKey")) ? Configs.PUBLIC_KEY : paramsMap.get("publicKey");
		JSONObject obj = new JSONObject();
		// Any exception in this block is swallowed: rContent then keeps the raw file text (or
		// null), sign stays null, and both are still concatenated into the result.
		try {
			String appid = TextUtils.isEmpty(paramsMap.get("appid")) ? Configs.APP_ID : paramsMap.get("appid");
			
			obj.put("appid", appid);
			obj.put("waresid", 1);//int
			// A cporderid in the file replaces the generated order number for this order.
			cporderid =	!TextUtils.isEmpty(paramsMap.get("cporderid")) ? paramsMap.get("cporderid") : cporderid;
	    	obj.put("cporderid", cporderid);
	    	// A non-numeric price in the file throws NumberFormatException here, which skips the
	    	// rest of the block.
	    	price = TextUtils.isEmpty(paramsMap.get("price")) ? price : Integer.parseInt(paramsMap.get("price"));
	    	obj.put("price", price);//int
	    	String appuserid = paramsMap.get("appuserid");
	    	if(!TextUtils.isEmpty(appuserid)){
	    	obj.put("appuserid", appuserid);//可选
	    	}
	    	cpprivatekey = TextUtils.isEmpty(paramsMap.get("cpprivatekey")) ? Configs.PRIVATE_KEY : paramsMap.get("cpprivatekey");
	    	String cpprivateinfo = CalleNo.getUserId();
	    	obj.put("cpprivateinfo", cpprivateinfo);	//可选
	    	String notifyurl= paramsMap.get("notifyurl");
	    	
	    	if (!TextUtils.isEmpty(notifyurl)){
	    		obj.put("notifyurl", notifyurl);
	    	}
	    	obj.put("currency", currency);
	    	// org.json drops the key when the value is null, so an id that getName does not know
	    	// leaves out waresname.
	    	obj.put("waresname", getName(item));
	    	// The signature is computed over exactly this JSON text, so nothing may change it
	    	// after signing.
	    	rContent = obj.toString();
	    	sign = RSAHelper.signForPKCS1(rContent, cpprivatekey);
			} catch (Exception e) {
			}
	    String signType ="RSA";
	    // The result has the form "transdata=<json>&sign=<sig>&signtype=RSA", with the values
	    // appended as they are.
	    String wholeParams="transdata="+rContent+"&sign="+sign+"&signtype="+signType;
	    return wholeParams;
	}
	
    /**
     * Splits on '&' and then at the first '=', so "appid=12&price=5" gives {appid=12, price=5} and
     * values may contain '='. A duplicate key keeps its last value. A segment without '=' makes
     * substring throw StringIndexOutOfBoundsException, which escapes genUrl because parseMap runs
     * outside its try.
     */
    private HashMap<String,String> parseMap(String requestString)  {
    	   HashMap<String,String> parameters=new HashMap<String,String>();
    	   if(!TextUtils.isEmpty(requestString)){
    	      String[] requests=requestString.split("&");
    	      for (String request:requests) {
    		 int i=request.indexOf("=");
    		 String key=request.substring(0,i);
    		 String value=request.substring(i+1);
    		 parameters.put(key,value);
    	      }
    	   }
    	   return parameters;
    	}
	
	/**
	 * Each call creates a new order number, unless the cpinfo file supplies cporderid.
	 */
	private void startPay(String item) {
		HaloPay.startPay(mActivity, genUrl(item, GetOrderNo()));
	}

	/**
	 * Reads the file from a .halopay folder at the root of external storage and joins its
	 * non-blank lines with no separator, so pairs on separate lines must still end with '&'. It
	 * returns null when storage is not mounted, the file is missing or reading fails; an existing
	 * file with no text gives "".
	 */
	private static String readFileFromSDCard(String fileName){
		String sDStateString = Environment.getExternalStorageState();
		String Result = "";
		if(sDStateString.equals(Environment.MEDIA_MOUNTED)){
		    try{
		        File SDFile = Environment.getExternalStorageDirectory();
		        String filePath = SDFile.getAbsolutePath() + File.separator + ".halopay" + File.separator  + fileName;
		        File myFile = new File(filePath);
		        if (myFile.exists()) {
		            FileInputStream fIn = new FileInputStream(myFile);
		            InputStreamReader isr = new InputStreamReader(fIn);
		            BufferedReader bufReader = new BufferedReader(isr);
		             
		            String readString = "";
		            while ((readString = bufReader.readLine()) != null) {
		                if (readString.trim().length() > 0) {
		                	Result += readString;
		                }   
		            }
		            fIn.close();
		            return Result;
		        }
		    }catch (Exception e){
		    }
		}
		return null;
	}
	
	/**
	 * Covers eight ids, including "cube_200" and "cube_400", which getMoney does not price; any
	 * other id gives null.
	 */
	private String getName(String pid){
		if (pid.equals("cube_100")){
			return "100 cube";
		}else if (pid.equals("cube_200")){
			return "200 cube";
		}else if (pid.equals("cube_400")){
			return "400 cube";
		}else if (pid.equals("cube_500")){
			return "500 cube";
		}else if (pid.equals("cube_1200")){
			return "1200 cube";
		}else if (pid.equals("cube_2500")){
			return "2500 cube";
		}else if (pid.equals("cube_6500")){
			return "6500 cube";
		}else if (pid.equals("cube_14000")){
			return "14000 cube";
		}
    	return null;
	}
	
	private String getCurrency(String country){
		return currencyMap.get(country);
	}

	/**
	 * Prices are chosen by currency first, then by product id; e.g. THB "cube_1200" gives 325.44,
	 * which genUrl truncates to 325.
	 */
	private double getMoney(String currency, String item){
		if (currency.equals("MYR")){
			if (item.equals("cube_100")){
				return 3;
			}else if (item.equals("cube_500")){
				return 16.35;
			}else if (item.equals("cube_1200")){
				return 35;
			}else if (item.equals("cube_2500")){
				return 65.51;
			}else if (item.equals("cube_6500")){
				return 165;
			}else if (item.equals("cube_14000")){
				return 327.67;
			}
		}else if(currency.equals("IDR")){
			if (item.equals("cube_100")){
				return 11000;
			}else if (item.equals("cube_500")){
				return 66000;
			}else if (item.equals("cube_1200")){
				return 116383;
			}else if (item.equals("cube_2500")){
				return 232883;
			}else if (item.equals("cube_6500")){
				return 590711;
			}else if (item.equals("cube_14000")){
				return 1164883;
			}
		}else if(currency.equals("INR")){
			if (item.equals("cube_100")){
				return 62;
			}else if (item.equals("cube_500")){
				return 311.32;
			}else if (item.equals("cube_1200")){
				return 623.27;
			}else if (item.equals("cube_2500")){
				return 1300;
			}else if (item.equals("cube_6500")){
				return 3041.31;
			}else if (item.equals("cube_14000")){
				return 6238.28;
			}
		}else if(currency.equals("SGD")){
			if (item.equals("cube_100")){
				return 2.68;
			}else if (item.equals("cube_500")){
				return 6.42;
			}else if (item.equals("cube_1200")){
				return 12.54;
			}else if (item.equals("cube_2500")){
				return 25.08;
			}else if (item.equals("cube_6500")){
				return 63.19;
			}else if (item.equals("cube_14000")){
				return 125.47;
			}
		}else if(currency.equals("THB")){
			if (item.equals("cube_100")){
				return 32.1;
			}else if (item.equals("cube_500")){
				return 171.2;
			}else if (item.equals("cube_1200")){
				return 325.44;
			}else if (item.equals("cube_2500")){
				return 651.21;
			}else if (item.equals("cube_6500")){
				return 1609.77;
			}else if (item.equals("cube_14000")){
				return 3257.37;
			}
		}else if(currency.equals("VND")){
			if (item.equals("cube_100")){
				return 21000;
			}else if (item.equals("cube_500")){
				return 105289;
			}else if (item.equals("cube_1200")){
				return 212000;
			}else if (item.equals("cube_2500")){
				return 425000;
			}else if (item.equals("cube_6500")){
				return 1060209;
			}else if (item.equals("cube_14000")){
				return 2130000;
			}
		}else if(currency.equals("HKD")){
			if (item.equals("cube_100")){
				return 7.68;
			}else if (item.equals("cube_500")){
				return 39;
			}else if (item.equals("cube_1200")){
				return 99;
			}else if (item.equals("cube_2500")){
				return 160;
			}else if (item.equals("cube_6500")){
				return 387.56;
			}else if (item.equals("cube_14000")){
				return 775.19;
			}
		}else if(currency.equals("KRW")){
			if (item.equals("cube_100")){
				return 1100;
			}else if (item.equals("cube_500")){
				return 5400;
			}else if (item.equals("cube_1200")){
				return 11000;
			}else if (item.equals("cube_2500")){
				return 21500;
			}else if (item.equals("cube_6500")){
				return 55000;
			}else if (item.equals("cube_14000")){
				return 108000;
			}
		}else if(currency.equals("TWD")){
			if (item.equals("cube_100")){
				return 30;
			}else if (item.equals("cube_500")){
				return 150;
			}else if (item.equals("cube_1200")){
				return 299;
			}else if (item.equals("cube_2500")){
				return 599;
			}else if (item.equals("cube_6500")){
				return 1500;
			}else if (item.equals("cube_14000")){
				return 3000;
			}
		}else if(currency.equals("PHP")){
			if (item.equals("cube_100")){
				return 45;
			}else if (item.equals("cube_500")){
				return 222.83;
			}else if (item.equals("cube_1200")){
				return 446.10;
			}else if (item.equals("cube_2500")){
				return 892.65;
			}else if (item.equals("cube_6500")){
				return 2195.73;
			}else if (item.equals("cube_14000")){
				return 4465.05;
			}
		}

		// Reached for any currency or product id not listed above; as an int it stays 999999999.
		return 999999999;
	}
}
