/*
 * Stateless singleton that adapts DeviceUtils.rootPathExists to an RxJava Function, turning the su
 * path array emitted by isRooted into one boolean that is true when any path exists.
 */
package com.solmero.android.devicefingerprint.utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Checks whether any of the given su paths exists.
 */
final class RootPathExistsChecker implements Function<String[], ObservableSource> {
    private static final RootPathExistsChecker INSTANCE = new RootPathExistsChecker();

    private RootPathExistsChecker() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public ObservableSource apply(String[] rootPaths) throws Exception {
        return DeviceUtils.rootPathExists(rootPaths);
    }
}
