/*
 * Immutable card description made of three int resource ids for title, text and image, fixed at
 * construction.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.card;

/**
 * Card item
 */
public class CardItem {

    private int mTextResource;
    private int mTitleResource;
    private int mImgResource;

    /**
     * Argument order is title, text, image.
     */
    public CardItem(int title, int text,int img) {
        mTitleResource = title;
        mTextResource = text;
        mImgResource = img;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }

    public int getImg(){return  mImgResource;}
}
