/*
 * Contract for a pager that exposes its card views, page count and base elevation.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.card;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
