/*
 * Tag predicate over an ExtraParam. invoke casts its argument to ExtraParam, runs one Framework
 * check against the stored tag, picked by kind, and returns the result boxed as a Boolean.
 */
package app.download2;

import com.priridex.app.Downloader.Framework;

import base.ExtraParam;

import functions.BooleanCallback;

public final class FrameworkFunction implements BooleanCallback {
    public final int kind;
    public final byte tag;

    public FrameworkFunction(byte tag, int i) {
        this.kind = i;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object invoke) {
        boolean matchesErrorTag;
        switch (this.kind) {
            case 0:
                matchesErrorTag = Framework.matchesErrorTag(this.tag, (ExtraParam) invoke);
                break;
            case 1:
                matchesErrorTag = Framework.matchesUpdateTag(this.tag, (ExtraParam) invoke);
                break;
            // Any kind other than 0 or 1 lands here and uses the delete check. Kind 0 is the error
            // check and kind 1 the update check.
            default:
                matchesErrorTag = Framework.matchesDeleteTag(this.tag, (ExtraParam) invoke);
                break;
        }
        return matchesErrorTag;
    }
}
