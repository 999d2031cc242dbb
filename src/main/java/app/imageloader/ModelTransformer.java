/*
 * Single-method contract mapping one Resource to another under transform options.
 */
package app.imageloader;

import app.load.TransformOptions;

import app.engine.Resource;

public interface ModelTransformer {

	Resource transform(Resource resource, TransformOptions options);
}
