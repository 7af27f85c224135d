/*
 * Display contract for the wallet screen, built on ContextProvider. It lets the screen be handed
 * card, cash summary and wallet detail models, a single message, a product promotion, a titled
 * toggle, bill entries and a message list, and lets the refresh and loading indicators be switched
 * on or off.
 */
package com.solmero.lender.ui.presentation.wmc;

import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.lender.domain.model.wallet.BillEntry;
import com.solmero.lender.domain.model.wallet.CashSummary;
import com.solmero.lender.domain.model.wallet.WalletDetail;
import com.solmero.lender.ui.presentation.ContextProvider;
import com.solmero.lender.v3.net.feapi.content.MineMsgContent;

import java.util.List;

public interface WalletView extends ContextProvider {
    void showSummary(BankCardInfo item);

    void showDetail(CashSummary item);

    void showOverview(WalletDetail overview);

    void showMessage(String message);

    void showProduct(String title, String subtitle, String label, int labelTag, String actionUrl);

    void showToggle(String title, boolean show);

    void showItems(List<BillEntry> items);

    void setRefreshing(boolean refreshing);

    void showMessages(List<MineMsgContent.MineMessage> messages);

  void setLoading(boolean occurring);
}
