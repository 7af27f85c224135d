/*
 * Declares the paged asynchronous loader contract whose result is a list value of expired gift
 * order items.
 */
package com.solmero.lender.domain.service.order;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;

public interface ExpiredGiftOrderList extends PagedAsyncLoader<ListValue<ExpiredGiftOrderItem>> {}
