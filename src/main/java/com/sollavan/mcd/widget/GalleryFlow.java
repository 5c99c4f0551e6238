package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A gallery whose side items turn away and shrink, the centre one facing the viewer.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {
	private static final int MAX_ROTATION = 50;
	private final Camera camera = new Camera();

	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int centre = getWidth() / 2;
		int childCentre = child.getLeft() + child.getWidth() / 2;
		int angle = child.getWidth() == 0 ? 0
				: Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, (centre - childCentre) * MAX_ROTATION / child.getWidth()));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		camera.save();
		camera.translate(0, 0, Math.abs(angle) * 2);
		camera.rotateY(angle);
		Matrix m = t.getMatrix();
		camera.getMatrix(m);
		m.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		m.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		camera.restore();
		return true;
	}
}
