/*
 * Resolves resource ids from their names at run time, so the widgets can load layouts, views,
 * drawables and colors by string. One shared instance keeps the application context and its
 * Resources. Each lookup method passes a fixed resource type and the app's own package name to
 * Resources.getIdentifier.
 */
package com.quavivio.app.bus.util;

import android.content.Context;
import android.content.res.Resources;

public class ResUtil {
    private final static String TAG = ResUtil.class.getName();
    private static ResUtil instance;
    private Resources mResource;
    private Context mContext;

    private ResUtil(Context cxt) {
        mContext = cxt.getApplicationContext();
        mResource = mContext.getResources();
    }

    /**
     * Creates the shared instance from the first context passed in. Later calls ignore their
     * argument and return that same instance.
     */
    public static ResUtil getInstance(Context cxt) {
        if (instance == null) {
            instance = new ResUtil(cxt);
        }
        return instance;
    }

    /**
     * As with getIdentifier, this returns 0 when the package has no resource of that type and
     * name; it does not throw.
     */
    public int anim(String name) {
        return mResource.getIdentifier(name, "anim", mContext.getPackageName());
    }

    public int id(String name) {
        return mResource.getIdentifier(name, "id", mContext.getPackageName());
    }

    public int drawable(String name) {
        return mResource.getIdentifier(name,
                "drawable", mContext.getPackageName());
    }

    public int layout(String name) {
        return mResource.getIdentifier(name,
                "layout", mContext.getPackageName());
    }

    public int style(String name) {
        return mResource.getIdentifier(name,
                "style", mContext.getPackageName());
    }

    public int string(String name) {
        return mResource.getIdentifier(name,
                "string", mContext.getPackageName());
    }


    public int array(String name) {
        return mResource.getIdentifier(name,
                "array", mContext.getPackageName());
    }

    public int colors(String name) {
        return mResource.getIdentifier(name,
                "color", mContext.getPackageName());
    }

    public int integer(String name) {
        return mResource.getIdentifier(name,
                "integer", mContext.getPackageName());
    }

}
