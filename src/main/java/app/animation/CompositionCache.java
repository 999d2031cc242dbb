/*
 * Keeps one shared cache of Lottie compositions, looked up by name.
 */
package app.animation;

import com.airbnb.lottie.LottieComposition;

import app.collection.MemoryCache;

public final class CompositionCache {

	public static final CompositionCache INSTANCE = new CompositionCache();
	public final MemoryCache cache = new MemoryCache(20);

	public LottieComposition getComposition(String name) {
		// A null name returns null without touching the cache.
		if (name == null)
			return null;

		return (LottieComposition) cache.get(name);
	}
}
