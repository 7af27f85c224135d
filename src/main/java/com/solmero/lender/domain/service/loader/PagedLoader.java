/*
 * Stores the page position for paged loaders. The final setters return this, so callers can chain
 * setPageIndex(2).setPageSize(20).load(cb).
 */
package com.solmero.lender.domain.service.loader;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;

/**
 * Paged loader base.
 */
public abstract class PagedLoader<BO, VO> extends AsyncLoaderBase<BO, VO> implements
    PagedAsyncLoader<VO> {

  /**
   * Until set, loading starts at page index 0 with 10 items per page.
   */
  protected int pageIndex = 0;
  public int pageSize = 10;

  public PagedLoader(RepositoryManager manager, ServiceRegistry registry) {
    super(manager, registry);
  }

  @Override
  public final PagedAsyncLoader<VO> setPageIndex(int index) {
    this.pageIndex = index;
    return this;
  }

  @Override
  public final PagedAsyncLoader<VO> setPageSize(int size) {
    this.pageSize = size;
    return this;
  }
}
