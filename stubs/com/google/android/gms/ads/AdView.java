// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It is a View
// that shows nothing and keeps the last request it was given as its tag.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only stores the request as the tag, while the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
        setTag(request);
    }
}
