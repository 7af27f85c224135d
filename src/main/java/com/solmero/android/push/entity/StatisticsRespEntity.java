package com.solmero.android.push.entity;

import com.solmero.android.network.Entity;

/**
 * Content of the answer to a push report; the app reads nothing from it.
 */
public final class StatisticsRespEntity implements Entity {
    private static final long serialVersionUID = 1L;
}
