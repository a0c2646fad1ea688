// Stand-in for hedgehog's RatingBar (com.hedgehog.ratingbar, not served by a registry): a row of five tappable stars; a tap rates 1-5 and tells the listener, setStar() only shows a score.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private OnRatingChangeListener listener;

    /**
     * The stub fixes the count at five stars and keeps them always clickable, and passes the XML
     * attributes only to LinearLayout; hedgehog's RatingBar instead reads its star count, star
     * images, size and clickability from those attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int px = Math.round(20 * context.getResources().getDisplayMetrics().density);
        int gap = px / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(px, px);
            lp.rightMargin = gap;
            star.setLayoutParams(lp);
            star.setContentDescription(String.valueOf(rating));
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (listener != null) {
                        listener.onRatingChange(rating);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the score (rounded to whole stars) without telling the listener. */
    public void setStar(float starCount) {
        int filled = Math.max(0, Math.min(STAR_COUNT, Math.round(starCount)));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageDrawable(dot(i < filled ? FILLED_COLOR : EMPTY_COLOR));
            stars[i].setSelected(i < filled);
        }
    }

    private ShapeDrawable dot(int color) {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(color);
        int px = stars[0].getLayoutParams().width;
        d.setIntrinsicWidth(px);
        d.setIntrinsicHeight(px);
        return d;
    }
}
