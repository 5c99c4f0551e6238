/*
 * Shows a bitmap as the texture of a Ball720 object in an OpenGL view and lets the user turn it by
 * dragging, zoom it by pinching and keep it turning after a fling. The constructor picks zoom
 * limits from the bitmap height and installs SceneRenderer, which uploads the bitmap and builds
 * the ball on the GL thread. Touch handling on the UI thread writes the scale fields that
 * onDrawFrame reads each frame, and rotates the ball directly. A fling starts one background
 * thread that posts shrinking rotation steps back to the UI thread until the fling's duration has
 * passed.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BallSurfaceView720 extends GLSurfaceView implements GestureDetector.OnGestureListener {
    /**
     * Being static, these bounds are shared by every instance, and each new view overwrites them
     * in setTo512 or setTo1024.
     */
    public static float MAX_SCALE = 5.5F;
    public static float MIN_SCALE = 1;

    /**
     * Each pixel of drag turns the ball by a quarter unit; for example, a 40 px horizontal drag
     * calls increaseY(10).
     */
    private final float TOUCH_SCALE_FACTOR = 0.25f;// 乘数事件，控制滑动事件
    Handler myHandler;

    /**
     * True while the fling thread is looping, so that a second fling only resets the animation
     * fields instead of starting another thread.
     */
    private volatile boolean threadStart = false;

    private SceneRenderer mRenderer;

    private float m_Xpitch = 0f;
    private float m_Zroll = 0f;
    private float m_Yaw = 0f;
    /**
     * Zoom factors written by touch handling on the UI thread and read by onDrawFrame on the GL
     * thread.
     */
    private float m_Xscale = 1.8f;
    private float m_Yscale = 1.8f;
    private float m_x1 = 0, m_x2 = 0;
    private float m_y1 = 0, m_y2 = 0;
    /**
     * m_DistPre of -1 means no baseline pinch distance yet; m_Width starts at 1 so the pinch
     * divisor is never zero before onSurfaceChanged sets the real width.
     */
    private float m_DistPre = -1, m_Width = 1;

    private float m_DistCurr = -1;
    public int earthTextureId;// 系统分配的ID

    private Bitmap bitmapTmp;
    private DecelerateInterpolator animateInterpolator;
    private float totalAnimDx;
    private float totalAnimDy;
    /**
     * Volatile because onAnimateMove writes these on the UI thread while the fling thread reads
     * them.
     */
    private volatile long startTime;
    private volatile long endTime;

    GestureDetector localGestureDetector;

    private GestureDetector m_Gestures;

    public BallSurfaceView720(Context context, Bitmap bitmap) {
        super(context);

        myHandler = new Handler();

        bitmapTmp = bitmap;
        // Bitmaps taller than 512 px get a wider zoom range and a larger starting scale.
        if (bitmap.getHeight() > 512) {
            setTo1024();
        } else {
            setTo512();
        }

        // 设置渲染器
        mRenderer = new SceneRenderer();
        // setRenderer must come before setRenderMode, because GLSurfaceView has no render thread
        // until a renderer is set.
        this.setRenderer(mRenderer);
        // 设置渲染模式为主动渲染
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // This detector only sees single-pointer events (see onTouchEvent), so it recognises
        // flings but not pinches.
        m_Gestures = new GestureDetector(context, this);

    }

    void setTo512() {
        MAX_SCALE = 4.5F;
        MIN_SCALE = 0.5F;
        m_Xscale = 1.2f;
        m_Yscale = 1.2f;
    }

    void setTo1024() {
        MAX_SCALE = 5.5F;
        MIN_SCALE = 0.6F;
        m_Xscale = 1.8f;
        m_Yscale = 1.8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Any finger going down or up drops the pinch baseline, so the next two-pointer event only
        // records a distance instead of zooming by a jump.
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_DOWN
                || e.getActionMasked() == MotionEvent.ACTION_POINTER_UP || e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            m_DistPre = -1;
        }

        float y = e.getY(); // 获取触摸事件触摸位置的y坐标
        float x = e.getX(); // 获取触摸事件触摸位置的x坐标
        if (e.getPointerCount() > 1) {
            m_x1 = e.getX(0);
            m_y1 = e.getY(0);
            m_x2 = e.getX(1);
            m_y2 = e.getY(1);

            double dist_Xsquare = Math.pow((double) (m_x2 - m_x1), 2);
            double dist_Ysquare = Math.pow((double) (m_y2 - m_y1), 2);
            m_DistCurr = (float) Math.sqrt(dist_Xsquare + dist_Ysquare);

            if (m_DistPre > 0) {
                // The change in finger distance, relative to half the view width, is added to the
                // scale; for example, with width 1080, a distance growing from 200 to 254 gives
                // 54/540 = 0.1, so 1.8 becomes 1.9 before clamping.
                float Xs = (m_DistCurr - m_DistPre) / (m_Width / 2);
                m_Xscale = m_Xscale + Xs;
                m_Yscale = m_Yscale + Xs;
                if (m_Xscale > MAX_SCALE) {
                    m_Xscale = MAX_SCALE;
                    m_Yscale = MAX_SCALE;
                }
                if (m_Xscale < MIN_SCALE) {
                    m_Xscale = MIN_SCALE;
                    m_Yscale = MIN_SCALE;
                }
            }
            m_DistPre = m_DistCurr;
        } else {
            // The detector's return value is ignored, and this method always returns true so it
            // keeps getting the whole gesture.
            m_Gestures.onTouchEvent(e);

            m_DistCurr = -1;
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // the ball is made on the GL thread (onSurfaceCreated): until then a drag turns nothing
                    if (mRenderer.earth == null)
                        break;
                    // For example, a 20 px drag to the right calls increaseY(5); vertical movement
                    // is negated before it goes to increaseX.
                    float dy = y - mPreviousY;// 计算触控笔Y位移
                    float dx = x - mPreviousX;// 计算触控笔X位移
                    mRenderer.earth.increaseY(dx * TOUCH_SCALE_FACTOR);
                    mRenderer.earth.increaseX(-dy * TOUCH_SCALE_FACTOR);
                    break;
            }

        }
        // Stored on every event, including ACTION_DOWN and pinch events, so a drag's first move
        // measures from the last known touch point.
        mPreviousY = y; // 记录触控笔Y坐标
        mPreviousX = x;// 记录触控笔X坐标
        return true;
    }


    private float mPreviousX;// 上次的触控位置X坐标
    private float mPreviousY;// 上次的触控位置Y坐标

    /**
     * Must run on the GL thread with a current context; it creates one texture name, sets
     * filtering and edge clamping, uploads the bitmap as level 0 and returns the name.
     */
    public int initTexture(GL10 gl, Bitmap bitmapTmp)// textureId
    {
        // 生成纹理ID
        int[] textures = new int[1];
        gl.glGenTextures(1, // 产生的纹理id的数量
                textures, // 纹理id的数组
                0 // 偏移量
        );
        int textureId = textures[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        // A non-mipmap minifying filter is needed here, because only level 0 is uploaded and a
        // mipmap filter would leave the texture incomplete.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // 设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE);
        // 设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE);

        // 根据以上指定的参数，生成一个2D纹理
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmapTmp, 0);

        // The bitmap is kept after upload so the texture can be loaded again when the GL context is recreated.

        return textureId;
    }

    private class SceneRenderer implements GLSurfaceView.Renderer {
        /**
         * Null until onSurfaceCreated runs, which is why touch and fling code check it before use.
         */
        Ball720 earth;

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glDisable(GL10.GL_DITHER);
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
            gl.glClearColor(0, 0, 0, 0);
            gl.glShadeModel(GL10.GL_SMOOTH);
            gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glEnable(GL10.GL_CULL_FACE);

            // onSurfaceCreated runs again whenever the GL context is recreated, so the texture and
            // ball are rebuilt from the kept bitmap each time.
            earthTextureId = initTexture(gl, bitmapTmp);

            earth = new Ball720(12, earthTextureId);
            earth.increaseX(180);
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Saved for use as the pinch divisor in onTouchEvent.
            m_Width = width;
            gl.glViewport(0, 0, width, height);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            float ratio = (float) width / height;
            // 90 degree vertical field of view, with depth clipped to between 0.1 and 10.
            GLU.gluPerspective(gl, 90, ratio, 0.1f, 10f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
        }

        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            gl.glScalef(m_Xscale, m_Yscale, 1.0f);
            // Mirroring all three axes gives the model matrix a negative determinant, which
            // reverses triangle winding, so with GL_CULL_FACE enabled the opposite faces are
            // culled.
            gl.glScalef(-1, -1, -1);

            earth.drawSelf(gl);
        }
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Velocities arrive in pixels per second, and the spin lasts 1500 ms.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 惯性事件
        onAnimateMove(velocityX, velocityY, 1500L);

        return false;
    }

    public void onLongPress(MotionEvent e) {

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    /**
     * Resets timing and totals even while the thread is running, so a new fling restarts the
     * running loop with fresh values.
     */
    public void onAnimateMove(float velocityX, float velocityY, long duration) {

        // 减速动画效果插补器
        animateInterpolator = new DecelerateInterpolator();

        startTime = System.currentTimeMillis();

        endTime = startTime + duration;

        // For example, velocityX 3000 gives a step of 0.01 and velocityY 3000 gives 0.012 before
        // easing.
        totalAnimDx = velocityX / 300000;
        totalAnimDy = velocityY / 250000;

        if (!threadStart) {

            new Thread() {
                public void run() {

                    threadStart = true;

                    while (true) {

                        // 动画是否需要结束
                        float t = (float) (endTime - startTime);
                        float et = (float) (System.currentTimeMillis() - startTime);
                        // ti is the elapsed fraction and tti is the remaining fraction; at 750 of
                        // 1500 ms, tti is 0.5.
                        float ti = et / t;
                        float tti = 1.0f - ti;
                        if (tti <= 0) {
                            threadStart = false;
                            break;
                        }
                        // 重新设置一个角度
                        tti = animateInterpolator.getInterpolation(tti);
                        // Vertical velocity drives X rotation and horizontal velocity drives Y
                        // rotation, the same pairing as the drag code.
                        final float x = tti * totalAnimDy;
                        final float y = tti * totalAnimDx;

                        // The Handler was created on the constructing thread, so fling rotations
                        // run on the same thread as drag rotations.
                        myHandler.post(new Runnable() {
                            public void run() {
                                if (mRenderer.earth == null)
                                    return;
                                // 围绕X轴旋转
                                mRenderer.earth.increaseX(-x);
                                mRenderer.earth.increaseY(y);
                                requestRender();
                            }
                        });


                    }
                }
            }.start();
        }

    }
}
