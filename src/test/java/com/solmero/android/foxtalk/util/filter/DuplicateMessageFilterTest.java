/*
 * Checks DuplicateMessageFilter against a shown list holding one message with id 7 and one with id
 * 0. From a page ordered [6, 7, 0], only the 7 is dropped and the order is kept. A null page gives
 * an empty result.
 */
package com.solmero.android.foxtalk.util.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.socket.packet.down.MessageBody;
import com.solmero.android.foxtalk.webservice.response.MessageResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A page of history drops what the chat already shows; messages without a server id always stay. */
public class DuplicateMessageFilterTest {

    /**
     * Sets the id on the same instance and returns it, so the lists can be built inline.
     */
    private static <T extends Message2> T withId(T message, long id) {
        message.setMessageId(id);
        return message;
    }

    @Test
    public void historyDropsShownMessagesOnly() {
        List<Message2> shown = new ArrayList<>(Arrays.asList(withId(new MessageBody(), 7), withId(new MessageResponse(), 0)));
        MessageResponse again = withId(new MessageResponse(), 7);
        MessageResponse older = withId(new MessageResponse(), 6);
        MessageResponse unsaved = withId(new MessageResponse(), 0);
        List<Message2> page = new ArrayList<>(Arrays.asList(older, again, unsaved));

        // The result is copied into an ArrayList so equality compares the elements in order.
        assertEquals(Arrays.asList(older, unsaved), new ArrayList<>(new DuplicateMessageFilter(shown).filter(page)));
        assertTrue(new DuplicateMessageFilter(shown).filter(null).isEmpty());
    }
}
