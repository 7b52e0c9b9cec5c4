/*
 * Narrows the return type of Glide's RequestOptions builder methods to GlideOptions, so option
 * calls can be chained without losing the subclass type. Each override defers to the
 * RequestOptions implementation and casts the result back. lock is the exception: it returns this
 * object directly. GlideRequests copies any plain RequestOptions it is given onto a new
 * GlideOptions through apply, so these casts are what keep the manager's default options in this
 * type.
 */
package dev.dalnefen.nekos.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions apply(BaseRequestOptions<?> options) {
        // The cast relies on super.apply returning this same instance or a copy of it. A result of
        // any other runtime class would throw ClassCastException here, and the same holds for
        // every cast below.
        return (GlideOptions) super.apply(options);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions autoClone() {
        // Any copy that auto-cloning makes later comes from clone, so it keeps GlideOptions as its
        // runtime class.
        return (GlideOptions) super.autoClone();
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions clone() {
        // Glide's clone builds on Object.clone, which keeps the runtime class, so the copy is a
        // GlideOptions and the cast succeeds.
        return (GlideOptions) super.clone();
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions lock() {
        // Locks this instance through super.lock and returns this same object rather than a copy.
        super.lock();
        return this;
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final <Y> GlideOptions set(Option<Y> option, Y value) {
        // Y ties the value's type to the option's type, so a mismatched pair fails at compile time
        // rather than at run time.
        return (GlideOptions) super.set(option, value);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        // This overload only takes Bitmap transformations, matching the base signature it
        // overrides.
        return (GlideOptions) super.transform(transformation);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }
}
