/*
 * Transforms a resource by mode: IDENTITY, with mode 0, returns the input unchanged, and any other
 * mode pulls the raw bytes behind an animated frame source into a new BytesResource. Those bytes
 * come either straight from the buffer's backing array or from a fresh copy.
 */
package app.imageloader;

import app.download.ByteBufferRange;

import app.resource.BytesResource;

import app.gif.FrameData;
import app.gif.FrameWrapper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.buffer.ByteArrayPool;

import app.load.TransformOptions;

import app.engine.Resource;

public final class ObjectFactory implements ModelTransformer {

	public static final ObjectFactory IDENTITY = new ObjectFactory(0);

	// 0 passes the resource through, any other mode extracts its frame bytes
	public final int mode;

	public ObjectFactory(int mode) {
		this.mode = mode;
	}

	@Override
	public final Resource transform(Resource resource, TransformOptions options) {
		switch (this.mode) {
			case 0:
				return resource;
			default: {
				// Casts throw ClassCastException unless the value is a FrameWrapper over a
				// FrameData; the read-only view has its own position, so reading it leaves the
				// decoder's buffer untouched.
				ByteBuffer buffer = ((FrameData) ((FrameWrapper) resource.get()).state.frameSource).decoder.data.asReadOnlyBuffer();
				AtomicReference pool = ByteArrayPool.bufferRef;
				ByteBufferRange range;
				if (!buffer.isReadOnly() && buffer.hasArray()) {
					byte[] array = buffer.array();
					int arrayOffset = buffer.arrayOffset();
					int limit = buffer.limit();
					range = new ByteBufferRange();
					range.array = array;
					range.offset = arrayOffset;
					range.limit = limit;
				} else {
					range = null;
				}
				byte[] bytes;
				// Reuse the backing array only when it covers the whole buffer
				if (range != null && range.offset == 0 && range.limit == ((byte[]) range.array).length) {
					bytes = buffer.array();
				} else {
					// Copies index 0 to limit regardless of current position; a limit of 1024
					// gives a new 1024-byte array.
					ByteBuffer copy = buffer.asReadOnlyBuffer();
					bytes = new byte[copy.limit()];
					((Buffer) copy).position(0);
					copy.get(bytes);
				}
				return new BytesResource(bytes);
			}
		}
	}
}
