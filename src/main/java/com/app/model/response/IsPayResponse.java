/*
 * Holds int flags about message payment, writing, red packets and contact requests, with getters
 * and setters and no logic. Each flag stays 0 until set, which for isBeanPayment and
 * isSeeContactInfo means not allowed, per their comments.
 */
package com.app.model.response;

public class IsPayResponse {

    private int isMsgPayment;

    // 0表示不能购买，1表示可以购买消息
    private int isBeanPayment;

    private int isCanWriteMsg;

    private int hasPay;

    private int hasRedPacketUse;


    // 是否可以索要联系方式 0表示不能索要，1表示可以索要
    private int isSeeContactInfo;

    public int getHasPay() {
        return hasPay;
    }

    public void setHasPay(int hasPay) {
        this.hasPay = hasPay;
    }

    public int getHasRedPacketUse() {
        return hasRedPacketUse;
    }

    public void setHasRedPacketUse(int hasRedPacketUse) {
        this.hasRedPacketUse = hasRedPacketUse;
    }

    public int getIsCanWriteMsg() {
        return isCanWriteMsg;
    }

    public void setIsCanWriteMsg(int isCanWriteMsg) {
        this.isCanWriteMsg = isCanWriteMsg;
    }

    public int getIsMsgPayment() {
        return isMsgPayment;
    }

    public void setIsMsgPayment(int isMsgPayment) {
        this.isMsgPayment = isMsgPayment;
    }

    public int getIsBeanPayment() {
        return isBeanPayment;
    }

    public void setIsBeanPayment(int isBeanPayment) {
        this.isBeanPayment = isBeanPayment;
    }

    public int getIsSeeContactInfo() {
        return isSeeContactInfo;
    }

    public void setIsSeeContactInfo(int isSeeContactInfo) {
        this.isSeeContactInfo = isSeeContactInfo;
    }


}
