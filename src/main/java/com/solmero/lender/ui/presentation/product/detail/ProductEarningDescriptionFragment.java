/*
 * Shows a list of earning tips taken from a transfer collection detail, each with a title, a
 * description and optional images, and hides itself when there are none. The host calls
 * showEarningTips; renderTips rebuilds the container from scratch on each call, and buildTipView
 * inflates one tip row.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.EarningTipEntity;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.ui.presentation.AppFragment;

import solmero.com.R;

import java.util.List;

public class ProductEarningDescriptionFragment extends AppFragment {
  /**
   * The cached root view, also used as the parent of every tip row.
   */
  private LinearLayout container;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                           Bundle savedInstanceState) {
    if (container == null) {
      container =
        (LinearLayout) inflater.inflate(R.layout.fragment_product_earning_description, parent, false);
    }
    return container;
  }

  public final void showEarningTips(final TransferCollectionDetailEntity transferCollectionDetailEntity) {
    // A null detail is ignored and leaves the fragment's visibility unchanged.
    if (transferCollectionDetailEntity != null) {
      renderTips(transferCollectionDetailEntity.getEarningTips());
    }
  }

  final void renderTips(final List<EarningTipEntity> earningTips) {
    // Nothing happens before the fragment is ready, and no retry is scheduled here.
    if (!super.isReadyForUi()) {
      return;
    }

    if (CollectionUtils.isNotEmpty(earningTips) && container != null) {
      getFragmentManager().beginTransaction().show(this)
        .commitAllowingStateLoss();

      // Clearing first keeps repeated calls from duplicating tips.
      container.removeAllViews();
      for (EarningTipEntity tipEntity : earningTips) {
        container.addView(buildTipView(tipEntity));
      }
    } else {
      // Null or empty tips, or a missing container, hide the fragment.
      getFragmentManager().beginTransaction().hide(this)
          .commitAllowingStateLoss();
    }
  }

  private View buildTipView(final EarningTipEntity tipEntity) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view =
        inflater.inflate(R.layout.fragment_product_earning_description_item, container, false);
    TextView title = (TextView) view.findViewById(R.id.yieldDescriptionTitle);
    TextView desc = (TextView) view.findViewById(R.id.yieldDescriptionDescription);
    ViewGroup imageContainer = (ViewGroup) view.findViewById(R.id.yieldDescriptionImageContainer);

    title.setText(tipEntity.getTitle());
    desc.setText(tipEntity.getDescription());

    // A null image list keeps the image container as inflated; otherwise it is cleared and one
    // view per URL is added, with Glide loading each image asynchronously.
    if (tipEntity.getImages() != null) {
      imageContainer.removeAllViews();
      for (String eachImage : tipEntity.getImages()) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.layout_earning_image,
                imageContainer, false);
        Glide.with(getContext()).load(eachImage).into(imageView);
        imageContainer.addView(imageView);
      }
    }
    return view;
  }

  @Override
  public final boolean isReadyForUi() {
    // Only delegates to the base class.
    return super.isReadyForUi();
  }
}
