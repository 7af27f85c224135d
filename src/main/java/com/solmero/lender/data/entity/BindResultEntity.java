/*
 * Holds a binding result: account id, transaction id, a card Status, a ProtocolBindingStatus, a
 * needConfirm flag and a code with its message, all read-only. Its two enums list the same
 * constants as BankCardInfoEntity's Status and ProtocolStatus, but they are separate types. Moving
 * a value between the classes therefore needs a conversion by name, for example Enum.valueOf on
 * name().
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class BindResultEntity implements Entity {
	private static final long serialVersionUID = 1L;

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

	public enum ProtocolBindingStatus {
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

	private long accountId;
	private String transId;
	private Status status;
	private ProtocolBindingStatus protocolBindingStatus;
	/**
	 * needConfirm stays false when absent, so a missing flag reads the same as an explicit false.
	 */
	private boolean needConfirm;
	private String code;
	private String message;

	public long getAccountId() {
		return accountId;
	}

	public String getTransId() {
		return transId;
	}

	public Status getStatus() {
		return status;
	}

	public ProtocolBindingStatus getProtocolBindingStatus() {
		return protocolBindingStatus;
	}

	public boolean isNeedConfirm() {
		return needConfirm;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
