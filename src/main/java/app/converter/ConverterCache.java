/*
 * Bundles a TypeCache created with 0, an AtomicReference slot that starts empty, and one shared
 * TypeInfo that describes Object.class through a single TypeEntry backed by ObjectFactory(0).
 */
package app.converter;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import cache.TypeCache;
import typeinfo.TypeEntry;
import typeinfo.TypeInfo;

public final class ConverterCache {
	public static final TypeInfo objectFactory =
			new TypeInfo(Object.class, Object.class, Object.class, Collections.<TypeEntry>singletonList(new TypeEntry(Object.class, Object.class, Object.class, Collections.<Class>emptyList(),
					new factory.ObjectFactory(0), null)), null);
	public final TypeCache cache = new TypeCache(0);
	public final AtomicReference cachedConverter = new AtomicReference<>();
}
