package com.solmero.android.network;

/**
 * The content of answers that carry none (or whose content the caller does not read).
 */
public class EmptyEntity implements Entity {
    private static final long serialVersionUID = 1L;
}
