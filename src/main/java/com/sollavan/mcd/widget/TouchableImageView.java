package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that fits its picture to the view and then zooms and pans it.
 */
public class TouchableImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private RotateBitmap bitmap;

	public TouchableImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public TouchableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Shows the bitmap fitted to the view; with reset, any zoom and pan are dropped. */
	public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean reset) {
		this.bitmap = bitmap;
		setImageBitmap(bitmap.getBitmap());
		fitBase();
		if (reset) {
			suppMatrix.reset();
		}
		apply();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmap != null) {
			fitBase();
			apply();
		}
	}

	private void fitBase() {
		baseMatrix.reset();
		float w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float scale = Math.min(Math.min(w / bitmap.getWidth(), h / bitmap.getHeight()), 2f);
		baseMatrix.postConcat(bitmap.getRotateMatrix());
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
	}

	private void apply() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	/** The zoom on top of the fitted picture: 1 when not zoomed. */
	public float getScale() {
		float[] v = new float[9];
		suppMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	public void zoomIn(float rate) {
		zoomTo(Math.min(MAX_SCALE, getScale() * rate));
	}

	public void zoomOut(float rate) {
		zoomTo(Math.max(1f, getScale() / rate));
	}

	private void zoomTo(float scale) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, getWidth() / 2f, getHeight() / 2f);
		if (scale == 1f) {
			suppMatrix.reset();
		}
		postTranslateCenter(0, 0);
	}

	/** Pans by the given distance, keeping the picture over the view's centre. */
	public void postTranslateCenter(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		if (bitmap != null) {
			Matrix m = new Matrix(baseMatrix);
			m.postConcat(suppMatrix);
			RectF r = new RectF(0, 0, bitmap.getBitmap().getWidth(), bitmap.getBitmap().getHeight());
			m.mapRect(r);
			float fixX = r.width() < getWidth() ? getWidth() / 2f - r.centerX()
					: r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
			float fixY = r.height() < getHeight() ? getHeight() / 2f - r.centerY()
					: r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
			suppMatrix.postTranslate(fixX, fixY);
		}
		apply();
	}
}
