/*
 * Holds one Volley request queue and one image loader for the whole process, each built on first
 * use and kept in a field afterwards. The image loader is built on that same queue, so image
 * fetches and other requests share it. Callers reach the object through a static reference that
 * onCreate sets, so getInstance answers null before the application has been created.
 */
package app.controller;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue and the image loader that the screens share.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        // Built with the application context rather than an activity's, so the queue holds no
        // reference to any screen.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Keeps up to 50 decoded bitmaps in memory, keyed by their URL and size.
            final LruCache<String, Bitmap> cache = new LruCache<>(50);
            // Every fetch the loader makes goes through getRequestQueue, so it joins the queue
            // that addToRequestQueue feeds.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
