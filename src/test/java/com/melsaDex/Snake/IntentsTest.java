/*
 * Tests the intents the game starts for email, rating, update, web and agreement calls. Each call
 * goes through CalleNo.FuncCall, and next() reads the activity the game asked Android to start.
 * The rate tests install store packages in the shadow package manager and change the static
 * channel to show which store link is chosen.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.CalleNo.CalleNo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentsTest {
	private static Intent next(Defence3D game) {
		return shadowOf(game).getNextStartedActivity();
	}

	private static String rate(Defence3D game) {
		CalleNo.FuncCall(CalleNo.FC_Rate, null);
		Intent view = next(game);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	/**
	 * Registers the package so the game sees that store as installed.
	 */
	private static void install(Defence3D game, String name) {
		PackageInfo store = new PackageInfo();
		store.packageName = name;
		shadowOf(game.getPackageManager()).installPackage(store);
	}

	@Test
	public void emailGoesToReceiverWithSubjectAndBody() {
		Defence3D game = Launch.start();
		// Three fields: the first is the receiver and the third the body; the subject is built
		// from the channel, not from the argument.
		CalleNo.FuncCall(CalleNo.FC_Email, "me@mail.example;x;Hello");
		Intent mail = next(game);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"me@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Google_Amazon star conquer back", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));

		// With only two fields the receiver is empty and the whole string, semicolon included,
		// becomes the body.
		CalleNo.FuncCall(CalleNo.FC_Email, "just;a body");
		mail = next(game);
		assertArrayEquals(new String[] {""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("just;a body", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensStorePageOnTheWeb() {
		Defence3D game = Launch.start();
		// With no store app installed the link is the web page.
		assertEquals("https://play.google.com/store/apps/details?id=com.melsaDex.Snake", rate(game));
	}

	@Test
	public void rateOpensTheInstalledStoreAndSamsungsOnItsChannel() {
		Defence3D game = Launch.start();
		install(game, "com.android.vending");
		assertEquals("market://details?id=com.melsaDex.Snake", rate(game));
		Defence3D.channelID = "Samsung";
		// On the Samsung channel without the Samsung store installed, its web page is used.
		assertEquals("http://www.samsungapps.com/appquery/appDetail.as?appId=com.melsaDex.Snake", rate(game));
		install(game, "com.sec.android.app.samsungapps");
		assertEquals("samsungapps://ProductDetail/com.melsaDex.Snake", rate(game));
	}

	@Test
	public void updateWebAndAgreementOpenTheirUrl() {
		Defence3D game = Launch.start();
		CalleNo.FuncCall(CalleNo.FC_Update_App, "https://update.example/snake");
		Intent chooser = next(game);
		// The update link is wrapped in a chooser; the VIEW intent is its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent update = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("https://update.example/snake", update.getDataString());
		CalleNo.FuncCall(CalleNo.FC_OpenWeb, "https://web.example/");
		assertEquals("https://web.example/", next(game).getDataString());
		CalleNo.FuncCall(CalleNo.FC_OpenAgreement, "https://web.example/terms");
		assertEquals("https://web.example/terms", next(game).getDataString());
	}
}
