package com.dortatec.iop.user.verify;

/**
 * What a verified phone is for: resetting a forgotten password, or binding (changing) the account's
 * phone. It travels to the verify screen as its "extra-data" extra.
 */
public enum VerifyMode {
    FORGET_PASSWORD,
    BIND_OR_CHANGED_PHONE
}
