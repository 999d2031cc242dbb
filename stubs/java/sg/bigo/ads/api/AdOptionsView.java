// Stand-in for Bigo's ad options view (the Bigo ads SDK is not served): a plain placeholder.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(200, 200, 200));
    }
}
