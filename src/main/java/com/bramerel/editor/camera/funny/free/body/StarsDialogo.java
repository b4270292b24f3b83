/*
 * Rating prompt shown as an activity. Its text comes from string resources, the question uses the
 * roboto.ttf asset typeface, and two buttons either open the app's store page or close the prompt.
 * On Honeycomb and later, touches outside do not finish it. onKeyDown returns false for every key
 * without calling super, so Activity's default key handling is skipped.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class StarsDialogo extends Activity implements View.OnClickListener {
	private TextView titulo;
	private TextView question;
	private Button rate, noButton;
	private String questionText = "";
	private String rateText = "";
	private String noText;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setFinishOnTouchOutside exists only from Honeycomb onward, hence the version check and
		// the NewApi suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setFinishOnTouchOutside(false);
		setContentView(R.layout.starsdialogo);

		questionText = getResources().getString(R.string.pregunta);
		rateText = getResources().getString(R.string.rate);
		noText = getResources().getString(R.string.no);

		titulo = (TextView) findViewById(R.id.titulo);
		question = (TextView) findViewById(R.id.contenido);
		Typeface roboto = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		question.setTypeface(roboto);
		rate = (Button) findViewById(R.id.btn_rate);
		noButton = (Button) findViewById(R.id.btn_no);
		question.setText(questionText);
		rate.setText(rateText);
		noButton.setText(noText);
		rate.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.btn_rate:
			openStore();
			break;
		case R.id.btn_no:
			finish();
			break;
		}

	}

	public void openStore() {
		// The market: URI is opened with ACTION_VIEW, and the prompt closes right after, also when
		// no app can open it.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.bramerel.editor.camera.funny.free.body")));
		} catch (ActivityNotFoundException e) {
		}
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return false;

	}

}
