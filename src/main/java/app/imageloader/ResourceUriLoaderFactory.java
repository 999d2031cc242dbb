/*
 * Uses one Resources instance in two roles: as a loader factory it wraps the registry's
 * Uri-to-InputStream loader in a ResourceLoader, and as a transformer it wraps a resource in a
 * BitmapResource.
 */
package app.imageloader;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import app.load.TransformOptions;

import app.engine.Resource;

import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderRegistry;
import app.model.ResourceLoader;

import app.resource.BitmapResource;

public final class ResourceUriLoaderFactory implements ModelTransformer, ModelLoaderFactory {

	public final Resources resources;

	public ResourceUriLoaderFactory(Resources resources) {
		this.resources = resources;
	}

	@Override
	public ModelLoader build(ModelLoaderRegistry multiFactory) {
		ModelLoader opener = multiFactory.build(Uri.class, InputStream.class);
		return new ResourceLoader(resources, opener);
	}

	@Override
	public Resource transform(Resource resource, TransformOptions options) {
		// A null resource passes through as null instead of being wrapped.
		return resource == null ? null : new BitmapResource(resources, resource);
	}
}
