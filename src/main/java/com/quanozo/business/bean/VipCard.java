/*
 * Serializable description of a purchasable VIP card: title, usage notes, a price in fen, validity
 * type and days, revenue split data and app model. Only some fields have getters, and getPriceDesc
 * is the one derived value, turning the fen price into a yuan label.
 */
package com.quanozo.business.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class VipCard implements Serializable{
    private int    id;
    private String cardCode;
    private String title;
    /**
     * 使用说明
     */
    private String remark;
    /**
     * These display texts are kept apart from the numeric price; nothing here ties them together.
     */
    private String priceContent;
    private String       marketPriceContent;
    /**
     * 类型/有效时间：YEARS为年，LIFE为终身
     */
    private String type;
    /**
     * 活动代码：NORMAL正式活动，TEST测试活动
     */
    private String status;
    /**
     * 价格（单位：分）
     */
    private            int    price;
    private            int    idx;
    private            long   createTime;
    private            Object updateTime;
    /**
     * 分成类型：RETAIL大BD，SMALL小BD
     */
    private String      divideType;
    /**
     * 分成金额（单位：分）
     */
    private String      divideMoney;
    /**
     * 有效天数
     */
    private int         activeTime;
    /**
     * 会员(parent),校端(businessServer),企端(enterprise)
     */
    private String      appModel;
    private String      iosPriceCode;

    public int getId() {
        return id;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getPriceContent() {
        return priceContent;
    }

    public String getMarketPriceContent() {
        return marketPriceContent;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getPrice() {
        return price;
    }

    public int getIdx() {
        return idx;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    /**
     * valueOf(price, 2) treats price as an unscaled value with two decimals, dividing by 100
     * exactly. stripTrailingZeros then toPlainString keeps whole amounts out of exponent form, so
     * 10000 gives "¥100" rather than "¥1E+2".
     */
    public String getPriceDesc() {
        // price is in fen: 3000 shows ¥30, 1990 shows ¥19.9
        return "¥" + BigDecimal.valueOf(price, 2).stripTrailingZeros().toPlainString();
    }


}
