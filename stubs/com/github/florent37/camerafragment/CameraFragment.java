/* Stand-in for CameraFragment (not served): the camera is a device this host lacks; only the members the app calls. */
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.internal.ui.BaseAnncaFragment;

/** The camera fragment made from a Configuration. */
public class CameraFragment extends BaseAnncaFragment {
    /** A new camera fragment with the configuration's settings. */
    public static CameraFragment newInstance(Configuration configuration) {
        CameraFragment fragment = new CameraFragment();
        fragment.applyConfiguration(configuration);
        return fragment;
    }
}
