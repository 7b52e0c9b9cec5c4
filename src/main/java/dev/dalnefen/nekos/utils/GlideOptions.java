package dev.dalnefen.nekos.utils;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Every override below casts the superclass result back to GlideOptions so that chained calls keep
 * this type. A result of any other class would throw ClassCastException at the cast.
 */
public final class GlideOptions extends RequestOptions {
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions apply(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions autoClone() {
        // The cast holds only while the superclass clone keeps the runtime class, which
        // Object.clone does.
        return (GlideOptions) super.autoClone();
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions downsample(DownsampleStrategy.CenterInside strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions lock() {
        // Sets the flag on this instance and returns this same object rather than a copy. It does
        // not go through super.lock.
        this.isLocked = true;
        return this;
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions priority() {
        return (GlideOptions) super.priority();
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions signature(ObjectKey key) {
        return (GlideOptions) super.signature(key);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideOptions) super.skipMemoryCache();
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions transform(CenterInside centerCropTransformation) {
        // This goes through the two-argument transform overload, not super.transform, so an
        // override of that overload takes part in this call.
        return (GlideOptions) transform(centerCropTransformation, true);
    }

    @Override // com.bumptech.glide.request.RequestOptions, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions useAnimationPool() {
        return (GlideOptions) super.useAnimationPool();
    }
}
