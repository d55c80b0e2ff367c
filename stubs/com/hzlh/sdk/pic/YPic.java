// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.pic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Image loading facade over Glide 3. Usage:
 * YPic.with(ctx).into(view) [.placeHolder(res)] [.resize(w,h)] [.shape(..)] [.scaleType(..)]
 * [.highLevel(b)] [.skipMemory()] [.listener(l)] .load(url) / .loadRes(res);
 * the builder calls may come in any order before load/loadRes.
 * Without a listener the image goes into the view through Glide. With a listener the bitmap is
 * also put into the view and handed to listener.onSuccess; a failure calls listener.onError.
 */
public class YPic {

    /** Screen size in pixels, filled by BaseApp.onCreate. */
    public static int screenWidth;
    public static int screenHeight;

    /** Global switch: when on, pictures that are not circles get rounded corners. */
    private static boolean sRoundCorner;
    /** Corner radius (dp) used when the round-corner switch is on; chosen by this stand-in. */
    private static final float ROUND_RADIUS_DP = 4f;

    public enum Scale {
        CENTER_CROP, FIT
    }

    public enum Shape {
        CIRCLE, SQUARE
    }

    /** Receives the loaded bitmap, or the failure. */
    public interface listener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    private final Context context;
    private ImageView imageView;
    private int placeHolder;
    private int width;
    private int height;
    private Shape shape;
    private Scale scale;
    private boolean highLevel;
    private boolean skipMemory;
    private listener listener;

    private YPic(Context context) {
        this.context = context;
    }

    public static YPic with(Context context) {
        return new YPic(context);
    }

    public static void setRoundCorner(boolean roundCorner) {
        sRoundCorner = roundCorner;
    }

    public YPic into(ImageView view) {
        this.imageView = view;
        return this;
    }

    public YPic placeHolder(int res) {
        this.placeHolder = res;
        return this;
    }

    public YPic resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public YPic shape(Shape shape) {
        this.shape = shape;
        return this;
    }

    public YPic scaleType(Scale scale) {
        this.scale = scale;
        return this;
    }

    /** Loads with high priority. */
    public YPic highLevel(boolean highLevel) {
        this.highLevel = highLevel;
        return this;
    }

    /** Keeps the picture out of the memory cache. */
    public YPic skipMemory() {
        this.skipMemory = true;
        return this;
    }

    public YPic listener(listener l) {
        this.listener = l;
        return this;
    }

    /** Loads the picture at url (a null or bad url shows the placeholder and reports an error). */
    public void load(String url) {
        start(url);
    }

    /** Shows a drawable resource with the same options. */
    public void loadRes(int res) {
        start(Integer.valueOf(res));
    }

    private void start(Object model) {
        Context ctx = context;
        if (ctx == null && imageView != null) {
            ctx = imageView.getContext();
        }
        if (ctx == null) {
            return;
        }
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            ctx = ctx.getApplicationContext();
        }
        // A String model (also a null url) and a resource id each go through their own Glide loader.
        BitmapRequestBuilder<?, Bitmap> request = model instanceof Integer
                ? Glide.with(ctx).load((Integer) model).asBitmap()
                : Glide.with(ctx).load((String) model).asBitmap();
        if (placeHolder != 0) {
            request = request.placeholder(placeHolder).error(placeHolder);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (highLevel) {
            request = request.priority(Priority.HIGH);
        }
        if (skipMemory) {
            request = request.skipMemoryCache(true);
        }
        List<BitmapTransformation> transforms = new ArrayList<>();
        if (scale == Scale.CENTER_CROP) {
            transforms.add(new CenterCrop(ctx));
        } else if (scale == Scale.FIT) {
            transforms.add(new FitCenter(ctx));
        }
        if (shape == Shape.CIRCLE) {
            transforms.add(new CircleTransform(ctx));
        } else if (sRoundCorner) {
            float density = ctx.getResources().getDisplayMetrics().density;
            transforms.add(new RoundTransform(ctx, ROUND_RADIUS_DP * density));
        }
        if (!transforms.isEmpty()) {
            request = request.transform(transforms.toArray(new BitmapTransformation[transforms.size()]));
        }

        if (listener == null) {
            if (imageView != null) {
                if (transforms.isEmpty()) {
                    // as Glide does for into(ImageView): the view's own scale type
                    ImageView.ScaleType viewScale = imageView.getScaleType();
                    if (viewScale == ImageView.ScaleType.CENTER_CROP) {
                        request = request.transform(new CenterCrop(ctx));
                    } else if (viewScale == ImageView.ScaleType.FIT_CENTER || viewScale == ImageView.ScaleType.FIT_START
                            || viewScale == ImageView.ScaleType.FIT_END) {
                        request = request.transform(new FitCenter(ctx));
                    }
                }
                request.into(new UntaggedImageTarget(imageView));
            }
            return;
        }
        final ImageView view = imageView;
        final listener l = listener;
        int w = width > 0 && height > 0 ? width : Target.SIZE_ORIGINAL;
        int h = width > 0 && height > 0 ? height : Target.SIZE_ORIGINAL;
        request.into(new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (view != null && placeholder != null) {
                    view.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (view != null && errorDrawable != null) {
                    view.setImageDrawable(errorDrawable);
                }
                l.onError();
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (view != null) {
                    view.setImageBitmap(resource);
                }
                l.onSuccess(resource);
            }
        });
    }

    /** The request loading into each view (see UntaggedImageTarget). */
    private static final Map<ImageView, Request> REQUESTS = new WeakHashMap<>();

    /**
     * Puts the bitmap into the view. The view's pending request is kept here rather than in the
     * view's tag, as Glide would: the app keeps its own values in the tags of views it loads
     * pictures into (the anchor page's red packet button, for one).
     */
    private static class UntaggedImageTarget extends BitmapImageViewTarget {
        UntaggedImageTarget(ImageView view) {
            super(view);
        }

        @Override
        public void setRequest(Request request) {
            REQUESTS.put(view, request);
        }

        @Override
        public Request getRequest() {
            return REQUESTS.get(view);
        }
    }

    /** Crops the picture to the centred circle. */
    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                android.graphics.Matrix m = new android.graphics.Matrix();
                m.setTranslate(-x, -y);
                shader.setLocalMatrix(m);
            }
            paint.setShader(shader);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.hzlh.sdk.pic.YPic.CircleTransform";
        }
    }

    /** Rounds the picture's corners. */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int w = source.getWidth();
            int h = source.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.hzlh.sdk.pic.YPic.RoundTransform" + radius;
        }
    }
}
