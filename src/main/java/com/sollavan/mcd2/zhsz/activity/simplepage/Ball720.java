package com.sollavan.mcd2.zhsz.activity.simplepage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A unit sphere seen from its centre, textured with a 720° panorama: bands of the given angle
 * (in degrees) in latitude and longitude, two triangles a cell, the texture spread over the whole
 * sphere. increaseX and increaseY turn it.
 */
public class Ball720 {
	private final FloatBuffer vertexBuffer;
	private final FloatBuffer textureBuffer;
	private final int vertexCount;
	private final int textureId;
	private float angleX;
	private float angleY;

	public Ball720(int angleSpan, int textureId) {
		this.textureId = textureId;
		int rows = 180 / angleSpan;
		int cols = 360 / angleSpan;
		vertexCount = rows * cols * 6;
		float[] vertices = new float[vertexCount * 3];
		float[] texture = new float[vertexCount * 2];
		int v = 0, t = 0;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				int[][] corners = { { row, col }, { row + 1, col }, { row, col + 1 },
						{ row, col + 1 }, { row + 1, col }, { row + 1, col + 1 } };
				for (int[] c : corners) {
					double lat = Math.toRadians(90 - c[0] * angleSpan);
					double lng = Math.toRadians(c[1] * angleSpan);
					vertices[v++] = (float) (Math.cos(lat) * Math.cos(lng));
					vertices[v++] = (float) Math.sin(lat);
					vertices[v++] = (float) (Math.cos(lat) * Math.sin(lng));
					texture[t++] = (float) c[1] / cols;
					texture[t++] = (float) c[0] / rows;
				}
			}
		}
		vertexBuffer = buffer(vertices);
		textureBuffer = buffer(texture);
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}

	public int getVertexCount() {
		return vertexCount;
	}

	public void increaseX(float degrees) {
		angleX += degrees;
	}

	public void increaseY(float degrees) {
		angleY += degrees;
	}

	public void drawSelf(GL10 gl) {
		gl.glRotatef(angleX, 1, 0, 0);
		gl.glRotatef(angleY, 0, 1, 0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vertexCount);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
