package com.solmero.lender.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Adapter That Supports Multi Type Of Items Rendering. And It Uses Reflection To Archive.
 * <p><strong>Use it as follows:</strong></p>
 * <ol>
 * <li>Create A ViewHolder That Should Inherit {@link RecyclerView.ViewHolder ViewHolder}. It Can Render UI.<br>
 * <pre class="prettyprint"><code>
 * public class TypeARenderer implements ViewHolderFactory&lt;TypeARenderer.ViewHolder&gt; {
 *     public static class ViewHolder extends RecyclerView.ViewHolder {
 *          // something
 *     }
 *     &#064;RenderMethod
 *     private void render(ViewHolder holder, String title, String description, float a) { // a is primitive
 *         // do binding and render
 *     }
 *
 *     &#064;Override public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
 *         return new ViewHolder(inflater.inflate(R.layout.layout_list_item, parent, false));
 *     }
 * }
 * </code></pre>
 * <li>Inherit {@link MultiTypeAdapter MultiTypeAdapter}.
 * <pre class="prettyprint"><code>
 *  public class CustomAdapter extends MultiTypeAdapter {
 *     public CustomAdapter() {
 *         register(BIEnums.TYPE_A.name().hashCode(), new TypeARenderer());
 *         register(BIEnums.TYPE_B.name().hashCode(), new TypeBRenderer());
 *     }
 *
 *     //something
 * }
 * </code></pre>
 * <li>Call {@link #addItem(int, Object...) addItem} do what you need!
 * <pre class="prettyprint"><code>
 * public class CustomAdapter extends MultiTypeAdapter {
 *      //init somewhere
 *      public void setData(List<Data>  datas){
 *        batchUpdate(() -> {
 *             for (Data data : datas) {
 *                  if(data.type == 1){
 *                      addItem(BIEnums.TYPE_A.name().hashCode(), data.title, data.description, 1f);
 *                  }else if(data.type == 2){
 *                      addItem(BIEnums.TYPE_B.name().hashCode(), data.imgUrl);
 *                  }
 *              }
 *          });
 *       }
 * }
 * </code></pre>
 * </ol>
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Renderers are keyed by view type. Items keep a type plus the arguments that are passed on to
     * the render method.
     */
    private final SparseArray<RenderDelegate> renderers = new SparseArray<>();
    private final List<RenderItem> items = new ArrayList<>();

    /**
     * Registering a type again replaces the earlier renderer. The render method is looked up here,
     * so a factory without one fails at registration.
     */
    public final void register(int type, ViewHolderFactory renderer) {
        renderers.put(type, new RenderDelegate(renderer));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A view type that was never registered gives a null delegate and a NullPointerException.
        RenderDelegate delegate = renderers.get(viewType);
        return delegate.renderer.create(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RenderItem item = items.get(position);
        RenderDelegate delegate = renderers.get(item.viewType);
        Object[] params = item.args;
        try {
            // the holder is always passed as the first argument of the render method
            ArrayList<Object> params0 = new ArrayList<>(Arrays.asList(params));
            params0.add(0, holder);
            // The arguments must match the render method's parameters after the holder, in count
            // and type. For example, addItem(type, "t", "d", 1f) calls render(holder, "t", "d",
            // 1f) and the Float is unboxed. A mismatch throws IllegalArgumentException, which is
            // not caught here.
            delegate.method.invoke(delegate.renderer, params0.toArray());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // The render method's own exception is rethrown as the cause, not the reflective
            // wrapper.
            throw new RuntimeException(e.getTargetException());
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Does not notify. Call it inside batchUpdate, which notifies once at the end.
     */
    public final void addItem(int type, Object... args) {
        items.add(new RenderItem(type, args));
    }

    /**
     * Every item is removed before update runs, so update must add the whole list again.
     */
    public final void batchUpdate(Runnable update) {
        items.clear();
        update.run();

        notifyDataSetChanged();
    }

    static final class RenderItem {
        final int viewType;
        final Object[] args;

        RenderItem(int viewType, Object[] args) {
            this.viewType = viewType;
            this.args = args;
        }
    }

    static final class RenderDelegate {
        final ViewHolderFactory renderer;
        final Method method;

        RenderDelegate(ViewHolderFactory renderer) {
            this.renderer = renderer;
            this.method = findRenderMethod(renderer.getClass());
        }

        /**
         * The first annotated method in declaration order wins. That order is unspecified, so a
         * class should have only one. Inherited methods are not searched. setAccessible lets
         * private render methods be invoked.
         */
        private static Method findRenderMethod(Class<? extends ViewHolderFactory> processor) {
            for (Method m : processor.getDeclaredMethods()) {
                RenderMethod annotation = m.getAnnotation(RenderMethod.class);
                if (annotation != null) {
                    m.setAccessible(true);
                    return m;
                }
            }
            throw new IllegalStateException("No Render Method Defend");
        }
    }
}
