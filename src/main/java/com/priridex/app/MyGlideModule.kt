/*
 * Sets up Glide's components: each registerComponents call creates its own HttpClient and passes a
 * factory wrapping that client to the registry.
 */
package com.priridex.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.dorbevia.HttpClient
import d5.HttpGlideLoaderFactory
import n5.AppGlideModule

/**
 * Registers a loader factory backed by a new [com.dorbevia.HttpClient] with Glide's registry.
 */
class MyGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // A new client is created on each registration, and this module keeps no other reference
        // to it.
        val httpClient = HttpClient()
        registry.j(
            HttpGlideLoaderFactory(httpClient)
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        throw NullPointerException()
    }
}
