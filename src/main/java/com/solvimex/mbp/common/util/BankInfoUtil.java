/*
 * Maps server codes to Chinese display text. Bank, coupon, fund record and repayment method names
 * come from fixed maps filled once in the static block. Operation and status names come from the
 * FundRecordOperation and FundRecordStatus enums. Map lookups fall back to the code itself and
 * enum lookups fall back to "", so screens always get a string.
 */
package com.solvimex.mbp.common.util;

import com.solvimex.mbp.R;
import com.velrolin.model.enums.FundRecordOperation;
import com.velrolin.model.enums.FundRecordStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行、券、资金记录等代码对应的显示文字和图标
 */
public class BankInfoUtil {

    private static final Map<String, String> BANK_NAMES = new HashMap<String, String>();
    private static final Map<String, String> COUPON_TYPES = new HashMap<String, String>();
    private static final Map<String, String> RECORD_TYPES = new HashMap<String, String>();
    private static final Map<String, String> REPAYMENT_METHODS = new HashMap<String, String>();

    static {
        BANK_NAMES.put("ABC", "中国农业银行");
        BANK_NAMES.put("BOC", "中国银行");
        BANK_NAMES.put("BOCOM", "交通银行");
        BANK_NAMES.put("SHB", "上海银行");
        BANK_NAMES.put("CCB", "中国建设银行");
        BANK_NAMES.put("CEB", "中国光大银行");
        BANK_NAMES.put("CIB", "兴业银行");
        BANK_NAMES.put("CITIC", "中信银行");
        BANK_NAMES.put("CMB", "招商银行");
        BANK_NAMES.put("CMBC", "中国民生银行");
        BANK_NAMES.put("GDB", "广发银行");
        BANK_NAMES.put("HXB", "华夏银行");
        BANK_NAMES.put("ICBC", "中国工商银行");
        BANK_NAMES.put("PAB", "平安银行");
        BANK_NAMES.put("PSBC", "中国邮政储蓄银行");
        BANK_NAMES.put("SPDB", "浦发银行");

        COUPON_TYPES.put("CASH", "现金券");
        COUPON_TYPES.put("INTEREST", "加息券");

        RECORD_TYPES.put("INVEST", "投标");
        RECORD_TYPES.put("WITHDRAW", "提现");
        RECORD_TYPES.put("DEPOSIT", "充值");
        RECORD_TYPES.put("INVEST_REPAY", "回款");
        RECORD_TYPES.put("FEE_WITHDRAW", "提现手续费");
        RECORD_TYPES.put("TRANSFER", "平台奖励");

        // Repayment keys use mixed-case names, unlike the upper-case codes above, and must be
        // passed exactly as written.
        REPAYMENT_METHODS.put("MonthlyInterest", "按月付息，到期还本");
        REPAYMENT_METHODS.put("EqualInstallment", "等额本息");
        REPAYMENT_METHODS.put("EqualPrincipal", "等额本金");
        REPAYMENT_METHODS.put("BulletRepayment", "到期还本付息");
    }

    /**
     * A null code gives "", a known code gives its text, and an unknown code gives itself. For
     * example, "XYZ" gives "XYZ". Lookups are case-sensitive, so "abc" also comes back unchanged.
     */
    private static String lookup(Map<String, String> map, String code) {
        String text = code == null ? null : map.get(code);
        return text == null ? (code == null ? "" : code) : text;
    }

    /** 银行代码对应的银行名称，未知代码原样返回 */
    public static String getBankName(String bankCode) {
        return lookup(BANK_NAMES, bankCode);
    }

    /** 银行图标 */
    public static int getBankIcon(String bankCode) {
        // Every bank code, null included, gets the same drawable, and getBankLogo and
        // getBankLogoRes return it too.
        return R.drawable.ic_bank;
    }

    public static int getBankLogo(String bankCode) {
        return getBankIcon(bankCode);
    }

    public static int getBankLogoRes(String bankCode) {
        return getBankIcon(bankCode);
    }

    public static String getCouponTypeName(String type) {
        return lookup(COUPON_TYPES, type);
    }

    /** 资金记录类型 */
    public static String getTypeName(String type) {
        return lookup(RECORD_TYPES, type);
    }

    public static String getOperationName(String operation) {
        try {
            // valueOf needs the exact constant name. An unknown name throws
            // IllegalArgumentException and null throws NullPointerException; both give "".
            return FundRecordOperation.valueOf(operation).getKey();
        } catch (IllegalArgumentException | NullPointerException e) {
            return "";
        }
    }

    public static String getStatusName(String status) {
        try {
            // Same rule as getOperationName: any text that is not a FundRecordStatus constant name
            // gives "".
            return FundRecordStatus.valueOf(status).getKey();
        } catch (IllegalArgumentException | NullPointerException e) {
            return "";
        }
    }

    public static String getRepaymentMethodText(String method) {
        return lookup(REPAYMENT_METHODS, method);
    }
}
