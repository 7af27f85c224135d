package com.solmero.lender.domain.service.loader;

/**
 * Results arrive through the callback, not a return value; AsyncLoaderBase wires onStart,
 * onFinish, onSuccess and onError to its task.
 */
public interface AsyncLoader<VO> {

  /**
   * Load the VO data.
   *
   * @param callback Callback for call client aware the loading result
   */
  void load(Callback2<VO> callback);

  /**
   * Loading callback for client aware loading result.
   */
  @SuppressWarnings("UnusedDeclaration")
  interface Callback2<T> {

    /**
     * Load start callback.
     */
    void onStart();

    /**
     * Callback when loading success.
     *
     * @param results loaded result
     */
    void onSuccess(T results);

    /**
     * Callback when loading failed.
     *
     * @param error loading error tracking
     */
    void onError(Throwable error);

    /**
     * Loading finished.
     */
    void onFinish();
  }
}
