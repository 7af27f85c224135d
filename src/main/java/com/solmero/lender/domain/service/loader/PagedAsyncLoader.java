/*
 * Adds page index and page size setters that return the loader for chaining.
 */
package com.solmero.lender.domain.service.loader;

public interface PagedAsyncLoader<VO> extends AsyncLoader<VO> {

  PagedAsyncLoader<VO> setPageIndex(int index);

  PagedAsyncLoader<VO> setPageSize(int size);
}
