/*
 * Defines a paged loader of loan orders that is narrowed by a status, set before loading. Each
 * status carries the query string that loaders pass to the repository.
 */
package com.solmero.lender.domain.service.order;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;

public interface IGetLoanOrderListByStatus extends PagedAsyncLoader<ListValue<LoanOrder>> {

    void setStatus(STATUS status);

    enum STATUS {
        COMPLETE("MyNotesComplete"), //已完成
        SOLD("SOLD"), //已转让
        SELLING("SELLING"), //转让中
        PAYING("MyNotesNew"), //回款中
        PENDING("MyPendingNotes"), //待还款
        UNKNOWN(""),
        ;

        private STATUS(String status) {
            this.status = status;

        }

        /**
         * The field initializer runs before the constructor body, so this default is always
         * replaced by the string given to the constant.
         */
        private String status = "MyNotesDefaulted";

        public final String getStatus() {
            return status;
        }

        /**
         * Matches constant names, not query strings, so "PAYING" gives PAYING but "MyNotesNew"
         * gives UNKNOWN.
         */
        public static STATUS fromValue(String value) {
            try {
                return STATUS.valueOf(value);
            } catch (IllegalArgumentException ex) {
                return UNKNOWN;
            }
        }
    }
}
