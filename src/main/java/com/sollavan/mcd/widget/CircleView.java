package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A filled dot of the given radius (in dip) in the middle of the view.
 */
public class CircleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CircleView(Context context, float radius) {
		super(context);
		this.radius = radius * context.getResources().getDisplayMetrics().density;
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
