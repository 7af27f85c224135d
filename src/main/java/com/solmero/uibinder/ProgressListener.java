/*
 * Task progress hooks; silent tasks skip start and finish, but not failure.
 */
package com.solmero.uibinder;

public interface ProgressListener {

    void onStart2(int flags);

    void onFinish(int flags);

    void onFailure(Throwable e);
}
