/*
 * Resolves resource ids from resource names in the app's own package, using the application
 * context read once when the class loads, so App's context must exist before this class is first
 * used. Resources and the package name are fetched lazily on first need and then kept.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.sina.wabei.App;

/**
 * 方便使用资源的工具类
 */
public class ResourceHelper {

    private static Context context = App.getAppContext();
    private static Resources resources;
    private static String packageName;

    //获取包名
    private static final String getPackageName() {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    //获取resource
    private static final Resources getResources() {
        if (resources == null) {
            resources = context.getResources();
        }
        return resources;
    }

    /**
     * Returns 0 when no resource of that name and type exists, as Resources.getIdentifier does.
     */
    private static final int getIdentifier2(String id, String type) {
        if (resources != null) {   //优化，没有则进行获取
            return resources.getIdentifier(id, type, getPackageName());
        } else {
            return getResources().getIdentifier(id, type, getPackageName());
        }
    }

    //获取资源id
    public static final int getDrawableId(String id) {
        return getIdentifier2(id, "drawable");
    }

    //获取id的id
    public static final int getIdId(String id) {
        return getIdentifier2(id, "id");
    }

    /**
     * Find the identifier of a raw resource by the given name.
     *
     * @param id     Resource name
     */
    public static int getRawId(String id) {
        return getIdentifier2(id, "raw");
    }

    /**
     * Uses the given context's display metrics and truncates the result; for example 10 dp at
     * density 1.5 gives 15 px, and 3 dp at 1.5 gives 4.5, cut to 4.
     */
    public  static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
