/*
 * Wraps Glide's RequestBuilder so that every call, whether it sets a load source, an option or a
 * listener, returns GlideRequest and the chain stays in this type. GlideRequests.as creates the
 * instances and passes in the Glide instance, the owning manager, the requested class and the
 * context. Each override defers to RequestBuilder or BaseRequestOptions and casts the result back.
 * apply merges a GlideOptions or any other options object onto the builder.
 */
package dev.dalnefen.nekos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * This extends RequestBuilder<TranscodeType>, so TranscodeType is passed to the superclass and
 * every override below returns GlideRequest<TranscodeType>.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * resourceClass is a raw Class here. GlideRequests.as passes the Class<ResourceType> it was
     * asked for, and that class becomes TranscodeType.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // The cast holds because the base method returns this builder or a clone of it. Both keep
        // GlideRequest as their runtime class.
        return (GlideRequest) super.addListener(listener);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> clone() {
        // The copy keeps its runtime class, so it is still a GlideRequest and can go on being
        // chained in this type.
        return (GlideRequest) super.clone();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final GlideRequest<TranscodeType> load(Object o) {
        // The load overloads go through super.load, as loadGeneric is private to RequestBuilder.
        return (GlideRequest) super.load(o);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> lock() {
        // Locks and returns this same builder instead of a copy, through super.lock.
        super.lock();
        return this;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final GlideRequest<TranscodeType> load(String o) {
        // The String overload and the Object overload above both return this builder type, so
        // callers can pass either kind of source without a cast.
        return (GlideRequest) super.load(o);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        // Y binds the value to the option's type, so only a matching pair reaches the base set
        // method.
        return (GlideRequest) super.set(option, value);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> signature(Key signature) {
        // The signature key is part of Glide's cache key, so changing it makes Glide treat the
        // load as a different resource.
        return (GlideRequest) super.signature(signature);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequest) super.apply(options);
    }
}
