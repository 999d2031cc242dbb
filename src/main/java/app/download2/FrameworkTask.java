/*
 * Deferred Framework call. run passes the stored tag and callback to one of three Framework invoke
 * methods, picked by kind, on whichever thread runs this Runnable.
 */
package app.download2;

import com.priridex.app.Downloader.Framework;

import functions.Action0;

public final class FrameworkTask implements Runnable {
    public final int kind;
    public final Byte tag;
    public final Action0 callback;

    public FrameworkTask(Byte tag, Action0 action0, int i) {
        this.kind = i;
        this.tag = tag;
        this.callback = action0;
    }

    @Override
    public final void run() {
        // The kind numbering differs from FrameworkFunction. Here 0 is delete, 1 is error and any
        // other value is update.
        switch (this.kind) {
            case 0:
                Framework.invokeDeleteUnit(this.tag, this.callback);
                break;
            case 1:
                Framework.invokeErrorUnit(this.tag, this.callback);
                break;
            default:
                Framework.invokeUpdateUnit(this.tag, this.callback);
                break;
        }
    }
}
