/*
 * Contract for a pass that narrows a collection of Message2 items.
 */
package com.solmero.android.foxtalk.util.filter;

import com.solmero.android.drevent.model.Message2;

import java.util.Collection;

public interface Filter {

    Collection< ? extends Message2> filter(Collection< ? extends Message2> target);

}
