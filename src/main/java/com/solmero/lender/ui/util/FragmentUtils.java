/*
 * Wraps FragmentManager transactions that swap, show and detach fragments inside a container view,
 * and commits each one at once with commitNowAllowingStateLoss. A fragment is added with its class
 * name as tag, and findOrCreateFragment looks up that same tag, so a fragment shown here is reused
 * rather than created again. The shown fragment gets a visibility hint of true, and each fragment
 * detached here gets false.
 */
package com.solmero.lender.ui.util;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public final class FragmentUtils {

  /**
   * 切换fragment
   * @param fragmentID fragment的id
   * @param fragment 切到的fragment对象
   */
  public static void replaceFragment(FragmentManager fragmentManager, @IdRes int fragmentID,
      Fragment fragment) {

    // fragment must be non-null here; its class name becomes the tag used when it is first added.
    final String fragmentViewName = fragment.getClass().getName();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();
    final List<Fragment> detachFragments = new ArrayList();
    final List<Fragment> fragments;

    fragments = fragmentManager.getFragments();
    if (fragments != null) {
      for (Fragment oFragment : fragments) {
        // Detaches every other fragment in the same container that is not already detached. The
        // target is skipped by identity so it is not detached and attached again in the same
        // transaction.
        if (oFragment != null
            && fragmentID == oFragment.getId()
            && !(oFragment == fragment)
            && !oFragment.isDetached()) {
          // 同一容器中的其他fragment,转为detach
          transaction.detach(oFragment);
          detachFragments.add(oFragment);
        }
      }
    }

    // A fragment that was never added is added with its tag; one that is already added or detached
    // is attached instead, which keeps its existing instance.
    if (!fragment.isAdded() && !fragment.isDetached()) {
      transaction.add(fragmentID, fragment, fragmentViewName);
    } else {
      transaction.attach(fragment);
    }

    // fragment将在commitNowAllowingStateLoss之后可见
    fragment.setUserVisibleHint(true);

    for (Fragment dettachFragment : detachFragments) {
      if (dettachFragment != null) {
        dettachFragment.setUserVisibleHint(false);
      }
    }

    // Commits synchronously, even after state has been saved, so a change made at that point can
    // be lost on restore.
    transaction.commitNowAllowingStateLoss();
  }

  /**
   * detach所有位于componentContainer中的fragment
   */
  public static void detachComponentFragments(FragmentManager fragmentManager) {
    final FragmentTransaction transaction = fragmentManager.beginTransaction();
    final List<Fragment> detachedFragments = new ArrayList();
    final List<Fragment> fragments;

    fragments = fragmentManager.getFragments();
    if (fragments != null) {
      for (Fragment oFragment : fragments) {
        // There is no fragment to keep here, so every attached fragment in componentContainer is
        // detached.
        if (oFragment != null
            && R.id.componentContainer == oFragment.getId()
            && !oFragment.isDetached()) {
          transaction.detach(oFragment);
          detachedFragments.add(oFragment);
        }
      }
    }

    for (Fragment dettachFragment : detachedFragments) {
      if (dettachFragment != null) {
        dettachFragment.setUserVisibleHint(false);
      }
    }

    transaction.commitNowAllowingStateLoss();
  }

  /**
   * 查找所有有定位到componentContainer的fragment
   */
  public static List<Fragment> getComponentFragments(FragmentManager fragmentManager) {
    List<Fragment> fragments = fragmentManager.getFragments();
    List<Fragment> componentFragments = new ArrayList<>();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        // Detached fragments are returned too, since only the container id is checked.
        if (fragment != null && fragment.getId() == R.id.componentContainer) {
          componentFragments.add(fragment);
        }
      }
    }
    return componentFragments;
  }

  /**
   * 显示fragment
   * @param fragment 切到的fragment对象
   */
  public static void showFragment(FragmentManager fragmentManager, @IdRes int fragmentID,
      Fragment fragment) {

    if (fragment == null) {
      return;
    }
    final String fragmentViewName = fragment.getClass().getName();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();

    // Other fragments in the container stay attached, so the shown fragment is added or attached
    // next to them.
    if (!fragment.isAdded() && !fragment.isDetached()) {
      transaction.add(fragmentID, fragment, fragmentViewName);
    } else {
      transaction.attach(fragment);
    }

    // fragment将在commitNowAllowingStateLoss之后可见
    fragment.setUserVisibleHint(true);

    transaction.commitNowAllowingStateLoss();
  }

  /**
   * 找到或新建一个Fragment，注意，如果fragmentManager里已经存在想要查找的Fragment，那么并不一定能保证其是清空状态的
   */
  public static Fragment findOrCreateFragment(Context context, FragmentManager fragmentManager,
      Class<? extends Fragment> cls) {
    // Relies on the class-name tag set by the add calls above; a new instance comes from
    // Fragment.instantiate, which needs a public no-argument constructor.
    Fragment fragment = fragmentManager.findFragmentByTag(cls.getName());
    if (fragment == null) {
      fragment = Fragment.instantiate(context, cls.getName());
    }
    return fragment;
  }

}
