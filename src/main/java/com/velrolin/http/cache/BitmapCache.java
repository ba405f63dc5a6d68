/*
 * In-memory least-recently-used store for ImageLoader, keyed by image URL.
 */
package com.velrolin.http.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the images Volley's ImageLoader loads, up to 8 MB.
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Sizing by getByteCount makes the 8*1024*1024 limit a byte count: a 1000×1000
            // ARGB_8888 bitmap takes 4,000,000, so two fit and a third evicts the least recently
            // used.
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
