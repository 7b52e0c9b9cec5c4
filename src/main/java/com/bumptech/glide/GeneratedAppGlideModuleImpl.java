/*
 * Glide's generated-module hooks for the app. Manifest parsing is switched off, and every
 * RequestManager is built by the GlideRequests constructor, so Glide.with() hands back
 * GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import dev.dalnefen.nekos.utils.GlideRequests;

/**
 * The app's module class, as Glide's annotation processor would generate it, so that Glide.with()
 * returns GlideRequests. Glide loads it by reflection through its Context constructor.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override // com.bumptech.glide.module.AppGlideModule
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override // com.bumptech.glide.GeneratedAppGlideModule
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits RequestManagerFactory's build signature, so it serves as
        // the factory with no extra class.
        return GlideRequests::new;
    }
}
