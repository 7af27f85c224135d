/*
 * Seeds three records of different types and signs for one logged-in user on the replacement
 * server, opens the history screen, and reads its list through the rows helper. The helper waits
 * until the list fragment's adapter holds exactly the expected count, then renders each row into a
 * "label amount" string. The test checks that the last record comes first and that the withdraw
 * and others filters narrow the list to one row and to none.
 */
package com.solmero.lender.ui.account.transactionhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import host.Bank;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The older transaction history: the server's records, newest first, and its type filter. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TransactionHistoryActivityTest {

    /** The rows the list shows (type and amount line), once it has loaded count of them. */
    public static List<String> rows(TransactionHistoryActivity screen, int count) throws InterruptedException {
        TransactionHistoryPagerFragment list = screen.findFragmentById2(R.id.fragment);
        // Waiting for the exact count rather than at least that many means a read right after a
        // filter change cannot catch the earlier, longer list.
        Bank.await(count + " rows", () -> list.getAdapter().getCount() == count);
        List<String> shown = new ArrayList<>();
        ListView view = list.getListView();
        BaseAdapter adapter = list.getAdapter();
        for (int i = 0; i < count; i++) {
            // Each row is built fresh through getView with no recycled view, so the text comes
            // from the adapter's data rather than from what the ListView has laid out.
            android.view.View row = adapter.getView(i, null, view);
            shown.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText().toString().split("  ")[0]);
        }
        return shown;
    }

    @Test
    public void showsTheRecordsAndFiltersThem() throws Exception {
        Bank.start();
        LegacyEndpoints.Book book = Bank.server.state().part(LegacyEndpoints.Book.class);
        LegacyEndpoints.Account a = book.of(Bank.server.state().usersById.get(Bank.logIn("13500135001").userId));
        // The last argument sets the sign: 1000 with 1 shows as +1,000.00, and 200 with -1 as
        // -200.00.
        a.record(book, "T43", 1000, 1);
        a.record(book, "T28_PLAN", 600, -1);
        a.record(book, "T41", 200, -1);
        // opened as the Mine tab opens it (an explicit intent)
        TransactionHistoryActivity screen = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        // Rows come back in reverse of the recording order, so the 200 recorded last is row 0.
        List<String> all = rows(screen, 3);
        assertEquals("提现 -200.00", all.get(0));
        assertEquals("购买团团赚 -600.00", all.get(1));
        assertEquals("充值 +1,000.00", all.get(2));

        ((RadioButton) screen.findViewById(R.id.rb_transaction_withdraw)).setChecked(true);
        // Checking the withdraw button leaves only the -200.00 row, the one recorded as T41.
        assertEquals("[提现 -200.00]", rows(screen, 1).toString());
        ((RadioButton) screen.findViewById(R.id.rb_transaction_others)).setChecked(true);
        // No seeded record falls under the others filter, so the wait is for an empty list.
        assertTrue(rows(screen, 0).isEmpty());
    }
}
