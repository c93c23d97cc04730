// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: a view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no ad to show it takes no height, leaving the room to the list beside it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
