/*
 * Describes one placement slot by posId, the list of contents shown there, and two ad numbers kept
 * as sent.
 */
package com.alnedex.hmreader.app.bean;

import java.util.List;

public class OperationPosition {

    //投放位置
    public static final int POSID_TYPE_SIGN = 1; //签到运营位
    /**
     * The values are not in screen order: shelf banner is 5 and shelf feed is 4, so match by
     * constant, not position.
     */
    public static final int POSID_TYPE_DIALOG = 2; //弹窗公告
    public static final int POSID_TYPE_SHELF_BANNER = 5; //书架顶部banner
    public static final int POSID_TYPE_SHELF_BOOKS = 4; //书架内容内信息流

    public int posId; //投放位置ID
    public List<OppContent> posContent; //投放物料
    public int adStart;
    public int adInterval;

    @Override
    public String toString() {
        // posContent prints through the list's own toString, and a null list prints as null.
        return "OperationPosition{" +
                "posId=" + posId +
                ", posContent=" + posContent +
                ", adStart=" + adStart +
                ", adInterval=" + adInterval +
                '}';
    }
}
