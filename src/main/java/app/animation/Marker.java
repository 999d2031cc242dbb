/*
 * Names a span of frames by its start frame and its length in frames.
 */
package app.animation;

public final class Marker {

	public final String name;
	public final float durationFrames;
	public final float startFrame;

	public Marker(String name, float startFrame, float durationFrames) {
		this.name = name;
		this.durationFrames = durationFrames;
		this.startFrame = startFrame;
	}
}
