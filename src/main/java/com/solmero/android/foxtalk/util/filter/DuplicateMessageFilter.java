/*
 * Removes, in place, messages already present in a known collection, and returns the same
 * collection it was given. A null input yields an empty list instead.
 */
package com.solmero.android.foxtalk.util.filter;

import com.solmero.android.drevent.model.Message2;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class DuplicateMessageFilter implements Filter {

    private Collection< ? extends Message2> knownMessages;
    public DuplicateMessageFilter(Collection< ? extends Message2> knownMessages) {
        this.knownMessages = knownMessages;
    }

    @Override
    public final Collection< ? extends Message2> filter(Collection< ? extends Message2> target) {
        if (target == null) {
            return Collections.emptyList();
        }

        Iterator< ? extends Message2> iterator = target.iterator();
        while (iterator.hasNext()) {
            final Message2 itemToTest = iterator.next();

            // Messages with an id of zero or below are always kept. Membership goes through the
            // known collection's contains method. The target must support removal through its
            // iterator.
            if (itemToTest.getMessageId() > 0 && knownMessages.contains(itemToTest)) {
                iterator.remove();
            }
        }
        return target;
    }
}
