/*
 * Describes a bank card read from a response. The top-level object wraps a Data record holding
 * card, holder, location and identity fields, a card Status, a ProtocolStatus and an Accounts
 * record. Accounts holds three long values under upper-case JSON keys. Only Accounts has explicit
 * key annotations; Data's fields carry none and are exposed only through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BankCardInfoEntity implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Status values are matched by constant name, so renaming or removing a constant changes which
     * server values can be read into Data.status.
     */
    public enum Status {
        /*
         * 银行已绑定第三方
         */
        VERIFIED_BIND_3PARTY,
        /*
         * 银行卡未校验，仅添加了银行卡信息
         */
        UNVERIFIED,
        /*
         * 已提交信息，等待系统验证银行卡
         */
        SUBMITTED,
        /*
         * 银行卡已认证,用户可进行电汇/网银充值和提现
         */
        VERIFIED,
        /*
         * 认证失败
         */
        FAILED,
        /*
         * 系统锁定取消信息
         */
        WIRE_ONLY,
        /*
         * 用户重新验证银行卡
         */
        LOCKED,
        /*
         * 用户验证中发现错误
         */
        LOCKED_VERIFIED,
        /*
         * 请求卡属性
         */
        REQUESTED,
        /*
         * 银行已解绑第三方
         */
        VERIFIED_UNBOUND_3PARTY,
        /*
         * 不可用
         */
        DISABLE,
        /*
         * 账号解绑中
         */
        UNBOUNDING,
        /*
         * 无效账户
         */
        INVALID,
    }

    /**
     * The same name-matching rule applies here. The values reach code through
     * Data.getProtocolStatus.
     */
    public enum ProtocolStatus {
        /*
         * 未验证
         */
        NOT_VERIFIED,
        /*
         * 验证失败
         */
        VERIFIED_FAILED,
        /*
         *  验证成功
         */
        VERIFIED_OK,
    }

    /**
     * The single payload object; getData returns null until it is filled.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Three numeric values keyed EXT_SAVINGS, AUTO_DEDUCT and FASTPAY. A missing key leaves its
     * value at 0, which the getters cannot tell apart from a real 0.
     */
    public static class Accounts implements Entity {

        /**
         * Changing any serialVersionUID here breaks reading objects that were Java-serialized with
         * the old value.
         */
        private static final long serialVersionUID = 100L;

        @JsonProperty("EXT_SAVINGS")
        private long EXT_SAVINGS;
        @JsonProperty("AUTO_DEDUCT")
        private long AUTO_DEDUCT;

        @JsonProperty("FASTPAY")
        private long FASTPAY;

        public long getEXT_SAVINGS() {
            return EXT_SAVINGS;
        }

        public long getAUTO_DEDUCT() {
            return AUTO_DEDUCT;
        }

        public long getFASTPAY() {
            return FASTPAY;
        }
    }

    public static class Data implements Entity {

        private static final long serialVersionUID = 200L;
        /**
         * Accounts is nested one level below Data and is null when the payload does not include
         * it.
         */
        private Accounts accounts;

        private String bankAccountName;
        private String bankAccountNo;
        private String bankName;
        private String reservedPhone;
        private String city;
        private String state;
        private String ssnType;
        private String ssn;
        private String bankMaskedNum;
        private String maskedPhone;
        private ProtocolStatus protocolStatus;
        private String protocolChannel;
        private String financialInstitution;

        private Status status;

        public Accounts getAccounts() {
            return accounts;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public String getReservedPhone() {
            return reservedPhone;
        }

        public String getSsnType() {
            return ssnType;
        }

        public String getSsn() {
            return ssn;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public Status getStatus() {
            return status;
        }

        public String getBankMaskedNum() {
            return bankMaskedNum;
        }

        public String getMaskedPhone() {
            return maskedPhone;
        }

        public ProtocolStatus getProtocolStatus() {
            return protocolStatus;
        }

        public String getProtocolChannel() {
            return protocolChannel;
        }

        public String getFinancialInstitution() {
            return financialInstitution;
        }
    }
}
