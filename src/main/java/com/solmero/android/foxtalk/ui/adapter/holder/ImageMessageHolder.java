/*
 * Shows an image attachment whose width is clamped between the configured min and max message
 * widths. bindAttachment sizes the view from the stored dimensions, clears the old picture and
 * asks Glide to load the image into imageTarget. When the load finishes, the target writes the
 * real dimensions back to the attachment and sizes the view again. Tapping the body opens every
 * image message of the adapter in PhotoActivity, starting at this row's image.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.ui.activity.PhotoActivity;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;
import com.solmero.android.foxtalk.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageMessageHolder extends AttachmentMessageHolder<Image> {

	ImageView imageView;

	/**
	 * Reads the attachment through getAttachment only when the load ends, so the dimensions are
	 * stored on whatever message the row holds at that moment.
	 */
	private SimpleTarget<GlideDrawable> imageTarget = new SimpleTarget<GlideDrawable>() {

		@Override
		public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
			Image image = getAttachment();
			image.setWidth(resource.getIntrinsicWidth());
			image.setHeight(resource.getIntrinsicHeight());
			resizeImage(image);
			imageView.setImageDrawable(resource);
		}
	};

	public ImageMessageHolder(Context context, View itemView, BaseRecyclerAdapter adapter, MessageCallback listener
			, FragmentManager fragmentManager, long chatTimestamp) {
		super(context, itemView, adapter, listener, fragmentManager, chatTimestamp);

		imageView = (ImageView) itemView.findViewById(R.id.image);

	}

	@Override
	protected final void bindAttachment(Image image) {
		resizeImage(image);
		imageView.setImageBitmap(null);
		Glide.with(context).load(MessageUtils.getImageUri(image)).into(imageTarget);
	}

	private void resizeImage(Image image) {
		Resources resources = context.getResources();

		ViewGroup.LayoutParams lp = imageView.getLayoutParams();

		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		// Width 0 means the size is unknown, so the view wraps its content. Otherwise the width is
		// clamped: with min 100 and max 600, width 800 gives 600 and width 50 gives 100.
		lp.width = (imageWidth == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) Math.max(resources.getDimension(R.dimen.foxtalk_min_message_width),
				Math.min(imageWidth, resources.getDimension(R.dimen.foxtalk_max_message_width)));
		// Keep the aspect ratio of the image once its size is known
		lp.height = (imageHeight == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : (imageWidth == 0) ?
				0 : (imageHeight * lp.width / imageWidth);


		// The height keeps the aspect ratio; for example, an 800x400 image clamped to width 600
		// gets height 400*600/800 = 300.
		imageView.setLayoutParams(lp);
	}

	@Override
	protected final void onBodyClick() {

		List<Message2> messages = adapter.getItems();

		ArrayList<Uri> uris = new ArrayList<>();

		int toShow = 0;
		int position = getLayoutPosition();

		// Only IMG attachments are counted, so toShow is this row's index among images, not in the
		// list. With images at positions 1, 4 and 6 and this row at 4, toShow is 1.
		for (int i = 0, n = messages.size(); i < n; ++i) {
			Message2 message = messages.get(i);
			if ("IMG".equals(message.getAttachment().getType())) {
				uris.add(MessageUtils.getImageUri((Image) message.getAttachment()));

				if (position == i) {
					toShow = uris.size() - 1;
				}
			}
		}


		context.startActivity(PhotoActivity.createIntent(context, uris, toShow));
	}
}
