package com.bramerel.editor.camera.funny.free.body;

/**
 * Ad settings shared by every screen.
 */
public class Aviso {
	/** Interstitial sources, in the order they are tried. */
	public static String[] adProviders = { "admob", "stars" };
	/** Index in adProviders of the next source to try. */
	public static int adCounter = 0;
	/** [0] names the banner source. */
	public static String[] bannerSettings = { "admob" };
}
