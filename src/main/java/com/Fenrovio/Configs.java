/*
 * Holds static, mutable defaults for the app id, RSA keys and notify URL; HaloHelper falls back to
 * the first three when its cpinfo file omits them.
 */
package com.Fenrovio;

public class Configs {
	
	public static String APP_ID = "YOUR_APP_ID";
	public static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
	public static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNPUl8HWEef3/ABbo8tK+ZRTqtUiwvgudYv4I2EZJAIJgcqIOhR4Kip6eXvFjWvjhXd9wJBXgfQWuoRHqH7cVS01gpm4DkP5Ry4ZbDqeRFtmGT5ktxtOsSFQTJxnVMJnCu7wPh2xVyP3eKjOOzo4p3lDQWiizF80eNKsliRHJKHwIDAQAB";
	public static String NOTIFY_URL = null;

}
