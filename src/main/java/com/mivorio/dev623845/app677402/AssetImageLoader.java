/*
 * Loads bitmaps from the app's assets and serves them from a soft-reference cache when it can, or
 * else queues the request for a single background worker. On a cache hit, load returns a drawable
 * at once. On a miss, it appends a request, starts or replaces the worker thread, and returns
 * null. The worker empties the queue, decodes each asset under a size limit, and caches the
 * result. It posts callbacks through a Handler created in the constructor, so they run on the
 * thread that built the loader.
 */
package com.mivorio.dev623845.app677402;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AssetImageLoader {
  final class LoadRequest {
    final String fileName;
    final LoadCallback callback;

    public LoadRequest(String fileName_, LoadCallback callback_) {
      fileName = fileName_;
      callback = callback_;
    }
  }

  public static interface LoadCallback {
    void onBitmapLoaded(BitmapDrawable drawable);
  }

  protected static interface BitmapCache {
    public boolean contains(String filePath);
    public Bitmap get(String filePath);
    public void put(String filePath, Bitmap bmp);
  }

  /**
   * Each bitmap is held through a SoftReference, so the collector may clear it. Its key then stays
   * present while get returns null, which is why callers check both contains and a non-null get.
   */
  protected static final class SoftBitmapCache implements BitmapCache {
    private final HashMap<String, SoftReference<Bitmap>> bitmaps;

    public SoftBitmapCache() {
      bitmaps = new HashMap<String, SoftReference<Bitmap>>();
    }

    @Override
    public final synchronized Bitmap get(String imageKey) {
      return bitmaps.get(imageKey).get();
    }

    @Override
    public final synchronized void put(String imageKey, Bitmap bitmap) {
      bitmaps.put(imageKey, new SoftReference<Bitmap>(bitmap));
    }

    @Override
    public final synchronized boolean contains(String imageKey) {
      return bitmaps.containsKey(imageKey);
    }
  }

  /**
   * One instance is shared by every worker thread this loader starts. Each run loops until it
   * finds the queue empty.
   */
  final class LoaderRunnable implements Runnable {
    public final void run() {
      synchronized(this) {
        while (true) {
          final LoadRequest request;
          // The queue is read and changed only under its own lock. A run that finds it empty
          // leaves a fresh thread for the next load to start, as this one is about to end.
          synchronized (requestQueue) {
            if (requestQueue.size() == 0) {
              loaderThread = new Thread(loaderTask);
              return;
            }
            request = requestQueue.remove(0);
          }
          if (request == null) {
            return;
          }
          // A hit found here still reports through the handler, so the callback runs on the
          // handler's thread. The bitmap is read again there because the soft reference may be
          // cleared in between.
          if (cache.contains(request.fileName) && cache.get(request.fileName) != null) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                if (request.callback != null) {
                  Bitmap bmp = cache.get(request.fileName);
                  if (bmp != null) {
                    request.callback.onBitmapLoaded(new BitmapDrawable(bmp));
                  }
                }
              }});
            continue;
          }

          Context context = null;
          if (contextRef != null) {
            context = contextRef.get();
          }
          // If the context has been collected, the request is dropped and no callback is posted.
          if (context != null) {
            try {
              Bitmap bmp;
              InputStream is = context.getResources().getAssets().open(request.fileName);
              try {
                // apply the display-derived size limit if none has been set yet
                if (!BitmapDecoder.hasMaxSize()) {
                  int targetSize = ScreenInfo.getMaxDimension();
                  if (targetSize > 0) {
                    BitmapDecoder.maxHeight = targetSize;
                    BitmapDecoder.maxWidth = targetSize;
                  }
                }
                bmp = BitmapDecoder.decode(is, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                if (bmp != null) {
                  // The bitmap is stored before the callback is posted, so a later load of the
                  // same path can return synchronously while the reference survives.
                  cache.put(request.fileName, bmp);
                  final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
                  handler.post(new Runnable() {
                    @Override
                    public void run() {
                      if (request.callback != null) {
                        request.callback.onBitmapLoaded(drawable);
                      }
                    }});
                }
              } finally {
                is.close();
              }
            }
            catch (IOException ex) {
              // do nothing!
            }
          }
        }
      }
    }
  }

  private static final String TAG = "com.mivorio.dev623845.app677402.x";
  final BitmapCache cache;
  private final ArrayList<LoadRequest> requestQueue;
  private final Handler handler;
  private final LoaderRunnable loaderTask;
  /**
   * Held weakly so the loader does not keep the context alive.
   */
  private WeakReference<Context> contextRef = null;
  /**
   * A Thread object can be started only once, so this field is replaced with a fresh one whenever
   * the worker ends.
   */
  private Thread loaderThread;

  private AssetImageLoader(BitmapCache cache_, Context context_) {
    cache = cache_;
    handler = new Handler();
    loaderTask = new LoaderRunnable();
    requestQueue = new ArrayList<LoadRequest>();
    loaderThread = new Thread(loaderTask);
    contextRef = new WeakReference<Context>(context_);
  }

  public static AssetImageLoader create(final Context c) {
    return new AssetImageLoader(new SoftBitmapCache(), c);
  }

  /**
   * Returns a drawable only on a cache hit; otherwise it returns null and the result arrives later
   * through the callback. Two requests for the same path are both queued, and the second is
   * answered from the cache once the first has stored it.
   */
  public final BitmapDrawable load(String filePath, LoadCallback callback) {
    if (cache.contains(filePath)) {
      Bitmap bmp = cache.get(filePath);
      if (bmp != null) {
        return new BitmapDrawable(bmp);
      }
    }
    LoadRequest request = new LoadRequest(filePath, callback);
    synchronized (requestQueue) {
      requestQueue.add(request);
      // A running worker needs no start: it checks the queue under this same lock before it exits,
      // so it will see the request just added.
      if (loaderThread.getState() == Thread.State.NEW) {
        loaderThread.start();
      } else if (loaderThread.getState() == Thread.State.TERMINATED) {
        loaderThread = new Thread(loaderTask);
        loaderThread.start();
      }
    }
    return null;
  }
}
