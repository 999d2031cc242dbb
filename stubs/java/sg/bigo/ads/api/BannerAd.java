// Stand-in for Bigo's banner (the Bigo ads SDK is not served): a plain placeholder view; attaching
// it reports an impression, a tap a click.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerAd extends StandInAd {
    private TextView view;

    BannerAd(Context context, BaseAdRequest request) {
        super(context, request);
    }

    public View adView() {
        if (view == null) {
            view = new TextView(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) listener.onAdImpression();
                }
            };
            view.setText("Bigo: placeholder banner");
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(33, 33, 33));
            view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        }
        return view;
    }
}
