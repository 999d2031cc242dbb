// Stand-in for Bigo's native media view (the Bigo ads SDK is not served): a plain placeholder.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 66, 66));
    }
}
