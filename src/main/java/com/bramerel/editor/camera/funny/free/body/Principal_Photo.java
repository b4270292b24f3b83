/*
 * Main screen: prepares the PhotoEditorFunny Temp and Save folders, sets up ads and analytics, and
 * brings a photo from the camera or the gallery into Temp.jpg. Both sources end in CropImage at a
 * 5:7 aspect, and a successful crop opens Corte_Photo with "publi" true. Request codes tie the
 * steps together: 1 is the gallery pick, 2 the camera capture and 3 the crop. When the first ad
 * provider in Aviso is "admob", ConnectivityTask holds a Loading dialog until the interstitial has
 * loaded or failed, or for five seconds when offline.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoyConnect;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Principal_Photo extends Anuncios {
	/**
	 * Null when external storage was not mounted in onCreate; doFromCamera returns early in that
	 * case.
	 */
	private File tempFile;
	String tempPath = "";
	boolean fromCamera;
	LinearLayout descLayout, bannerSlot;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromCamera = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.principal_photo);
		descLayout = (LinearLayout) findViewById(R.id.l_desp);
		bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File mainSD = new File(Environment.getExternalStorageDirectory()
					+ "/PhotoEditorFunny/Temp/");
			mainSD.mkdirs();
			tempPath = mainSD.getAbsolutePath() + "/Temp.jpg";
			tempFile = new File(tempPath);
		}
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File saveSD = new File(Environment.getExternalStorageDirectory()
					+ "/PhotoEditorFunny/Save/");
			saveSD.mkdirs();
		}
		// A null array is replaced with a one-element array holding an empty string, which never
		// equals "admob", so ConnectivityTask runs only when the providers were already set with
		// admob first.
		if (Aviso.adProviders != null) {
			if (Aviso.adProviders[0].equalsIgnoreCase("admob"))
				new ConnectivityTask().execute();
		} else
			Aviso.adProviders = new String[] { "" };
		// The banner is shown only when bannerSettings was already set; otherwise it is given the
		// same one-empty-string array.
		if (Aviso.bannerSettings != null)
			showBanner(bannerSlot);
		else
			Aviso.bannerSettings = new String[] { "" };

	}

	/**
	 * Copies until read returns -1 and writes only the bytes read on each pass; e.g. 2500 bytes go
	 * out as 1024, 1024 and 452. Neither stream is closed here; the caller closes both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Shows the description panel and gives the banner slot a translucent background;
	 * onBackPressed undoes both.
	 */
	public void doStart(View v) {
		descLayout.setVisibility(View.VISIBLE);
		bannerSlot.setBackgroundResource(R.drawable.fondo_translucido);
	}

	public void doGallery(View v) {
		Intent i = new Intent(this, Gallery_Photo.class);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();

	}

	public void doFromCamera(View v) {

		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			String state = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				return;
			}
			// The camera writes the full image to tempFile, so request 2 needs no copy before
			// cropping.
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			i.putExtra("return-data", true);
			startActivityForResult(i, 2);

		} catch (ActivityNotFoundException e) {
		}
		fromCamera = true;
	}

	public void doFromGallery(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
		fromCamera = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Nothing runs, not even super, unless the result is RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: {
				try {
					// The picked image is copied into tempFile so the crop reads the same path for
					// both sources; any failure in opening, copying or closing skips the crop.
					InputStream is = getContentResolver().openInputStream(
							i.getData());
					OutputStream os = new FileOutputStream(tempFile);
					try {
						copyStream(is, os);
					} finally {
						os.close();
						is.close();
					}
					startCrop();
				} catch (Exception e) {
					break;
				}
				break;
			}
			case 2: {
				startCrop();
				break;
			}
			case 3: {
				// Crop result: a missing "image-path" returns without calling super; otherwise the
				// next editing screen starts and this one finishes.
				String path = i.getStringExtra("image-path");
				if (path == null) {
					return;
				} else {
					Intent intent = new Intent(this, Corte_Photo.class);
					intent.putExtra("publi", true);
					startActivity(intent);
					finish();
				}
			}
			}
			super.onActivityResult(requestCode, resultCode, i);
		}
	}

	/**
	 * Sends tempFile's path to CropImage with scaling on and a 5:7 aspect ratio; the result comes
	 * back as request 3.
	 */
	private void startCrop() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempFile.getAbsolutePath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 7);

		startActivityForResult(intent, 3);

	}

	@Override
	public void onBackPressed() {
		// Back first hides the description panel if it is shown; only a back press with it hidden
		// shows an interstitial and the exit prompt.
		if (descLayout.getVisibility() == View.VISIBLE) {
			descLayout.setVisibility(View.INVISIBLE);
			bannerSlot.setBackgroundColor(Color.TRANSPARENT);
		} else {
			showInterstitial(this);
			confirmExit();
		}
	}

	public void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so the user must answer Yes, which finishes this activity,
		// or No.
		builder.setCancelable(false);
		builder.setMessage("Do you want to Exit?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Started from onCreate when admob is the first provider, to keep the user on a Loading dialog
	 * while the interstitial loads.
	 */
	public class ConnectivityTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			dismissLoading(result);
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			// getInstance here constructs the AdManager, and so starts the interstitial load, on
			// the UI thread before the background wait begins.
			AdManager.getInstance(Principal_Photo.this);
			loadingDialog = new ProgressDialog(Principal_Photo.this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage("Loading...");
			// The dialog cannot be cancelled; only onPostExecute dismisses it.
			loadingDialog.setCancelable(false);
			loadingDialog.show();

			super.onPreExecute();

		}

		/**
		 * Polls AdManager's volatile flags in a tight loop until either one is true; with no
		 * connection it waits five seconds instead, then returns null so that onPostExecute runs.
		 */
		protected Void waitForInterstitial(Void... params) {

			// when online, wait until the interstitial has either loaded or failed
			if (isOnline(Principal_Photo.this))

				while (!AdManager.getInstance(Principal_Photo.this).isInterstitialLoaded() && !AdManager.getInstance(Principal_Photo.this).hasAdFailed())
					;
			else {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return waitForInterstitial(params);
		}

		private boolean isOnline(Activity context) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// Online means there is an active network that is both available and connected.
			if (netInfo != null && netInfo.isAvailable()
					&& netInfo.isConnected()) {
				return true;
			} else {
				return false;
			}

		}

		protected void dismissLoading(Void result) {
			loadingDialog.dismiss();
		}

	}

}
