/*
 * Holds one shared set of public fields plus a private balance, reached through getInstance.
 */
package com.tordarex.home.utils;

import com.tordarex.home.bean.GameTicketNumber;

import java.util.ArrayList;

public class SaveDataBeanMgr {

    public ArrayList<GameTicketNumber> mArrayList;
    public int mAbleTicketTotal;
    public int mSelectAmount;
    public String mChannel;
    public int mGoodAmount;

    public static SaveDataBeanMgr getInstance() {
        return DataBeanManerHolder.INSTANCE;
    }

    /**
     * The JVM initializes this nested class only on first access, so the single instance is built
     * lazily and exactly once.
     */
    static final class DataBeanManerHolder {
        static final SaveDataBeanMgr INSTANCE = new SaveDataBeanMgr();
    }


    private int newGbaoBanalce;

    public void setNewGbao(int gBao){
        newGbaoBanalce = gBao;
    }

    public int getNewGbao(){
        return newGbaoBanalce;
    }

}
