/*
 * Declares two content hooks: applying a value through a callback, and updating a group's contents
 * at a given depth.
 */
package app.animation;

import app.value.ValueCallback;

import java.util.ArrayList;

public interface ContentUpdater {

	void applyValue(ValueCallback callback, Object value);

	void updateContents(ContentGroup contentGroup, int depth, ArrayList accumulator, ContentGroup currentGroup);
}
