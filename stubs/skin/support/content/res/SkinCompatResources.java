/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves an app resource id through the skin in use. A skin is another
 * package whose resources carry the same type and name as the app's; what it lacks, and
 * everything while the default skin is in use, comes from the app's own resources.
 */
public class SkinCompatResources {
    /** Resources of the skin in use (the app's own for the default skin). */
    public static Resources skinResources;
    /** Package name of the skin in use. */
    public static String skinPackageName;
    /** Whether the default skin is in use. */
    public static boolean isDefaultSkin = true;

    private static final Map<Integer, Integer> skinIds = new HashMap<>();

    /** Switches to the given skin resources; isDefault means the app's own. */
    public static synchronized void setSkin(Resources resources, String packageName, boolean isDefault) {
        skinResources = resources;
        skinPackageName = packageName;
        isDefaultSkin = isDefault;
        skinIds.clear();
    }

    /** The id in the skin package of the app resource resId, or 0 when the skin has none. */
    public static synchronized int skinId(Context context, int resId) {
        if (isDefaultSkin || skinResources == null || resId == 0) {
            return 0;
        }
        Integer cached = skinIds.get(resId);
        if (cached == null) {
            int id;
            try {
                Resources app = context.getResources();
                id = skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackageName);
            } catch (Resources.NotFoundException e) {
                id = 0;
            }
            cached = id;
            skinIds.put(resId, cached);
        }
        return cached;
    }

    public static int getColor(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            return ResourcesCompat.getColor(skinResources, id, null);
        }
        return ContextCompat.getColor(context, resId);
    }

    /** A color resource gives a ColorDrawable of the skinned color. */
    public static Drawable getDrawable(Context context, int resId) {
        if ("color".equals(context.getResources().getResourceTypeName(resId))) {
            return new ColorDrawable(getColor(context, resId));
        }
        int id = skinId(context, resId);
        if (id != 0) {
            return ResourcesCompat.getDrawable(skinResources, id, null);
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable getMipmap(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            return ResourcesCompat.getDrawable(skinResources, id, null);
        }
        return ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme());
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            return ResourcesCompat.getColorStateList(skinResources, id, null);
        }
        return AppCompatResources.getColorStateList(context, resId);
    }

    /** In whole pixels. */
    public static int getDimensionPixelSize(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            return skinResources.getDimensionPixelSize(id);
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * The chart palette: the skinned colors assets_marker_c1, c2, ... of the app, in order, up to
     * the first one the app lacks.
     */
    public static int[] getMarkerColors(Context context) {
        Resources app = context.getResources();
        List<Integer> colors = new ArrayList<>();
        for (int i = 1; ; i++) {
            int id = app.getIdentifier("assets_marker_c" + i, "color", context.getPackageName());
            if (id == 0) {
                break;
            }
            colors.add(getColor(context, id));
        }
        int[] palette = new int[colors.size()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = colors.get(i);
        }
        return palette;
    }

    /** Through the skin in use. */
    public static String getString(Context context, int resId) {
        int id = skinId(context, resId);
        return id != 0 ? skinResources.getString(id) : context.getString(resId);
    }

    /** With format arguments. */
    public static String getString(Context context, int resId, Object... args) {
        int id = skinId(context, resId);
        return id != 0 ? skinResources.getString(id, args) : context.getString(resId, args);
    }
}
