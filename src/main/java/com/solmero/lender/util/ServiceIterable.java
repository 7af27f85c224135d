package com.solmero.lender.util;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * 该类是 {@link java.util.ServiceLoader}的代理类.
 *
 */
public final class ServiceIterable<T> implements Iterable<T> {

    /**
     * classloader 的静态域,用于保存捕获到的类加载器.
     * 如果这个静态域对象为null,则使用线程的上下文类加载器.
     */
    private static ClassLoader classLoader;

    /**
     * Each iterator() call delegates to this one ServiceLoader.
     */
    private final ServiceLoader<T> loader;

    //private constructor.
    private ServiceIterable(ServiceLoader<T> loader) {
        this.loader = loader;
    }

    /**
     * 返回一个
     * {@link Iterator} 对象,并委托给 ServiceLoader.
     */
    @Override
    public Iterator<T> iterator() {
        return this.loader.iterator();
    }

    /**
     * 使用捕获到的类加载器加载服务,没有捕获时使用线程的上下文类加载器.
     */
    public static <T> ServiceIterable<T> load(Class<T> service) {

        // Get our class loader
        ClassLoader cl = ServiceIterable.classLoader;

        // If we don't have one, load using the context class loader.
        if (cl == null) {
            cl = Thread.currentThread().getContextClassLoader();
        }

        // The class loader is picked on each call, so a loader captured later affects only later
        // loads.
        return new ServiceIterable<T>(ServiceLoader.load(service, cl));
    }

    /**
     * 在 android 5.0 (SDK 21) 且型号以 SM 或 GT 开头的设备上,
     * 保存 requestSource 的类加载器,供 {@link #load(Class)} 使用.
     */
    public static void captureClassLoader(Object requestSource, int sdkVersion, String model) {
        // A null model is treated as empty, which matches neither prefix.
        if (model == null) {
            model = "";
        }
        String modelStr = model.toUpperCase();

        // On other devices the static field stays as it was; once it is set, nothing here clears
        // it.
        if (android.os.Build.VERSION_CODES.LOLLIPOP == sdkVersion && (modelStr.startsWith("SM") || modelStr.startsWith("GT"))) {
            ServiceIterable.classLoader = requestSource.getClass().getClassLoader();
        }
    }
}
