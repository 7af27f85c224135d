/*
 * Shows one tip whose time window holds the current moment in a TextView. The tips come from a
 * JSON list cached in default preferences. loadCachedTips parses that cache and posts the display
 * to the main thread. fetchTips only writes or clears the cache for the next load and never
 * updates the view. Both methods do nothing when the boolean resource disables tips.
 */
package com.solmero.android.drprotection.lock;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.UrlHelper;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.api.LockTipsApi;
import com.solmero.android.drprotection.entity.LockTipsContentEntity;
import com.solmero.android.drprotection.entity.LockTipsEntity;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.SessionRetryHelper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.io.IOException;
import java.util.ArrayList;

public final class LockTipsPresenter {
  private TextView tipView;
  private LockTipsApi api;
  private ObjectMapper mapper;
  private Handler handler;
  private ArrayList<LockTipsEntity> tips;
  /**
   * Read once from a resource in the constructor; it gates both public methods.
   */
  private boolean enabled;

  public LockTipsPresenter(TextView view) {
    this.tipView = view;
    this.api = RetrofitProvider.getRetrofit().create(LockTipsApi.class);
    this.mapper = new ObjectMapper();
    // Bound to the main looper, so showValidTip's view updates always run on the UI thread.
    this.handler = new Handler(Looper.getMainLooper());
    enabled = view.getResources().getBoolean(R.bool.drprotection_config_lock_tips_enable);
  }

  public void loadCachedTips() {
    if (!enabled) {
      return;
    }
    // Load the tip content from cache
    String cachedTips = ObjectCache.getDefaultPrefs()
        .getString("extra_last_lock_tips", "");
    // A missing or empty cache leaves tips unset and the view unchanged. A parse failure also
    // shows nothing.
    if (!TextUtils.isEmpty(cachedTips)) {
      try {
        tips = mapper.readValue(cachedTips, new TypeReference<ArrayList<LockTipsEntity>>() {});
        refreshTip();
      } catch (IOException e) {
        // show nothing
      }
    }
  }

  public void fetchTips() {
    if (!enabled) {
      return;
    }
    // Fetch tip from server
    final String secId = tipView.getResources().getString(R.string.drprotection_config_app_name);
    final String tipsUrl =
        UrlHelper.resolveUrl(tipView.getResources().getString(R.string.drprotection_config_lock_tips_url));
    SessionRetryHelper.request("lockTips", api.getLockTips(tipsUrl, secId))
        .flatMap(new Function<ContentWrapper<LockTipsContentEntity>, Publisher<ArrayList<LockTipsEntity>>>() {
          @Override
          public Publisher<ArrayList<LockTipsEntity>> apply(ContentWrapper<LockTipsContentEntity> lockTipsEntityContentWrapper)
              throws Exception {
            // A total of zero removes the cached list, so the next loadCachedTips shows nothing.
            // The error then ends the chain in the silent error consumer.
            if (lockTipsEntityContentWrapper.getContent().getTotalRecords() > 0) {
              return Flowable.just(lockTipsEntityContentWrapper.getContent().getList());
            } else {
              ObjectCache.getDefaultPrefs().edit().remove("extra_last_lock_tips").apply();
              return Flowable.error(new Throwable("no tips receive from server"));
            }
          }
        })
        .flatMap(new Function<ArrayList<LockTipsEntity>, Publisher<Boolean>>() {
          @Override
          public Publisher<Boolean> apply(ArrayList<LockTipsEntity> lockTipsEntities)
              throws Exception {
            // cache the tips for the next load
            try {
              // Written with the same mapper and key that loadCachedTips reads, so the stored JSON
              // parses back into ArrayList<LockTipsEntity>.
              String tipContent = mapper.writeValueAsString(lockTipsEntities);
              ObjectCache.getDefaultPrefs().edit().putString("extra_last_lock_tips", tipContent).apply();
            } catch (JsonProcessingException e) {
              return Flowable.error(e);
            }
            return Flowable.just(true);
          }
        })
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean success) throws Exception {
            // ignore
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // ignore
          }
        });
  }

  private void refreshTip() {
    // An empty list posts nothing.
    if (tips.size() > 0) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          showValidTip();
        }
      });
    }
  }

  private void showValidTip() {
    for (LockTipsEntity entity : tips) {
      // Both bounds are strict epoch-millisecond comparisons, and the first entry in list order
      // that passes wins. Example: start 1000, end 5000 and now 3000 shows that entry. If no entry
      // passes, the view's visibility and text stay as they were.
      if (entity.getTipValidEndTime() > System.currentTimeMillis() && entity.getTipValidStartTime() < System.currentTimeMillis()) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(entity.getContent());
        break;
      }
    }
  }
}
