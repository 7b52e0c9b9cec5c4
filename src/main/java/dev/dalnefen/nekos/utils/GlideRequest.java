package dev.dalnefen.nekos.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;

/**
 * This extends the raw RequestBuilder, so TranscodeType is never passed to the superclass. Only
 * signatures declared here, such as apply, carry it.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder {
    public GlideRequest(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    /**
     * As in GlideOptions, each cast below expects the superclass to return a GlideRequest. Any
     * other class throws ClassCastException.
     */
    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder addListener(RequestListener listener) {
        return (GlideRequest) super.addListener(listener);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final RequestBuilder clone() {
        return (GlideRequest) super.clone();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions downsample(DownsampleStrategy.CenterInside strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(GifDecoder o) {
        // The load overloads call loadGeneric directly instead of super.load. This keeps whatever
        // super.load adds around loadGeneric out of the call.
        return (GlideRequest) loadGeneric(o);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions lock() {
        // Locks and returns this same builder instead of a copy. It bypasses super.lock.
        this.isLocked = true;
        return this;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(String o) {
        return (GlideRequest) loadGeneric(o);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions priority() {
        return (GlideRequest) super.priority();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions signature(ObjectKey signature) {
        return (GlideRequest) super.signature(signature);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideRequest) super.skipMemoryCache();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions transform(CenterInside centerCrop) {
        // This calls the two-argument transform overload, not the superclass's one-argument
        // method.
        return (GlideRequest) transform(centerCrop, true);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions useAnimationPool() {
        return (GlideRequest) super.useAnimationPool();
    }

    /**
     * Lets GlideOptions or plain RequestOptions be applied while keeping the typed GlideRequest
     * for further chaining.
     */
    public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequest) super.apply(options);
    }
}
