package com.bramerel.editor.camera.funny.free.body;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

/**
 * Base of the screens: shows the banner and the interstitial that Aviso's settings choose.
 */
public class Anuncios extends Activity {

	public void showBanner(LinearLayout slot) {
		if (Aviso.bannerSettings[0].equalsIgnoreCase("admob"))
			AdManager.getInstance(this).addBanner(slot);
	}

	/**
	 * Uses only its argument and Aviso, since AdManager calls it on a new Anuncios().
	 * "stars" is the house ad: the rating prompt.
	 */
	public void showInterstitial(Activity activity) {
		if (Aviso.adCounter < Aviso.adProviders.length) {
			String provider = Aviso.adProviders[Aviso.adCounter];
			if (provider.equalsIgnoreCase("admob"))
				AdManager.getInstance(activity).showInterstitial();
			else if (provider.equalsIgnoreCase("stars"))
				activity.startActivity(new Intent(activity, StarsDialogo.class));
		}
	}
}
