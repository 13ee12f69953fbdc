/*
 * Describes a user's membership state: status says whether the user is a member, detailStatus
 * refines it, and the query methods combine the two. The detailStatus values 1 and 2 mean
 * different things depending on status, so detailStatus is only meaningful together with status.
 * The class is Serializable so the whole object can be stored or passed on.
 */
package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

/**
 * vip 状态
 */

public class VipStatus implements Serializable {
    private static int STATUS_NOT_VIP = 0;
    private static int STATUS_VIP = 1;

    public static int NOT_VIP_NOT_OPEN_BEFORE = 1; // 没有开通过 vip
    public static int NOT_VIP_EXPIRED = 2; // 已经开通过，但已过期

    public static int IS_VIP_DETAIL_STATUS_OPEN = 1; // 正常状态
    public static int IS_VIP_DETAIL_STATUS_EXPIRE = 2; // 即将到期，或者过期了，但是还是会员

    /**
     * The user is a member only when this is exactly 1 and a non-member only when it is exactly 0.
     * Any other value makes both isVip and isNotVip return false.
     */
    public int status; // 0, 非会员， 1 会员
    public int detailStatus; // 会员详细信息，根据 status 的不同而不同
    public long expireTime; // 到期时间
    public int autoRenew; // 是否自动续费
    public long renewTime; // 续费时间

    public boolean isVip() {
        return status == STATUS_VIP;
    }

    public boolean isNotVip() {
        return status == STATUS_NOT_VIP;
    }

    /**
     * 当前不是 vip，且没有开通过 vip。
     */
    public boolean isNotOpenVip() {
        return (status == STATUS_NOT_VIP && detailStatus == NOT_VIP_NOT_OPEN_BEFORE);
    }

    /**
     * 当前不是 vip，开通过但已过期。
     */
    public boolean isVipExpired() {
        return (status == STATUS_NOT_VIP && detailStatus == NOT_VIP_EXPIRED);
    }

    /**
     * 当前是 vip，但会员即将到期或已过期
     */
    public boolean isVipFastExpired() {
        // For example, status 1 with detailStatus 2 returns true here, while status 0 with
        // detailStatus 2 matches isVipExpired instead.
        return (status == STATUS_VIP && detailStatus == IS_VIP_DETAIL_STATUS_EXPIRE);
    }

    /**
     * Same condition as isNotOpenVip.
     */
    public boolean isVipNotOpen() {
        return (status == STATUS_NOT_VIP && detailStatus == NOT_VIP_NOT_OPEN_BEFORE);
    }

    public boolean isAutoRenew() {
        // Only the value 1 counts as auto-renewing; 0 or any other number returns false.
        return autoRenew == 1;
    }

    @Override
    public String toString() {
        return "VipStatus{" +
                "status=" + status +
                ", detailStatus=" + detailStatus +
                ", expireTime=" + expireTime +
                ", autoRenew=" + autoRenew +
                ", renewTime=" + renewTime +
                '}';
    }
}
