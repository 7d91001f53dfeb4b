package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook share SDK: the share dialog. Showing a link posts it at once and
 * reports success with a new post id through the registered callback (an error for no link).
 */
public class ShareDialog {

    private static int postCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareLinkContent content) {
        handler.post(new Runnable() {
            public void run() {
                if (callback == null) {
                    return;
                }
                if (content.getContentUrl() == null) {
                    callback.onError(new FacebookException("no link to share"));
                    return;
                }
                callback.onSuccess(new Sharer.Result("post_" + (++postCount)));
            }
        });
    }
}
