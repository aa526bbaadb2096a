/*
 * Names seven e币 and points operations as string constants: recharge cards, converting points to
 * e币, balance and record queries, product prices and complaints, each value equal to its field
 * name.
 */
package com.jalrolix.telmedex.api.manage;

/**
 * No modifiers are written, yet every field is a public static final constant.
 */
public interface ECoinApi {

    /**
     * 使用充值卡
     */
    String useRechargeCard = "useRechargeCard";

    /**
     * 积分转化成e币
     */
    String queryPointToEMoney = "queryPointToEMoney";

    /**
     * 查询个人e币和积分信息
     */
    String queryUserScoreAndEMoneyInfo = "queryUserScoreAndEMoneyInfo";

    /**
     * e币和积分的明细记录
     */
    String getEcoinAndScoreRecordByUserIdAndType = "getEcoinAndScoreRecordByUserIdAndType";

    /**
     * 查询历史操作记录
     */
    String queryHistoryOperationRecord = "queryHistoryOperationRecord";

    /**
     * 查询所有产品价格
     */
    String findAllProductPrice = "findAllProductPrice";

    /**
     * 投诉费用
     */
    String addComplain = "addComplain";
}
