package com.solmero.lender.net.api;

/**
 * Result of an older API call: the server's "result" values and the transport failures.
 */
public enum APIResponse$ResultCode {
    Success, Error, Login, ServiceDisabled, SessionTimeout, LenderNotAMember, Timeout, NoConnection, Exception, Unknown
}
