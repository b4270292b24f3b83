/*
 * Holds one bitmap in a rectangle that onSizeChanged first places, onDraw stretches the picture
 * into, and touch handling moves or rescales. Every event goes to the scale detector first;
 * one-finger moves then shift the rectangle by the change since the last recorded point.
 */
package com.bramerel.editor.camera.funny.free.body.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws the cut over the body frames, at first centred near the top where a head goes. A
 * one-finger drag moves it and a two-finger pinch resizes it.
 */
public class OverlayView extends View {
	private Bitmap picture;
	private RectF place = new RectF();
	private float lastX, lastY;
	private ScaleGestureDetector pinch;

	public OverlayView(Context context, Bitmap picture, String mode) {
		super(context);
		this.picture = picture;
		pinch = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float f = detector.getScaleFactor();
						// Scales about the current centre: a factor of 1.5 turns a 200x280
						// rectangle into a 300x420 one with the same centre.
						float halfW = place.width() * f / 2, halfH = place.height() * f / 2;
						place.set(place.centerX() - halfW, place.centerY() - halfH,
								place.centerX() + halfW, place.centerY() + halfH);
						invalidate();
						return true;
					}
				});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Half the view's width, with the height kept in the picture's ratio and the top edge at
		// 0: in a 400 px wide view a 50x70 picture gets (100, 0, 300, 280).
		float width = w / 2f;
		float height = width * picture.getHeight() / picture.getWidth();
		place.set((w - width) / 2, 0, (w + width) / 2, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(picture, null, place, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		pinch.onTouchEvent(e);
		switch (e.getActionMasked()) {
		// Recording the touch-down point keeps the first move from jumping.
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left down goes on dragging from where it is.
			int left = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(left);
			lastY = e.getY(left);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves while two fingers are down are left to the pinch, so a resize does not also
			// drag.
			if (e.getPointerCount() == 1) {
				place.offset(e.getX() - lastX, e.getY() - lastY);
				lastX = e.getX();
				lastY = e.getY();
				invalidate();
			}
			break;
		}
		return true;
	}
}
