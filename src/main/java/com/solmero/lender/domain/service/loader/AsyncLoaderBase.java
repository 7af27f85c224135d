/*
 * Runs a background task and reports its converted result through a Callback2, unless a subclass
 * supplies a delegate loader that handles load instead. The raw result is cast to BO and passed
 * through convert before onSuccess.
 */
package com.solmero.lender.domain.service.loader;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.message.ThrowableMessage;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

public abstract class AsyncLoaderBase<BO, VO> extends BaseService implements AsyncLoader<VO> {

  protected TaskFactory executor = TaskFactory.create();

  public AsyncLoaderBase(RepositoryManager manager, ServiceRegistry registry) {
    super(manager, registry);
  }

  /**
   * This hook returns null here. An override that returns a loader makes load forward the callback
   * to it and skip createTask.
   */
  @SuppressWarnings("unchecked")
  protected <SERVICE extends AsyncLoader<VO>> SERVICE delegate() {
    return null;
  }

  protected abstract TaskBuilder createTask();

  protected abstract VO convert(BO bo) throws Throwable;

  @Override
  public final void load(Callback2<VO> callback) {
    if (delegate() != null) {
      delegate().load(callback);
      return;
    }

    AsyncLoaderBase<BO, VO> delegator = this;

    // Task errors reach onError unwrapped, unlike conversion errors.
    createTask()
        .setErrorHandler((exp) -> notifyError(callback, exp))
        .setOnStart(callback::onStart)
        .setOnFinish(callback::onFinish)
        .setResultCallback((bean) -> {
          delegator.notifyResult(callback, bean);
        }).runSilently();
  }

  private void notifyResult(Callback2<VO> callback, Object bo) {
    try {
      getClass().getSimpleName();
      // A convert failure, or a cast failure, reaches the caller as onError wrapped in
      // ThrowableMessage instead of propagating into the task.
      callback.onSuccess(convert((BO) bo));
    } catch (Throwable throwable) {
      // Something error happened for client conversion, let client aware about this.
      getClass().getSimpleName();
      new StringBuilder("CONVERT ERROR: ").append(throwable.getMessage());
      callback.onError(new ThrowableMessage(throwable));
    }
  }

  private static <VO> boolean notifyError(Callback2<VO> callback, Throwable exp) {
    callback.onError(exp);
    return false;
  }

}
