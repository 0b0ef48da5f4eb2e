/*
 * Models an honor entry that is either a header row or an ordinary row, told apart by view type.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.TypeData;

public class Honor implements TypeData {
    private int type = 2;

    public static final int HEAD = 1;
    public static final int HONOR = 2;

    private String bookName;
    private int flowersNum;

    /**
     * Builds the header row with type HEAD (1) and a fixed placeholder bookName, so
     * getAdapterStableId still has a string to hash; a plain new Honor() keeps type HONOR (2).
     */
    public static Honor HEAD(int flowersNum) {
        Honor honor = new Honor();
        honor.bookName = "_honor_head_sam_";
        honor.type = HEAD;
        honor.flowersNum = flowersNum;
        return honor;
    }

    public String getBookName() {
        return bookName;
    }

    public int getFlowersNum() {
        return flowersNum;
    }

    @Override
    public int getAdapterViewType() {
        return this.type;
    }

    @Override
    public long getAdapterStableId() {
        return this.bookName.hashCode();
    }
}
