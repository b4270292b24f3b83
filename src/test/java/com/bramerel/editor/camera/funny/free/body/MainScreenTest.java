/*
 * Checks the launcher entry, the main screen's back handling, and how the interstitial choice
 * plays out online and offline. Online, the AdManager ad loads and is shown. Offline, the failed
 * ad makes the next interstitial the rating prompt, StarsDialogo, and moves Aviso.adCounter on.
 */
package com.bramerel.editor.camera.funny.free.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The main screen, the ads and the rating prompt. */
public class MainScreenTest extends ScreenTest {

	@Test
	public void launcherStartsMainScreenWithStartBackAndExit() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher entry resolves to the main screen.
		assertEquals(Principal_Photo.class.getName(), launch.getComponent().getClassName());
		Principal_Photo main = startMain();
		assertBanner(main);
		View panel = main.findViewById(R.id.l_desp);

		click(main, "Start");
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Back first closes the open Start panel, and only then asks to exit, which the positive
		// button confirms.
		main.onBackPressed();
		assertEquals(View.INVISIBLE, panel.getVisibility());
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void onlineTheInterstitialLoadsAndIsShownThroughAdManager() throws Exception {
		startMain();
		// With the test network in place, the interstitial finishes loading during startMain.
		assertTrue(AdManager.getInstance(RuntimeEnvironment.getApplication()).isInterstitialLoaded());

		// Created only, so that the reload after the shown ad has not answered yet.
		Escenario_Photo screen = Robolectric.buildActivity(Escenario_Photo.class).create().get();
		assertBanner(screen);
		Field ad = AdManager.class.getDeclaredField("interstitial");
		ad.setAccessible(true);
		// The field is private, so it is read by reflection. An unloaded ad with no screen started
		// means creating the scene showed the AdManager ad rather than the rating prompt.
		assertFalse(((InterstitialAd) ad.get(AdManager.getInstance(screen))).isLoaded());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void offlineTheNextInterstitialFallsBackToTheRatingPrompt() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the ad load fails.
		shadowOf(cm).setActiveNetworkInfo(null);
		Principal_Photo main = startMain();
		assertTrue(AdManager.getInstance(main).hasAdFailed());

		main.onBackPressed();
		Intent prompt = next(main, StarsDialogo.class);
		// Falling back moved the counter to index 1, which is stars in the default providers.
		assertEquals(1, Aviso.adCounter);

		StarsDialogo stars = start(StarsDialogo.class, prompt);
		// Back, pressed down and released, does not close the prompt.
		stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(stars.isFinishing());
		click(stars, "Rate");
		Intent store = shadowOf(stars).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rate opens this package's store page and closes the prompt.
		assertEquals("market://details?id=com.bramerel.editor.camera.funny.free.body",
				store.getDataString());
		assertTrue(stars.isFinishing());

		stars = start(StarsDialogo.class, prompt);
		click(stars, "No");
		assertTrue(stars.isFinishing());

		// With no app for the store link, Rate still just closes the prompt.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		stars = start(StarsDialogo.class, prompt);
		click(stars, "Rate");
		assertTrue(stars.isFinishing());
	}
}
