/*
 * Shows the first-launch guide as a pager of images from a resource array and wires the entry
 * buttons on its last page. bindButtons chooses which buttons appear and which listener each gets
 * from the stored account and the protection option. Every listener saves the current guide
 * version, routes to home and finishes; they differ in whether they log out, reset the network
 * client, open the login screen or show protection. With an empty array, onCreate skips the pager
 * and runs the enter-home path directly.
 */
package com.solmero.lender.ui.presentation.welcome;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.network.NetworkClient;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.GuideVersionStore;
import com.solmero.widget.immersive.StatusBarHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页.
 */
public class WelcomeGuideActivity extends AppActivity {

  /**
   * 引导页处理类.
   *
   */
  final class GuidePagerAdapter extends PagerAdapter {

    /**
     * Each created page is kept here until destroyItem removes it.
     */
    private List<View> pageViews;

    /**
     * Drawable ids, one per page; their length is the page count and the last index gets the
     * buttons.
     */
    private int[] imageIds;

    public GuidePagerAdapter(int[] imageIds) {
      this.imageIds = imageIds;
      pageViews = new ArrayList<>();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // A fresh view is inflated for each position without a parent and added to the container by
      // hand below.
      View v = getLayoutInflater().inflate(R.layout.welcome_guide_view_pager_item, null);
      ImageView image = (ImageView) v.findViewById(R.id.welcome_guide_view_pager_item_image);
      image.setBackgroundResource(imageIds[position]);
      // Only the last page carries the entry buttons, so they are bound whenever that page is
      // created, including when the pager recreates it.
      if (position == imageIds.length - 1) {
        // 最后一个引导页, 绑定对应的事件
        bindButtons(WelcomeGuideActivity.this, v);
      }
      pageViews.add(v);
      container.addView(v);
      return v;
    }

    @Override
    public final int getCount() {
      return imageIds.length;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      // The object is the view returned by instantiateItem, so it can be removed directly;
      // isViewFromObject relies on the same identity.
      container.removeView((View) object);
      this.pageViews.remove(object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  /**
   * 进入到首页的监听器.
   *
   */
  final class EnterHomeListener implements View.OnClickListener {

    /**
     * Used by the new-user button and by onCreate when there are no images, in which case v is
     * null; it logs out and resets the network client before routing home.
     */
    @Override
    @Instrumented
    public final void onClick(View v) {
      VdsAgent.onClick(this, v);
      // 保存当前存储的版本号.
      GuideVersionStore.saveGuideVersion(
          getResources().getString(R.string.welcome_guide_version), WelcomeGuideActivity.this);

      // 清空先前的信息
      AccountUtils.logout();
      NetworkClient.getInstance().reset();

      RouteNavigator.navigate(WelcomeGuideActivity.this, "dr-lender://root/home", null);
      finish();
    }
  }

  /**
   * 点击动用登录监听器.
   *
   */
  final class ProtectedEnterListener implements View.OnClickListener {

    /**
     * Used when an account exists and protection option 1 or 2 is set; keeps the session, routes
     * home, then calls showProtectionIfNeeded with true before finishing.
     */
    @Override
    @Instrumented
    public final void onClick(View v) {
      VdsAgent.onClick(this, v);
      // 保存当前存储的版本号.
      GuideVersionStore.saveGuideVersion(
          getResources().getString(R.string.welcome_guide_version), WelcomeGuideActivity.this);

      RouteNavigator.navigate(WelcomeGuideActivity.this, "dr-lender://root/home", null);

      ProtectionManager.showProtectionIfNeeded(WelcomeGuideActivity.this, true);
      finish();
    }
  }

  /**
   * 进入登录界面的监听器.
   *
   */
  final class EnterLoginListener implements View.OnClickListener {

    /**
     * Used by the existing-user button and, for stored accounts without a lock option, by the
     * single button; logs out, routes home, then starts the login screen before finishing.
     */
    @Override
    @Instrumented
    public final void onClick(View v) {
      VdsAgent.onClick(this, v);

      GuideVersionStore.saveGuideVersion(
          getResources().getString(R.string.welcome_guide_version), WelcomeGuideActivity.this);
      // Unlike EnterHomeListener, the network client is not reset here.
      AccountUtils.logout();
      RouteNavigator.navigate(WelcomeGuideActivity.this, "dr-lender://root/home", null);

      startActivity(AuthLoginDemonActivity.createIntent(WelcomeGuideActivity.this));
      finish();
    }
  }


  private ViewPager viewPager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.welcome_guide_activity_layout);


    viewPager = (ViewPager) findViewById(R.id.welcome_guide_activity_view_pager);

    // 获取所有引导页图片
    TypedArray array = getResources().obtainTypedArray(R.array.welcome_guide_images);
    // getResourceId falls back to 0 for an entry that is not a resource.
    int len = array.length();
    int[] imagesIds = new int[len];
    for (int i = 0; i < len; i++) {
      imagesIds[i] = array.getResourceId(i, 0);
    }
    // The TypedArray is recycled once its ids are copied into imagesIds.
    array.recycle();

    // With no images there is no last page to carry buttons, so the enter-home path runs at once
    // with a null view.
    if (len == 0) {
      Log.e("GuideActivity", "images is null , have to change to try mode");
      new EnterHomeListener().onClick(null);
    } else {
      GuidePagerAdapter adapter = new GuidePagerAdapter(imagesIds);
      viewPager.setAdapter(adapter);
    }
    StatusBarHelper.setStatusBarDarkMode(this, true, true, true);
  }

  /**
   * 绑定H5(动用)、登录.
   *
   */
  static void bindButtons(WelcomeGuideActivity activity, View rootView) {
    boolean hasLogined = AccountStore.hasAccount(activity) ;
    // Only options 1 and 2 count as a lock pattern here; 0 and any other value do not.
    boolean hasLockPattern = ProtectionManager.getProtectionOption() == 2
        || ProtectionManager.getProtectionOption() == 1;
    Button txtNew = (Button) rootView.findViewById(R.id.welcome_guide_view_pager_item_first);
    Button txtExists = (Button) rootView.findViewById(R.id.welcome_guide_view_pager_item_second);
    Button txtUseNow =
        (Button) rootView.findViewById(R.id.welcome_guide_view_pager_use);

    LinearLayout twoButtonLayout =
        (LinearLayout) rootView.findViewById(R.id.welcome_guide_view_pager_twobt_layout);

    Log.i("GuideActivity", "hasLoginCache: " + hasLogined + " hasLockPattern:" + hasLockPattern);
    // Without a stored account both the new-user and existing-user buttons show; with one, only
    // the single button shows and its target depends on the lock option.
    if (!hasLogined) {
      txtUseNow.setVisibility(View.GONE);
      twoButtonLayout.setVisibility(View.VISIBLE);

      txtNew.setOnClickListener(activity.new EnterHomeListener());
      txtExists.setOnClickListener(activity.new EnterLoginListener());
    } else {
      txtUseNow.setVisibility(View.VISIBLE);
      twoButtonLayout.setVisibility(View.GONE);

      if(hasLockPattern){
        txtUseNow.setOnClickListener(activity.new ProtectedEnterListener()); 
      } else {
        txtUseNow.setOnClickListener(activity.new EnterLoginListener());
      }
      
    }
  }
}
