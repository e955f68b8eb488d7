/*
 * Creates one Volley request queue when the process starts, and publishes it through a static
 * field alongside a computed memory-cache size.
 */
package activity.farmlandmanager.manong.farmlandmanagement.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class KaleApplication extends Application {

    public static RequestQueue requestQueue;
    public static int memoryCacheSize;

    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue = Volley.newRequestQueue(this);
        memoryCacheSize = getMemoryCacheSize(); //内存缓存大小
    }

    public int getMemoryCacheSize() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory(); //返回 Java 虚拟机试图使用的最大内存量。
        // One eighth of the heap limit. For example, a 268435456-byte limit gives 33554432.
        int memoryCache = maxMemory / 8; //内存缓存大小为最大的内存1/8

        return memoryCache;
    }

}
