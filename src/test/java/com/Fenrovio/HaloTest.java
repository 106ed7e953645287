/*
 * Robolectric tests of the order text logged under HaloPay. With a key file on external storage,
 * the text is signed with SHA1withRSA. Without one, the sign is the text null. Price and currency
 * follow the device locale.
 */
package com.Fenrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.melsaDex.Snake.Launch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class HaloTest {
	/**
	 * Key file read during payment; it is deleted after each test, so the unsigned case never sees
	 * a key.
	 */
	private final File cpinfo = new File(Environment.getExternalStorageDirectory(), ".halopay/cpinfo");

	@After
	public void removeCpinfo() {
		cpinfo.delete();
	}

	/**
	 * Requests payment and returns the first HaloPay log entry with its startPay prefix cut off.
	 */
	private static String pay(String order) {
		HaloHelper.Instance().RequestPayment(order);
		String sent = Launch.logs("HaloPay").get(0);
		return sent.substring("startPay ".length());
	}

	@Test
	@Config(qualifiers = "th-rTH")
	public void haloGetsASignedThaiOrder() throws Exception {
		Launch.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A fresh RSA key each run; getEncoded gives PKCS#8 bytes, the form RSAHelper.signForPKCS1
		// decodes from Base64.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		cpinfo.getParentFile().mkdirs();
		Files.write(cpinfo.toPath(), ("appid=A1&cpprivatekey="
				+ Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded())).getBytes());

		// Splitting on either marker yields transdata=JSON, the Base64 signature and the sign
		// type, in that order.
		String[] parts = pay("x#cube_100").split("&sign=|&signtype=");
		assertEquals("RSA", parts[2]);
		JSONObject trans = new JSONObject(parts[0].substring("transdata=".length()));
		assertEquals(32, trans.getInt("price"));
		assertEquals("THB", trans.getString("currency"));
		assertEquals("A1", trans.getString("appid"));
		// Verifies the signature over the JSON text alone, without the transdata= prefix.
		Signature verify = Signature.getInstance("SHA1withRSA");
		verify.initVerify(keys.getPublic());
		verify.update(parts[0].substring("transdata=".length()).getBytes(StandardCharsets.UTF_8));
		assertTrue(verify.verify(Base64.getDecoder().decode(parts[1])));
	}

	@Test
	@Config(qualifiers = "ms-rMY")
	public void withoutCpinfoTheOrderIsUnsignedAndPricedByCurrency() throws Exception {
		Launch.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String sent = pay("x#cube_500");
		// Without a key file the sign field is the literal null, while signtype stays RSA.
		assertTrue(sent, sent.endsWith("&sign=null&signtype=RSA"));
		JSONObject trans = new JSONObject(sent.substring("transdata=".length(), sent.indexOf("&sign=")));
		assertEquals(16, trans.getInt("price"));
		assertEquals("MYR", trans.getString("currency"));
		assertEquals("YOUR_APP_ID", trans.getString("appid"));
	}
}
