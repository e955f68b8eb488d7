/*
 * Routes ImageWatcher's full-size picture loading through Glide. load starts a Glide request for
 * the uri and passes each of Glide's start, ready and failure events on to the LoadCallback the
 * watcher supplied, so the watcher can show the placeholder, the finished drawable or the error
 * image.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Loads the ImageWatcher's full-size pictures with Glide.
 */
public class SimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        // lc is final so the anonymous target can still call it when Glide finishes after load has
        // returned.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }
        });
    }
}
