/*
 * Drives the wealth tab as the presenter's WalletView, showing balances, a two-column plan grid, a
 * list of bill and service entries, a rotating message strip and a header that fades as the page
 * scrolls. WealthPresenter pushes data in through showOverview, showDetail, showItems,
 * showMessages and the other callbacks. Each callback stores what it needs and ends in
 * refreshView/updateTexts, which pick one of three lazily inflated stubs (login, guide, earnings)
 * and write every amount or a mask. A display checkbox saved in AccountPreferences decides whether
 * amounts are visible, and a stored flag lets the count-up animation run only once. Clicks
 * navigate through RouteNavigator or startActivityForResult, and onActivityResult continues the
 * login, recharge, deposit and bind-card flows.
 */
package com.solmero.lender.ui.presentation.wmc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.otto.Subscribe;
import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.foxtalk.util.UnreadMessageCountUtils;
import com.solmero.android.uikit.animationviews.NumberScrollTextView;
import com.solmero.android.uikit.transformation.BorderTransformation;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.font.FontCache;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.domain.model.plan.PlanAmountDetail;
import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.lender.domain.model.wallet.BillEntry;
import com.solmero.lender.domain.model.wallet.CashSummary;
import com.solmero.lender.domain.model.wallet.WalletDetail;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.bindcard.BindCardActivity;
import com.solmero.lender.ui.presentation.deposit.DepositDialogs;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.setting.SettingActivity;
import com.solmero.lender.ui.presentation.unread.UnReadListener;
import com.solmero.lender.ui.presentation.unread.UnReadManager;
import com.solmero.lender.ui.presentation.unread.UnReadMessageEntity;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.signin.SignInActivity;
import com.solmero.lender.ui.presentation.userservice.UserMsgActivity;
import com.solmero.lender.ui.presentation.wallet.recharge.RechargeActivity;
import com.solmero.lender.ui.presentation.wallet.withdraw.UnAvailableCashActivity;
import com.solmero.lender.ui.presentation.wallet.withdraw.WithdrawActivity;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountPreferences;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.GuidePrefs;
import com.solmero.lender.util.v3.DateFormatUtils;
import com.solmero.lender.v3.net.feapi.content.MineMsgContent;
import com.solmero.lender.widget.FloatingAnimationView;
import com.solmero.lender.widget.GuideArrowDrawable;
import com.solmero.lender.widget.VipLevelImage;
import com.solmero.lender.widget.WaveView;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.tab.alpha.LayerAlphaSetter;

import solmero.com.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import skin.support.SkinCompatManager;

/**
 * Mine->我的财富页面
 */
public class MineWealthFragment extends AppFragment
    implements NestedScrollView.OnScrollChangeListener, View.OnClickListener, WalletView,
    AccountStore.AccountStoreListener, LenderRefreshLayout.PullListener,
    LenderRefreshLayout.OnRefreshStateChangeListener, skin.support.observe.SkinObserver {

	/**
	 * Binds BillEntry rows into the bill list. amountVisible mirrors the display checkbox and
	 * decides whether a row's amount is replaced by the mask. The fragment's unreadCustomerCount
	 * drives the badge on the feedback row.
	 */
	final class WealthAdapter extends SimpleListAdapter {

		/**
		 * Latest HTML task started for a remark row. Every bind that has a remark replaces it, and
		 * onDestroy cancels whatever it holds at that moment.
		 */
		HtmlTextLoader htmlTask;
		private boolean amountVisible;

		WealthAdapter(List<BillEntry> items) {
			super(items, R.layout.mine_wealth_item);
		}

		/**
		 * Logs the click with position and dateText, then routes to the entry's subtitle. bindItem
		 * also compares subtitle against the feedback routes, so it is used as the navigation URI.
		 */
		@Override
		public void onItemClick2(View view, Object tag, int position) {
			BillEntry entry = (BillEntry) tag;
			AnalyticsTracker.logClickAtPosition("B1205", "P1007", position, entry.dateText);
			RouteNavigator.navigate(MineWealthFragment.this.getContext(), entry.subtitle, null);
		}

		/**
		 * Works in three passes: derive left and right texts from the category, choose what
		 * txtContent shows, then set dividers and the feedback badge. left starts as statusText
		 * and right as title. visible starts from the adapter flag.
		 */
		@Override
		public void bindItem(SimpleListAdapter.CachedViewHolder holder, Object d, int position) {
			BillEntry entry = (BillEntry) d;
			// The holder may be recycled from another row, so its selection state is reset before
			// binding.
			holder.rootView.setSelected(false);
			holder.loadImage(R.id.imgWealthIcon, entry.iconUrl);
			holder.setText(R.id.txtWealthName, entry.dateText);
			View unreadView = holder.findView(R.id.view_unread);
			// setRefreshing writes selected on bill entries, so this dot follows the month-bill
			// status.
			if (entry.selected) {
				unreadView.setVisibility(View.VISIBLE);
			} else {
				unreadView.setVisibility(View.GONE);
			}
			CharSequence left = entry.statusText;
			CharSequence right = entry.title;
			boolean visible = amountVisible;

			// Coupon rows with a positive count show the waiting-for-gift text and drop the right
			// part, but only while the monthly-gift breaker is on. Otherwise they show a
			// highlighted number.
			if ("coupon".equals(entry.category)) {
				if (entry.count > 0 && BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableToShowMonthlyGiftTips")) {
					left = getString(R.string.vmg_wait_to_fetch_month_gift);
					right = "";
				} else {
					// pageSize comes first; at 0 the row falls back to pageIndex and the unit
					// string becomes the right part. Example: pageSize 0, pageIndex 3 gives a
					// highlighted "3" plus the unit. Both 0 give an empty highlight plus the unit.
					// A non-zero pageSize keeps title as the right part.
					int number = entry.pageSize;
					if (number == 0) {
						number = entry.pageIndex;
						right = getString(R.string.mine_wealthItemUnit);
					}
					String text = number != 0 ? String.valueOf(number) : "";
					int color = ContextCompat.getColor(holder.rootView.getContext(), R.color.dr4_0_c6);
					left = WealthPresenter.highlight(text, color);
				}
			} else if (entry.isBills()) {
				// Bill entries always show their text, even while other amounts are masked.
				visible = true;
			} else if ("transactions".equals(entry.category)) {
				// Only a non-empty transaction status is highlighted. An empty one stays empty and
				// reaches the blank branch below.
				if (!TextUtils.isEmpty(left)) {
					int color = ContextCompat.getColor(holder.rootView.getContext(), R.color.dr4_0_c6);
					left = WealthPresenter.highlight(left, color);
				}
			} else if ("trialToken".equals(entry.category)) {
				// A trial-token status that parses as a number at or below zero is dropped, so the
				// row ends blank. Non-numeric text fails the parse and is kept unchanged.
				if (!StringUtils.isEmpty(left)) {
					try {
						double value = Double.parseDouble(left.toString());
						if (DoubleMath.isLessOrEqual(value, 0.0d)) {
							left = null;
						}
					} catch (Exception e) {
						// do nothing
					}
				}
			}

			// The tag is cleared first, so a task started for an earlier binding of this recycled
			// view no longer matches and its late result is ignored.
			holder.findView(R.id.txtContent).setTag(R.id.txtContent, null);
			// Remark HTML beats every other text source. It is parsed off the main thread, and the
			// listener writes the result only if the view's tag is still this exact task.
			if (StringUtils.isNotEmpty(entry.remark)) {
				final TextView textView = (TextView) holder.findView(R.id.txtContent);
				textView.setVisibility(View.VISIBLE);
				htmlTask = new HtmlTextLoader(MineWealthFragment.this);
				final HtmlTextLoader task = htmlTask;
				textView.setTag(R.id.txtContent, task);
				htmlTask.htmlListener = new HtmlTextLoader.HtmlLoadedListener() {
					@Override
					public void htmlLoaded(Spanned html) {
						if (textView.getTag(R.id.txtContent) == task) {
							textView.setText(html);
						}
					}
				};
				// Starts the background parse. Each img tag in the remark is fetched over the
				// network before the result arrives.
				htmlTask.execute(entry.remark);
			} else if (TextUtils.isEmpty(entry.category) && !TextUtils.isEmpty(right)) {
				holder.setText(R.id.txtContent, right);
			} else if (!TextUtils.isEmpty(left)) {
				// When amounts are hidden the left text becomes the mask, but a non-empty right
				// part is still appended. Example: left "100" and right " pts" become the mask
				// followed by " pts".
				if (!visible) {
					left = getString(R.string.xmlMainFragmentMine_hide);
				}
				if (!TextUtils.isEmpty(right)) {
					left = new SpannableStringBuilder().append(left).append(right);
				}
				holder.setText(R.id.txtContent, left);
			} else {
				holder.setText(R.id.txtContent, "");
			}

			// A top divider opens a new section, meaning the previous row's sortKey differs. A
			// bottom divider separates rows inside one section, meaning the next row shares the
			// key. The first row never gets a top divider and the last never gets a bottom one.
			boolean showTopDivier = false, showBottomDivider = false;
			if (position > 0) {
				BillEntry prev = (BillEntry) getItem(position - 1);
				if (!isSameSection(entry, prev)) {
					showTopDivier = true;
				}
			}
			if (position < getItemCount() - 1) {
				BillEntry next = (BillEntry) getItem(position + 1);
				if (isSameSection(entry, next)) {
					showBottomDivider = true;
				}
			}
			holder.findView(R.id.viewDivider).setVisibility(showTopDivier ? View.VISIBLE : View.GONE);
			holder.findView(R.id.bottomDivider).setVisibility(showBottomDivider ? View.VISIBLE : View.GONE);

			// The badge is hidden by default so a recycled row loses it. It reappears only for the
			// two feedback routes while unread customer messages exist. Counts above 99 read
			// "99+": 120 shows "99+", 7 shows "7".
			holder.findView(R.id.txtRedDotMsg).setVisibility(View.GONE);
			if ("dr-lender://feedback".equals(entry.subtitle)
					|| "solmero://app_redirect?version=2&action=Feedback".equals(entry.subtitle)) {
				if (unreadCustomerCount > 0) {
					holder.findView(R.id.txtRedDotMsg).setVisibility(View.VISIBLE);
					holder.setText(R.id.txtRedDotMsg, unreadCustomerCount > 99 ? "99+" : String.valueOf(unreadCustomerCount));
				}
			}
		}

		/**
		 * Two rows share a section when their sortKeys are equal. An empty or null key matches
		 * only another empty or null key, so all keyless rows form one section.
		 */
		private boolean isSameSection(BillEntry entry, BillEntry prev) {
			String prevKey = prev.sortKey;
			String currKey = entry.sortKey;
			if (!TextUtils.isEmpty(currKey)) {
				return currKey.equals(prevKey);
			} else {
				return TextUtils.isEmpty(prevKey);
			}
		}

		/**
		 * Rebinds every row, because masking is decided inside bindItem.
		 */
		final void setAmountVisible(boolean visible) {
			this.amountVisible = visible;
			notifyDataSetChanged();
		}

	}

	/**
	 * Parses a remark's HTML into a Spanned on a worker thread, loading each inline image from its
	 * URL and sizing it to the wealth icon dimension. The fragment is held weakly, so a pending
	 * task does not keep a destroyed fragment reachable.
	 */
	static final class HtmlTextLoader extends AsyncTask<String, Void, Spanned> {

		private WeakReference<MineWealthFragment> fragmentRef;
		public interface HtmlLoadedListener {
			void htmlLoaded(Spanned spanned);
		}
		HtmlLoadedListener htmlListener;

		private int iconSize;

		/**
		 * The fragment must still have a context, because the icon size is read from its resources
		 * here on the calling thread.
		 */
		HtmlTextLoader(MineWealthFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
			iconSize = fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.dr4_0_wealth_icon);
		}

		/**
		 * Only the first argument is parsed. Html.fromHtml calls the image getter for each img tag
		 * on this worker thread, so the network reads stay off the main thread.
		 */
		@Override
		protected Spanned doInBackground(String... strings) {
			final HtmlTextLoader task = this;
			return Html.fromHtml(strings[0], new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					return task.loadDrawable(source);
				}
			}, null);
		}

		/**
		 * Runs on the main thread. A cancelled task goes to onCancelled instead, and a result is
		 * delivered only while the fragment is still referenced and isReadyForUi.
		 */
		@Override
		protected void onPostExecute(Spanned spanned) {
			super.onPostExecute(spanned);
			MineWealthFragment fragment = this.fragmentRef.get();
			if (fragment != null && fragment.isReadyForUi()) {
				if (htmlListener != null) {
					htmlListener.htmlLoaded(spanned);
				}
			}
		}

		/**
		 * Opens the URL, decodes the stream and gives the image square bounds of iconSize. An
		 * undecodable stream or an IOException returns an empty ColorDrawable, so parsing
		 * continues with a blank image. The finally block closes the stream on every path.
		 */
		private Drawable loadDrawable(String source) {
			InputStream inputStream = null;
			try {
				inputStream = (InputStream) new URL(source).getContent();
				Drawable drawable = Drawable.createFromStream(inputStream, null);
				if (drawable == null) {
					return new ColorDrawable();
				}
				drawable.setBounds(0, 0, iconSize, iconSize);
				return drawable;
			} catch (IOException e) {
				return new ColorDrawable();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// ignored
					}
				}
			}
		}

	}

	/**
	 * Binds PlanAmountDetail cells in the two-column plan grid. title is loaded as the icon,
	 * subtitle is the name, code the route, weight the amount and note the fallback text.
	 * showAmounts comes from the overview's hasItems, showNumbers from the display checkbox and
	 * lliGuideEnabled from autoRenew.
	 */
	final class TtzAdapter extends SimpleListAdapter {

		private boolean showNumbers;
		boolean animateAmount;
		boolean showAmounts;
		boolean lliGuideEnabled;

		TtzAdapter(List<PlanAmountDetail> items) {
			super(items, R.layout.wealth_ttz_item_layout);
		}

		/**
		 * Logs an event for four known labels and nothing for any other. Without a login the item
		 * is parked in pendingTtzItem and the login screen opens with request code 1.
		 * onActivityResult then navigates to the parked item's code on success.
		 */
		@Override
		public void onItemClick2(View view, Object tag, int position) {
			PlanAmountDetail item = (PlanAmountDetail) tag;
			String label = item.label;
			if (StringUtils.isEqual(label, "HLZ")) {
				AnalyticsTracker.logClick("B1120", "P1007");
			} else if (StringUtils.isEqual(label, "DX")) {
				AnalyticsTracker.logClick("B1121", "P1007");
			} else if (StringUtils.isEqual(label, "LOAN")) {
				AnalyticsTracker.logClick("B1203", "P1007");
			} else if (StringUtils.isEqual(label, "LLY")) {
				AnalyticsTracker.logClick("B1401", "P1007");
			}

			if (MineWealthFragment.this.wealthPresenter.canLoad()) {
				RouteNavigator.navigate(MineWealthFragment.this.getContext(), item.code, null);
			} else {
				MineWealthFragment.this.pendingTtzItem = item;
				Intent intent = AuthLoginDemonActivity.createIntent(MineWealthFragment.this.getContext());
				MineWealthFragment.this.startActivityForResult(intent, 1);
			}
		}

		/**
		 * The item is stored as the row's tag, so showLlyGuide can recheck which item the holder
		 * shows when its posted runnable runs later.
		 */
		@Override
		public void bindItem(final SimpleListAdapter.CachedViewHolder holder, Object d, final int position) {
			PlanAmountDetail item = (PlanAmountDetail) d;
			holder.rootView.setTag(item);
			holder.loadImage(R.id.imgTtzIcon, item.title);
			holder.setText(R.id.txtTtzName, item.subtitle);

			NumberScrollTextView numberView = (NumberScrollTextView) holder.findView(R.id.txtTtzAmount);
			numberView.setTypeface(FontCache.getInstance(MineWealthFragment.this.getContext()).regular);

			// Without a login, or when the overview has no items, the cell shows only its note and
			// returns early. The guide and the amount are then never considered.
			if (!MineWealthFragment.this.wealthPresenter.canLoad() || !showAmounts) {
				numberView.setTextWithoutAnimation(item.note);
				return;
			}

			// Only a weight above zero counts as an amount. Zero or a negative value falls back to
			// the note.
			double weight = item.weight;
			boolean showAmount = DoubleMath.isGreaterThan(weight, 0d);
			// The LLY guide needs an LLY cell with an amount, autoRenew enabled and a stored guide
			// flag that is still true. Posting waits until the cell is laid out, so its position
			// can be read.
			if (lliGuideEnabled && StringUtils.isEqual("LLY", item.label) && showAmount) {
				if (MineWealthFragment.this.guideManager.mineWealthLlyGuide.getValue(MineWealthFragment.this.getContext())) {
					holder.rootView.post(new Runnable() {
						@Override
						public void run() {
							showLlyGuide(holder);
						}
					});
				}
			}

			// Hidden numbers show the mask inside the app_yuan format. Visible amounts either
			// count up from "0" to the formatted value with the yuan suffix, or are set directly
			// without animation.
			if (!showNumbers) {
				numberView.setTextWithoutAnimation(getString(R.string.app_yuan, getString(R.string.xmlMainFragmentMine_hide)));
			} else if (showAmount) {
				String formatted = AmountFormatter.getInstance().format(weight);
				if (animateAmount) {
					numberView.setStartText("0");
					numberView.setText(formatted, getString(R.string.rmbYuan));
				} else {
					numberView.setTextWithoutAnimation(getString(R.string.app_yuan, formatted));
				}
			} else {
				numberView.setTextWithoutAnimation(item.note);
			}
		}

		/**
		 * Rebinds every cell. showOverview may set animateAmount directly just before, and
		 * refreshView then passes the same animate value here.
		 */
		final void setAmountState(boolean visiable, boolean animate) {
			animateAmount = animate;
			showNumbers = visiable;
			notifyDataSetChanged();
		}

		/**
		 * Adds a one-off bubble under the amount of the LLY cell inside guideHolder, after
		 * removing any earlier guide. The anchor is the amount view's bottom-left, moved right by
		 * the arrow margin and offset by the cell's and the recycler's positions.
		 */
		private void showLlyGuide(SimpleListAdapter.CachedViewHolder holder) {
			PlanAmountDetail item = (PlanAmountDetail) holder.rootView.getTag();
			// Between the post and the run, the holder may have been rebound to another item, so
			// the label is checked again.
			if (!StringUtils.isEqual("LLY", item.label)) {
				return;
			}
			View rootView = holder.rootView;
			final Context context = MineWealthFragment.this.getContext();
			MineWealthFragment.this.removeGuideView();

			int rootLeft = rootView.getLeft();
			int rootTop = rootView.getTop();
			View amountView = rootView.findViewById(R.id.txtTtzAmount);
			int anchorLeft = rootLeft + amountView.getLeft() + getResources().getDimensionPixelSize(R.dimen.lly_guide_arrow_margin_x);
			int anchorTop = rootTop + amountView.getBottom() + MineWealthFragment.this.ttzRecyclerView.getTop();

			View guide = LayoutInflater.from(context).inflate(R.layout.layout_mine_wealth_lly_guide, null);
			guide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MineWealthFragment.this.onGuideClosed(context, v);
				}
			});

			Drawable close = skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.ic_close);
			Drawable wrapped = DrawableCompat.wrap(close).mutate();
			DrawableCompat.setTint(wrapped, 0xFFFFFFFF);

			ImageView closeView = (ImageView) guide.findViewById(R.id.btn_close);
			closeView.setImageDrawable(wrapped);

			// Size 0 with UNSPECIFIED mode lets the bubble measure at its natural size before it
			// is attached.
			int spec = View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			guide.measure(spec, spec);

			int guideWidth = guide.getMeasuredWidth();
			int guideHeight = guide.getMeasuredHeight();

			// keep the guide inside the holder, at least this far from either edge
			int margin = getResources().getDimensionPixelSize(R.dimen.lly_guide_spacing_x);
			// The bubble is centred on the anchor, then clamped to keep the margin on both sides.
			// Example: width 300, anchor 200, margin 20, holder 1080 gives left 50, and right
			// space 1080 - 350 = 730 keeps it. With anchor 1000 the right space is -70, so left
			// becomes 1080 - 20 - 300 = 760.
			int guideLeft = anchorLeft - guideWidth / 2;
			if (guideLeft >= margin) {
				int parentWidth = MineWealthFragment.this.guideHolder.getWidth();
				int rightSpace = parentWidth - (anchorLeft + guideWidth / 2);
				if (rightSpace < margin) {
					guideLeft = parentWidth - margin - guideWidth;
				}
			} else {
				guideLeft = margin;
			}
			// Arrow offset passed to GuideArrowDrawable. In the centred example it is 300 - 200 +
			// 50 = 150, half the width. In the clamped one it is 300 - 1000 + 760 = 60.
			int offset = guideWidth - anchorLeft + guideLeft;
			GuideArrowDrawable background = new GuideArrowDrawable(context, offset);
			ViewCompat.setBackground(guide, background);

			// Placed by margins inside the FrameLayout. Tapping the bubble runs onGuideClosed,
			// which removes this view and clears the guide flag.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(guideWidth, guideHeight);
			lp.leftMargin = guideLeft;
			lp.topMargin = anchorTop;
			MineWealthFragment.this.guideHolder.addView(guide, lp);
		}

	}

	/**
	 * Request codes come from UniqueIds.next() when the class loads, and onActivityResult matches
	 * results against them. The login flow from the plan grid uses the literal 1 instead.
	 */
	private static final int requestCodeWithdraw = UniqueIds.next();
	private static final int requestCodeDeposit = UniqueIds.next();
	private static final int requestCodeRecharge = UniqueIds.next();
	private static final int requestCodeBindCard = UniqueIds.next();
	private static final int requestCodeReserved = UniqueIds.next();

	/**
	 * Holds the saved LLY guide flag, which TtzAdapter reads and onGuideClosed clears.
	 */
	private GuidePrefs  guideManager = new GuidePrefs();

	@Res private ImageView actionbarUserAvatar;
	@Res private LenderRefreshLayout layoutRefresh;
	@Res private LottieAnimationView imgBirthDay;
	@Res private NestedScrollView nestedScrollView;
	@Res private RecyclerView ttzRecyclerView;
	@Res private RecyclerView wealthRecyclerView;
	@Res private ImageView imgBtnMsg;
	@Res private ImageView imgSettings;
	@Res private TextView txtRecharge;
	@Res private TextView txtTotalWithdraw;
	@Res private NumberScrollTextView txtBalance;
	@Res private TextView txtTotalRecharge;
	@Res private TextView txtTotalAmount;
	@Res private TextView txtUserName;
	@Res private TextView txtWithdraw;
	@Res private View layoutTotalAmount;
	@Res private View layoutAvailableAmount;
	@Res private View headerLayout;
	@Res private ImageView background;
	@Res private View toolbarWrapper;
	@Res private View llBalance;
	@Res private ImageView imgTips;
	@Res private TextView txtRedDotMsg;
	@Res private ImageView imgSgin;
	@Res private View myMsg;
	@Res private View layoutUserMsg;
	@Res private FloatingAnimationView floatingAnimationView;
	@Res private ViewFlipper viewFlipper;
	@Res private Toolbar wealToolBar;
	@Res private FrameLayout guideHolder;
	@Res private WaveView waveView;
	@Res private ImageView imgDot;
	@Res private VipLevelImage imgVipMember;

	/**
	 * Each stub is inflated at most once, by ensureLoginStub, ensureEarningsStub or
	 * ensureGuideStub. The matching view fields stay null until then, so code writing to texts
	 * inside them checks for null.
	 */
	private ViewStub summaryStub;
	private View earningsStubView;
	private NumberScrollTextView todayEarningsText;
	private TextView totalEarningsText;
	private TextView earningSummaryText;
	private ViewStub loginStub;
	private View loginStubView;
	private Button loginButton;
	private Button investButton;
	private ViewStub guideStub;
	private View guideStubView;

	//==========弹窗=============
	private PopupWindow popupWindow;
	/**
	 * Texts inside the tips popup. updateTexts fills them with the daily limit, available amount
	 * and fee, or with the mask.
	 */
	private TextView withdrawTipText;
	private TextView balanceTipText;
	private TextView otherTipText;

	/**
	 * Created in onCreate. Its listener is set to this fragment in onViewCreated and cleared in
	 * onDestroy.
	 */
	private WealthPresenter wealthPresenter;
	/**
	 * Both adapters are created empty together with the fragment and kept across view recreation.
	 * Data arrives through replaceItems.
	 */
	private TtzAdapter ttzAdapter = new TtzAdapter(new ArrayList<PlanAmountDetail>());
	private WealthAdapter wealthAdapter = new WealthAdapter(new ArrayList<BillEntry>());

	private SkinCompatManager skinManager;

	/**
	 * Plan cell waiting for login to finish. The request-code-1 branch of onActivityResult
	 * consumes and clears it.
	 */
	private PlanAmountDetail pendingTtzItem;
	/**
	 * Latest overview and cash detail; updateTexts reads both. refreshView clears walletSummary
	 * when not logged in, and showSummary and startWithdraw read its interest and recharge
	 * balances.
	 */
	private WalletDetail walletSummary;
	private CashSummary walletOverview;

	private DividerDecoration ttzDecoration;
	/**
	 * Points at the checkbox of whichever stub last ran bindDisplayOptions. While it is null,
	 * every caller treats amounts as hidden.
	 */
	private CheckBox displayOptionsCheckBox;

	/**
	 * Kept across onCreateView calls, so the same view tree is returned each time.
	 * rootViewInflated is passed to loadAll and becomes true after the first load in onResume.
	 */
	private View contentView;
	private boolean rootViewInflated;
	/**
	 * Starts true, so the first visible onResume loads everything. showOverview and showItems set
	 * it back to true, so the next visible resume loads again.
	 */
	private boolean pendingRefresh = true;
	/**
	 * Both values are read from layout params in onViewCreated. backgroundHeight is the
	 * background's full height, which setBackgroundOffset shrinks. headerHalfHeight is half the
	 * header height and serves as the scroll distance of the colour fade.
	 */
	private int backgroundHeight;
	private int headerHalfHeight;
	/**
	 * Shared setter that writes alpha values from 0 to 10000 into the header drawables.
	 */
	private LayerAlphaSetter alphaSetter = new LayerAlphaSetter();
	/**
	 * Event bus subscriber. Null intents and empty actions are ignored, and only the
	 * avatar-changed action reacts, calling loadTitle(true) through onDismiss.
	 */
	@Subscribe
	public void result(Intent intent) {
		if (intent == null) {
			return;
		}
		if (StringUtils.isEmpty(intent.getAction())) {
			return;
		}
		String action = intent.getAction();
		switch (action) {
			case "action_avatar_changed":
				onDismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Creates the presenter and registers the account and event bus listeners. onDestroy undoes
	 * each registration, so the two places must stay paired.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//需要显示Menu
		setHasOptionsMenu(true);
		wealthPresenter = new WealthPresenter(getContext(), getParentUiBinder(), this.appModule);
		AccountStore.addListener(getContext(), this);
		EventBus.register(this);

		GrowingIoUtils.trackFragment2(getActivity(), this);
	}

	/**
	 * The layout is inflated only on the first call; rootViewInflated is reset only then.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_mine_wealth, container, false);
			rootViewInflated = false;
		}
		return contentView;
	}

	/**
	 * Wires click, refresh and scroll listeners, builds the tips popup and sets up both lists. It
	 * then attaches the presenter and renders the initial login state. The presenter listener is
	 * set here, after the views exist, because its callbacks write to them.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (AccountUtils.isSupervisionLimitedUser()) {
			this.txtRecharge.setVisibility(View.INVISIBLE);
		}
		this.imgSgin.setOnClickListener(this);
		this.actionbarUserAvatar.setOnClickListener(this);
		this.imgTips.setOnClickListener(this);
		this.txtWithdraw.setOnClickListener(this);
		this.txtRecharge.setOnClickListener(this);
		this.layoutTotalAmount.setOnClickListener(this);
		this.myMsg.setOnClickListener(this);
		this.layoutRefresh.setOnRefreshListener(this);
		this.layoutRefresh.setOnRefreshStateChangeListener(this);
		this.nestedScrollView.setOnScrollChangeListener(this);
		this.imgSettings.setOnClickListener(this);
		this.llBalance.setOnClickListener(this);

		// Header icons start at alpha 0, the value the scroll fade uses at the top.
		applyIconAlpha(0);

		summaryStub = (ViewStub) findView(R.id.viewStubSummary);
		loginStub = (ViewStub) findView(R.id.viewStubLogin);
		guideStub = (ViewStub) findView(R.id.viewStubGuide);

		Context context = view.getContext();
		backgroundHeight = background.getLayoutParams().height;
		headerHalfHeight = headerLayout.getLayoutParams().height / 2;

		//==========初始化弹出窗=========
		View popupRootView = LayoutInflater.from(view.getContext())
			.inflate(R.layout.wealth_total_withdraw_popup, null);
		this.withdrawTipText = (TextView) popupRootView.findViewById(R.id.txtPopupTipsWithdraw);
		this.balanceTipText = (TextView) popupRootView.findViewById(R.id.txtPopupTipsBalance);
		this.otherTipText = (TextView) popupRootView.findViewById(R.id.txtPopupTipsOther);
		// A background drawable is set because PopupWindow needs one for outside touches to
		// dismiss it on older Android versions. Focusable plus outside-touchable makes a tap
		// elsewhere close it.
		this.popupWindow = new PopupWindow(popupRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		this.popupWindow.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.bg_wealth_popupwindow));
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.update();

		final FontCache fontCache = FontCache.getInstance(getContext());
		this.txtBalance.setTypeface(fontCache.regular);
		this.wealthRecyclerView.setNestedScrollingEnabled(false);
		this.wealthRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		this.wealthRecyclerView.setAdapter(wealthAdapter);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
		this.ttzRecyclerView.setLayoutManager(gridLayoutManager);
		// The decoration is added only once. The RecyclerView survives view recreation, so adding
		// it again would stack a second divider.
		if (ttzDecoration == null) {
			int dividerColor = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c2);
			int dividerThickness = skin.support.content.res.SkinCompatResources.getDimensionPixelSize(context, R.dimen.dr4_0_line);
			ttzDecoration = new DividerDecoration(dividerColor, dividerThickness);
			this.ttzRecyclerView.addItemDecoration(ttzDecoration);
		}
		this.ttzRecyclerView.setAdapter(ttzAdapter);
		this.ttzRecyclerView.setNestedScrollingEnabled(false);
		//设置生日动画图片
		this.imgBirthDay.setImageAssetsFolder("images/");
		// mutate gives these views their own drawable state, so scroll-fade alpha changes do not
		// spread to other users of the same resources.
		Drawable drawable = this.imgSettings.getDrawable().mutate();
		this.imgSettings.setImageDrawable(drawable);
		Drawable msgDraw = this.imgBtnMsg.getDrawable().mutate();
		this.imgBtnMsg.setImageDrawable(msgDraw);

		this.wealthPresenter.listener = this;
		updateUserButtons(wealthPresenter.canLoad());
		updateAmountLayouts(wealthPresenter.canLoad());
		refreshBannerFragment();

		// Loads the title through loadTitle(true).
		onDismiss();

		// Binds the message badge and starts listening for unread updates. The customer count is
		// read directly once, so the feedback badge is right before any update arrives.
		UnReadManager.bindBadge(txtRedDotMsg, imgDot, 3);
		UnReadManager.addListener(unreadMessageListener);
		unreadCustomerCount = UnreadMessageCountUtils.getUnreadCount();
	}

	/**
	 * Unread customer messages, shown on the feedback row of the bill list and refreshed by the
	 * unread listener.
	 */
	private int unreadCustomerCount;
	private UnReadListener unreadMessageListener = new UnReadListener() {
		@Override
		public void onUnReadMessageUpdated(UnReadMessageEntity messageModel) {
			MineWealthFragment.this.onUnReadMessageUpdated(messageModel);
		}
	};

	/**
	 * Stores the new count and rebinds every row, so the feedback badge updates.
	 */
	private void onUnReadMessageUpdated(UnReadMessageEntity messageModel) {
		if (wealthAdapter != null) {
			unreadCustomerCount = messageModel.getUnReadCustomerNum();
			wealthAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Undoes every registration from onCreate, onViewCreated and onActivityCreated. It also
	 * detaches the presenter and cancels the latest HTML task so no callback reaches a destroyed
	 * view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AccountStore.removeListener(getContext(), this);
		this.wealthPresenter.listener = null;
		if (skinManager != null) {
			skinManager.deleteObserver(this);
		}
		EventBus.unregister(this);
		UnReadManager.removeListener(unreadMessageListener);

		if (this.wealthAdapter.htmlTask != null) {
			this.wealthAdapter.htmlTask.cancel(true);
		}
		this.wealthAdapter.htmlTask = null;
	}

	/**
	 * Logs a page start each time the tab becomes visible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			AnalyticsTracker.pageStart("P1007");
		}
	}

	private void onDismiss() {
		this.wealthPresenter.loadTitle(true);
	}

	/**
	 * Loads only when this is the visible tab and a refresh is pending. The remaining updates
	 * below run on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (getUserVisibleHint()) {
			if (pendingRefresh) {
				wealthPresenter.loadAll(rootViewInflated, shouldShowMonthBill());
				pendingRefresh = false;
				rootViewInflated = true;
			}
		}
		// Recharge visibility is recomputed from the supervision-limit check on every resume, not
		// only in onViewCreated.
		txtRecharge.setVisibility(AccountUtils.isSupervisionLimitedUser() ? View.INVISIBLE : View.VISIBLE);

		refreshView(false);

		if (getUserVisibleHint()) {
			// Re-applies the header fade and status bar mode for the current scroll position.
			updateHeaderScroll(headerHalfHeight, nestedScrollView.getScrollY());
		}

		// Keeps amount and name views out of GrowingIO tracking.
		ArrayList<Integer> hiddenViews = new ArrayList<>();
		hiddenViews.add(R.id.txtTodayEarnings);
		hiddenViews.add(R.id.txtTotalEarnings);
		hiddenViews.add(R.id.txtTotalAmount);
		hiddenViews.add(R.id.txtTotalRecharge);
		hiddenViews.add(R.id.txtTotalWithdraw);
		hiddenViews.add(R.id.txtContent);
		hiddenViews.add(R.id.txtUserName);
		hiddenViews.add(R.id.txtBalance);
		hiddenViews.add(R.id.txtTtzAmount);
		GrowingIoUtils.ignoreViews(getActivity(), hiddenViews);
	}

	/**
	 * Stores the overview, removes any guide bubble and re-renders. The call is ignored once the
	 * activity is gone or the fragment is detached or being removed.
	 */
	@Override
	public final void showOverview(WalletDetail overview) {
		if (!isActivityAlive() || isDetached() || isRemoving()) {
			return;
		}

		removeGuideView();
		this.walletSummary = overview;
		this.pendingRefresh = true;

		// The count-up needs all of these: the pending flag, a visible and resumed page, a login,
		// an overview with items or a positive recharge or total balance, and the display checkbox
		// checked. Once it runs, markAnimationEnd saves the flag, so later updates are static.
		boolean animate = isAnimationPending();
		animate = animate && getUserVisibleHint() && isResumed() && wealthPresenter.canLoad();
		if (overview != null) {
			List<PlanAmountDetail> items = overview.items;
			boolean showAny = overview.hasItems;
			animate = animate && (showAny || overview.rechargeBalance > 0 || overview.totalBalance > 0);
			boolean checked = displayOptionsCheckBox != null && displayOptionsCheckBox.isChecked();
			animate = animate && checked;
			this.ttzAdapter.animateAmount = animate;
			this.ttzAdapter.showAmounts = showAny;
			this.ttzAdapter.lliGuideEnabled = overview.autoRenew;
			if (animate) {
				markAnimationEnd();
			}

			// A null list leaves the grid's current cells in place.
			if (items != null) {
				this.ttzAdapter.replaceItems(items, true);
			}
		}
		if (animate) {
			markAnimationEnd();
		}
		refreshView(animate);

		// Ends the pull-to-refresh indicator now that data has arrived.
		this.layoutRefresh.finishRefreshing();
	}

	/**
	 * Replaces the bill list, marks a refresh pending for the next resume and ends the
	 * pull-to-refresh.
	 */
	@Override
	public final void showItems(List<BillEntry> items) {
		this.pendingRefresh = true;
		this.wealthAdapter.replaceItems(items, true);
		this.wealthAdapter.notifyDataSetChanged();

		this.layoutRefresh.finishRefreshing();
	}

	/**
	 * Uses the same animation gate as showOverview, without the balance and checkbox checks, and
	 * then re-renders all amounts.
	 */
	@Override
	public final void showDetail(CashSummary overview) {
		if (!isActivityAlive() || isDetached() || isRemoving()) {
			return;
		}

		this.walletOverview = overview;

		boolean animate = isAnimationPending();
		animate = animate && getUserVisibleHint() && isResumed() && wealthPresenter.canLoad();
		if (animate) {
			markAnimationEnd();
		}

		refreshView(animate);
		this.layoutRefresh.finishRefreshing();
	}

	/**
	 * Loads the avatar through Glide with a border transformation and no disk cache. The stored
	 * avatar URL, when set, is used as the cache signature, so a changed avatar URL misses the old
	 * memory entry.
	 */
	@Override
	public final void showMessage(String avatarUrl) {
		String defaultAvatar = AccountUtils.getAvatarUrl();

		DrawableTypeRequest<String> builder = Glide.with(this).load(avatarUrl);
		if (!TextUtils.isEmpty(defaultAvatar)) {
			builder.signature(new com.bumptech.glide.signature.StringSignature(defaultAvatar));
		}
		builder.bitmapTransform(new BorderTransformation(getContext()))
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(skin.support.content.res.SkinCompatResources.getDrawable(getContext(), R.drawable.icon_default_avatar))
				.into(actionbarUserAvatar);
	}

	/**
	 * Marks every bill entry selected or not, which toggles its dot in bindItem. It then saves the
	 * status and the current time per account for shouldShowMonthBill.
	 */
	@Override
	public final void setRefreshing(boolean refreshing) {
		for (int i = 0; i < this.wealthAdapter.getItemCount(); i++) {
			BillEntry entry = (BillEntry) this.wealthAdapter.getItem(i);
			if (entry.isBills()) {
				entry.selected = refreshing;
			}
		}

		if (!isDetached() && isActivityAlive() && getContext() != null) {
			long userId = AccountUtils.getAid();
			SharedPreferences.Editor editor = SharedPreferencesUtils
					.getEditor(getContext(), null);
			// Both keys carry the account id, so each account keeps its own month-bill state.
			editor.putLong("monthRequestTime" + userId, System.currentTimeMillis());
			editor.putBoolean("monthBillStatus" + userId, refreshing).apply();
		}
		this.wealthAdapter.notifyDataSetChanged();
	}

	/**
	 * Toggles header buttons and amount rows by the flag. A false flag also clears user info and
	 * empties the message strip.
	 */
	@Override
	public final void setLoading(boolean loading) {
		updateUserButtons(loading);
		updateAmountLayouts(loading);
		refreshBannerFragment();
		if (!loading) {
			this.viewFlipper.stopFlipping();
			this.viewFlipper.removeAllViews();
			this.viewFlipper.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets up the birthday cake and the VIP badge. The cake shows when onAllDone allows it. The
	 * badge is cleared without a login, picks a level image when loginStatus is true, and uses a
	 * two-layer default image otherwise.
	 */
	@Override
	public final void showToggle(final String top, boolean loginStatus) {
		boolean showingBirthday = false;

		if (this.imgBirthDay != null) {
			this.imgBirthDay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MineWealthFragment.this.onBirthdayClicked(top, v);
				}
			});
			// onAllDone decides whether today falls inside the birthday window and the cake was
			// not recently clicked.
			showingBirthday = onAllDone();
			if (showingBirthday) {
				this.imgBirthDay.setVisibility(View.VISIBLE);
				this.imgBirthDay.setRepeatCount(-1);
				this.imgBirthDay.setAnimation("birthdayCakeAnimation.json");
				this.imgBirthDay.playAnimation();
			} else {
				this.imgBirthDay.setVisibility(View.GONE);
			}
		}

		if (this.imgVipMember != null) {
			this.imgVipMember.setOnVipClickListener(v -> onVipClicked(top, v));
		} else {
			return;
		}

		// Without a login the badge image is cleared and nothing else is set.
		if (!wealthPresenter.canLoad()) {
			this.imgVipMember.setImageDrawable(null);
			return;
		}

		if (loginStatus) {
			int vipLevel = AccountUtils.getVipLevel();
			int[] vipLevels = null;
			Context context = getContext();
			if (context != null) {
				// Level badge resource ids come from a typed array indexed by VIP level. A level
				// outside the array leaves the image untouched.
				TypedArray array = context.getResources().obtainTypedArray(R.array.wealth_viplevels);
				int length = array.length();
				vipLevels = new int[length];
				for (int i = 0; i < length; i++) {
					vipLevels[i] = array.getResourceId(i, 0);
				}
				array.recycle();
			}
			if (vipLevels != null) {
				if (vipLevel >= 0 && vipLevel < vipLevels.length) {
					int imageResId = vipLevels[vipLevel];
					long userId = AccountUtils.getAid();
					this.imgVipMember.levelImage.setImageResource(imageResId);
					this.imgVipMember.userId = userId;
					SharedPreferences vipPrefs = this.imgVipMember.getSharedPreferences();
					boolean scripted;
					// The "new" subscript plays until the badge is clicked. Its clock starts on
					// the first display and is written with commit, so it is saved synchronously.
					if (!vipPrefs.getBoolean(Long.toString(userId) + "click_suffix", false)) {
						long firstShownTime = vipPrefs.getLong(Long.toString(userId) + "time_suffix", -1L);
						if (firstShownTime < 0L) {
							vipPrefs.edit()
								.putLong(Long.toString(userId) + "time_suffix", System.currentTimeMillis())
								.commit();
							scripted = true;
						} else {
							// the badge is shown for at most 15 days after it first appeared
							scripted = System.currentTimeMillis() - firstShownTime <= 1296000000L;
						}
					} else {
						scripted = false;
					}
					// The subscript never plays while the birthday cake is showing.
					if (scripted && (!showingBirthday)) {
						this.imgVipMember.subScriptAnimation.setVisibility(View.VISIBLE);
						this.imgVipMember.subScriptAnimation.loop(true);
						this.imgVipMember.subScriptAnimation.setAnimation("newpic.json");
						this.imgVipMember.subScriptAnimation.playAnimation();
					} else {
						this.imgVipMember.subScriptAnimation.setVisibility(View.GONE);
					}
					// Alpha 0 matches what applyIconAlpha sets at the top of the scroll.
					alphaSetter.applyAlpha(imgVipMember.getDrawable(), 0);
				}
			}
		} else {
			// The logged-out badge stacks the plain and blue VIP icons in one LayerDrawable, so
			// the alpha setter can work on its layers.
			Resources wrapper = getResources();
			Drawable[] layers = new Drawable[]{
				wrapper.getDrawable(R.drawable.icon_vip),
				wrapper.getDrawable(R.drawable.icon_vip_blue)
			};
			LayerDrawable drawable = new LayerDrawable(layers);
			this.imgVipMember.setImageDrawable(drawable);
			alphaSetter.applyAlpha(imgVipMember.getDrawable(), 0);
		}
	}

	/**
	 * Saves the click and its time in the birthday preferences, which makes onAllDone hide the
	 * cake for the next 10 days. It navigates to top when that is non-empty, then hides the cake.
	 */
	private void onBirthdayClicked(String top, View v) {
		long userId = AccountUtils.getAid();
		getBirthdayPreferences().edit()
			.putBoolean(Long.toString(userId) + "click_suffix", true)
			.putLong(Long.toString(userId) + "time_suffix", System.currentTimeMillis())
			.apply();
		if (StringUtils.isNotEmpty(top)) {
			WebParam param = WebParam.newInstance(top, "");
			RouteNavigator.navigate(v.getContext(), top, param);
		}
		imgBirthDay.setVisibility(View.GONE);
	}

	/**
	 * Logs and navigates only when top is non-empty; otherwise the tap does nothing.
	 */
	private static void onVipClicked(String top, View v) {
		if (StringUtils.isNotEmpty(top)) {
			AnalyticsTracker.logClick("B1196", "P1007");
			WebParam param = WebParam.newInstance(top, "");
			RouteNavigator.navigate(v.getContext(), top, param);
		}
	}

	/**
	 * Chooses the withdrawal path once bank-card info arrives. It reads walletSummary without a
	 * null check, so an overview must already be stored.
	 */
	@Override
	public final void showSummary(BankCardInfo info) {
		if (info == null) {
			return;
		} else if (isRemoving() || isDetached()) {
			return;
		}
		double interest = this.walletSummary.interestAmount;
		double balance = this.walletSummary.rechargeBalance;
		// When bindFlags equals this exact value, the bind-card dialog opens. A successful bind
		// returns as requestCodeBindCard and opens the withdraw page.
		if (info.bindFlags == 33554432) {
			DepositDialogs.showBindCardDialog(this.getContext(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBindCardDialogClick(dialog, which);
				}
			});
		} else if (interest != 0 && balance == 0) {
			// Interest without any recharge balance leads to the unavailable-cash page. Every
			// other case opens withdrawal directly.
			Intent intent = new Intent(MineWealthFragment.this.getActivity(), UnAvailableCashActivity.class);
			MineWealthFragment.this.startActivity(intent);
		} else {
			openWithdrawPage();
		}
	}

	/**
	 * Opens card binding for the positive button, logs the negative one and ignores other buttons.
	 */
	private void onBindCardDialogClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AnalyticsTracker.logClick("B1294", "P1081");
			BindCardActivity.start(this, requestCodeBindCard);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			AnalyticsTracker.logClick("B1293", "P1081");
		}
	}

	/**
	 * The floating entry shows only when both title and code are non-empty. Its click handler
	 * keeps this call's position, subpage and top.
	 */
	@Override
	public final void showProduct(String title, String code, final String top, final int position, final String subpage) {
		if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(code)) {
			AnalyticsTracker.logDisplayAtOrder("B1351", "P1007", position, subpage);
			floatingAnimationView.setVisibility(View.VISIBLE);
			floatingAnimationView.showFloatingAnimation(code, title);
			floatingAnimationView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFloatingAnimationClicked(position, subpage, top, v);
				}
			});
		} else {
			floatingAnimationView.setVisibility(View.GONE);
		}
	}

	/**
	 * Navigates to the top captured when showProduct attached the listener.
	 */
	private void onFloatingAnimationClicked(int position, String subpage, String top, View v) {
		AnalyticsTracker.logClickAtOrder("B1352", "P1007", position, subpage);
		RouteNavigator.navigate(getContext(), top, null);
	}

	/**
	 * Returns true only with a saved birthday, a VIP level above 0, a current date inside a
	 * four-day window from the birthday, and no click in the last 10 days.
	 */
	private boolean onAllDone() {
		String birthDay = AccountUtils.getBirthDay();
		if (StringUtils.isEmpty(birthDay)) {
			return false;
		}

		int vipLevel = AccountUtils.getVipLevel();
		if (vipLevel <= 0) {
			return false;
		}

		long userId = AccountUtils.getAid();
		// The birthday is parsed as local midnight. A string that does not parse returns false
		// from the catch.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		try {
			Date birthDate = format.parse(birthDay);
			Calendar userBirthCal = Calendar.getInstance();
			userBirthCal.setTime(birthDate);

			Calendar current = Calendar.getInstance();
			// The reference keeps today's date and time of day but uses the birth year, so years
			// are ignored. Example: birthday 19900510 at 12 May 15:00 gives 1990-05-12 15:00,
			// inside [10 May 00:00, 14 May 00:00]. At 14 May 10:00 it is outside.
			Calendar refCalendar = (Calendar) current.clone();
			refCalendar.set(Calendar.YEAR, userBirthCal.get(Calendar.YEAR));
			Date refDate = refCalendar.getTime();
			long refTime = refDate.getTime();

			long userBirthTime = birthDate.getTime();
			// Four days in milliseconds is 345,600,000, which fits in int arithmetic.
			long duration = 4 * 24 * 60 * 60 * 1000;

			boolean hasClicked = getBirthdayPreferences().getBoolean(Long.toString(userId) + "click_suffix", false);
			long lastClickedTime = getBirthdayPreferences().getLong(Long.toString(userId) + "time_suffix", -1);

			// a click older than 10 days no longer hides the birthday cake
			if (lastClickedTime > 0) {
				long now = current.getTime().getTime();
				long gap = now - lastClickedTime;
				// Ten days is 864,000,000 ms, still within int range.
				long duration10Days = 24 * 60 * 60 * 1000 * 10;
				if (gap > duration10Days) {
					hasClicked = false;
				}
			}

			// Both bounds are inclusive, and a click younger than 10 days hides the cake.
			if ((refTime >= userBirthTime) && (refTime <= (userBirthTime + duration)) && (!hasClicked)) {
				return true;
			}
		} catch (ParseException e) {
			return false;
		}

		return false;
	}

	/**
	 * Private preferences file shared by the cake click and time keys, suffixed with the account
	 * id.
	 */
	private SharedPreferences getBirthdayPreferences() {
		return getContext().getSharedPreferences("birthday_space", Context.MODE_PRIVATE);
	}

	/**
	 * Dispatches taps from the header, the popup icon and the inflated stubs. Ids without a case
	 * are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgSgin: // 签到icon
			AnalyticsTracker.logClick("B1200", "P1007");
			AnalyticsHelper.onUmengEvent(getContext(), "click_event", "SY_QD");
			Intent intent = new Intent(getContext(), SignInActivity.class);
			startActivity(intent);
			break;
		case R.id.actionbarUserAvatar: // 头像
		case R.id.imgSettings:
			AnalyticsHelper.onUmengEvent(v.getContext(), "click_event", "WDCF_GRZX");
			startActivity(new Intent(v.getContext(), SettingActivity.class));
			break;
		case R.id.txtRecharge: // 充值
			AnalyticsTracker.logClick("B1086", "P1007");
			AnalyticsHelper.onUmengEvent(v.getContext(), "click_event", "WDCF_CZ");
			DepositStatusActivity.startForResultFromFragment(this, requestCodeRecharge, true);
			break;
		case R.id.txtWithdraw: // 提现
			AnalyticsTracker.logClick("B1204", "P1007");
			AnalyticsHelper.onUmengEvent(v.getContext(), "click_event", "WDCF_TX");
			startWithdraw();
			break;
		case R.id.myMsg: // 消息中心
			AnalyticsHelper.onUmengEvent(v.getContext(), "click_event", "WDCF_XXZX");
			AnalyticsTracker.logClick("B1197", "P1007");
			startActivity(new Intent(v.getContext(), UserMsgActivity.class));
			UnReadManager.markStationRead();
			break;
		case R.id.imgTips: // 提示窗
			if (!this.popupWindow.isShowing()) {
				// Measures only once, with the largest size a MeasureSpec can hold, (1 << 30) - 1,
				// in AT_MOST mode, so the content takes its wrap size.
				if (this.popupWindow.getContentView().getMeasuredWidth() <= 0) {
					int w = View.MeasureSpec.makeMeasureSpec(
							(1 << 30) - 1,
							View.MeasureSpec.AT_MOST);
					int h = View.MeasureSpec.makeMeasureSpec(
							(1 << 30) - 1,
							View.MeasureSpec.AT_MOST);
					this.popupWindow.getContentView().measure(w, h);
				}
				// showAsDropDown places the popup below the anchor's bottom-left, so these
				// negative offsets lift it above the icon and shift it left. Example: a 48x48 icon
				// and a 400x120 popup give x = -48 - 400 + 100 = -348 and y = -48 - 120 - 40 =
				// -208.
				int offsetX = -(v.getMeasuredWidth())
					- popupWindow.getContentView().getMeasuredWidth()
					+ 100;
				int offsetY = -v.getMeasuredHeight()
					- popupWindow.getContentView().getMeasuredHeight()
					- 40;
				this.popupWindow.showAsDropDown(v, offsetX, offsetY);
			}
			break;
		// There is no break, so after logging this case continues into the guide-earning case and
		// opens the total detail page.
		case R.id.layoutTotalEarnings:
			// 累计收益
			AnalyticsTracker.logClick("B1199", "P1007");
		case R.id.layoutGuideEarning:
			// 累计收益
			RouteNavigator.navigate(MineWealthFragment.this.getActivity(), "dr-lender://user/profit/total-detail", null);
			break;
		case R.id.layoutSummary:
			// 昨日收益
			AnalyticsTracker.logClick("B1198", "P1007");
			RouteNavigator.navigate(MineWealthFragment.this.getActivity(), "dr-lender://user/profit/daily-detail", null);
			break;
		case R.id.layoutTotalAmount: // 总资产
			AnalyticsTracker.logClick("B1202", "P1007");
			RouteNavigator.navigate(MineWealthFragment.this.getActivity(), "dr-lender://user/asset/detail", null);
			break;
		case R.id.llBalance:
			RouteNavigator.navigate(getContext(), "dr-lender://transactions", null);
			break;
		case R.id.btnInvest:
			// 去投资
			RouteNavigator.navigate(getContext(), "dr-lender://root/products?type=TTZ", null);
			break;
		case R.id.btnLogin:
			AnalyticsTracker.logClick("B1157", "P1007");
			Intent loginIntent = AuthLoginDemonActivity.createIntent(getContext());
			startActivity(loginIntent);
			break;
		}
	}

	/**
	 * Does nothing before an overview arrives. Exactly zero interest and zero balance show a
	 * toast. Anything else opens the deposit status screen.
	 */
	private void startWithdraw() {
		if (this.walletSummary == null) {
			return;
		}
		double interest = this.walletSummary.interestAmount;
		double balance = this.walletSummary.rechargeBalance;
		if (interest == 0 && balance == 0) {
			ToastHelper.showDefaultToast(getContext(), R.string.withdraw_cannot);
		} else {
			// The result returns as requestCodeDeposit in onActivityResult.
			DepositStatusActivity.startForResultFromFragment(MineWealthFragment.this, requestCodeDeposit, true);
		}
	}

	private void openWithdrawPage() {
		Intent intService = new Intent(MineWealthFragment.this.getActivity(), WithdrawActivity.class);
		MineWealthFragment.this.startActivity(intService);
	}

	/**
	 * Syncs header colours to the restored scroll, starts a full load if the bill list is empty,
	 * and registers the skin observer that onDestroy removes.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (this.nestedScrollView != null && isAdded() && !isDetached() && !isRemoving()) {
			// Applies the header fade for the restored scroll position.
			onScrollChange(this.nestedScrollView, this.nestedScrollView.getScrollX(), this.nestedScrollView.getScrollY(), 0, 0);
		}

		if (this.wealthAdapter.getItemCount() == 0) {
			onRefresh(true);
		}
		skinManager = SkinCompatManager.getInstance();
		skinManager.addObserver(this);
	}

	// 月度账单：当天已请求且状态为显示时才显示
	private boolean shouldShowMonthBill() {
		// Returns true only when a month-bill status was saved today for the current account and
		// that status was true.
		if (isDetached() || !isActivityAlive() || getContext() == null) {
			return false;
		}
		if (!AccountStore.hasAccount(getContext())) {
			return false;
		}
		SharedPreferences prefs = SharedPreferencesUtils
				.getPrefs(getContext(), null);
		long userId = AccountUtils.getAid();
		long requestTime = prefs.getLong("monthRequestTime" + userId, 0);
		long currentTime = System.currentTimeMillis();
		boolean dateEqual = DateFormatUtils.isSameDay(requestTime, currentTime);
		// Defaults give status true but time 0, and time 0 is not today, so an account with no
		// record gets false.
		boolean showMonthBill = prefs.getBoolean("monthBillStatus" + userId, true);
		return dateEqual && showMonthBill;
	}

	/**
	 * Continues the flows started from this page. Only RESULT_OK triggers an action; anything else
	 * goes to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCodeWithdraw == requestCode && resultCode == Activity.RESULT_OK) {
			startWithdraw();
		} else if (1 == requestCode && resultCode == Activity.RESULT_OK) {
			if (pendingTtzItem != null) {
				RouteNavigator.navigate(MineWealthFragment.this.getActivity(), pendingTtzItem.code, null);
			}
			pendingTtzItem = null;
		} else if (requestCodeRecharge == requestCode && resultCode == Activity.RESULT_OK) {
			// The recharge result reads its extra from data. When set, the recharge page opens
			// after the success toast; otherwise it opens at once.
			if (data.getBooleanExtra("extraUserDeposit", false)) {
				ToastHelper.showToastWithListener(getContext(), R.string.deposit_success,
						() -> MineWealthFragment.this.openRechargePage());
			} else {
				this.openRechargePage();
			}
		} else if (requestCodeDeposit == requestCode && resultCode == Activity.RESULT_OK) {
			// The deposit result continues only while isDepositBlocked is true and the fragment is
			// attached. With the extra it opens withdrawal after a toast; otherwise it reloads the
			// summary, whose arrival calls showSummary.
			if (isDetached() || isRemoving() || !AccountUtils.isDepositBlocked()) {
				return;
			}
			if (data.getBooleanExtra("extraUserDeposit", false)) {
				ToastHelper.showToastWithListener(getContext(), R.string.deposit_success,
						() -> MineWealthFragment.this.openWithdrawPage());
			} else {
				this.wealthPresenter.loadSummary();
			}
		} else if (requestCodeBindCard == requestCode && resultCode == Activity.RESULT_OK) {
			openWithdrawPage();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Opens recharge only while AccountUtils.isDepositBlocked returns true.
	 */
	private void openRechargePage() {
		if (AccountUtils.isDepositBlocked()) {
			Intent intent = new Intent(getContext(), RechargeActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Returning false turns off pull-up loading.
	 */
	@Override
	public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback state) {
		return false;
	}

	/**
	 * Reloads everything, the title and the banner. It is also used for skin changes and the first
	 * load.
	 */
	@Override
	public final void onRefresh(boolean b) {
		this.wealthPresenter.loadAll(true, shouldShowMonthBill());
		this.wealthPresenter.loadTitle(true);

		refreshBannerFragment();
	}

	//渐变效果
	@Override
	public void onScrollChange(NestedScrollView scrollView,
							   int scrollX, int scrollY,
							   int oldScrollX, int oldScrollY) {
		// Skipped while headerHalfHeight is 0, before onViewCreated reads it or for a zero-height
		// header, because it is the divisor of the fade progress.
		int halfHeaderHeight = this.headerHalfHeight;
		if (halfHeaderHeight != 0) {
			updateHeaderScroll(halfHeaderHeight, scrollY);
		}
	}

	/**
	 * Shrinks the background by the inner scroll. Example: height 600 and innerScrollY 100 set
	 * 500; a negative scroll makes it taller.
	 */
	@Override
	public final void setBackgroundOffset(int innerScrollY) {
		ViewGroup.LayoutParams params = this.background.getLayoutParams();
		int height = this.backgroundHeight;
		params.height = height - innerScrollY;
		this.background.setLayoutParams(params);
	}

	private static final int SCROLL_THRESHOLD_REVERSE = 300;
	/**
	 * The toolbar alpha reaches 1 after 300 px, so y = 150 gives 0.5. Text colour, icon alpha and
	 * badge colour follow y / headerHalfHeight, capped at 1. Example: half height 200 and y 100
	 * give progress 0.5 and icon alpha 5000.
	 */
	private void updateHeaderScroll(int headerHalfHeight, int y) {

		float headerAlpha = Math.min(1f, Math.max(0f, y * 1f / (SCROLL_THRESHOLD_REVERSE)));
		this.toolbarWrapper.setAlpha(headerAlpha); // header reverse
		float progress = Math.min(Math.abs(y) / (float) headerHalfHeight, 1f);
		int headerReverseTextColor = skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.lender4_title_text_immersive);
		int textColor = skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.lender4_title_text);
		int headerTextColor = ColorUtils.blendARGB(headerReverseTextColor, textColor, progress);
		this.txtUserName.setTextColor(headerTextColor);
		applyIconAlpha((int) (10000 * progress));

		int reverseRedDotColor = skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c6);
		int redDotColor = ColorUtils.blendARGB(reverseRedDotColor, headerReverseTextColor, progress);
		this.txtRedDotMsg.setTextColor(redDotColor);

		// Dark status bar once y passes a third of the half height, with integer division.
		// Example: 200 / 3 = 66, so y 67 turns it on.
		boolean darkmode = headerHalfHeight / 3 < y;
		StatusBarHelper.setStatusBarDarkMode(getActivity(), darkmode, false, false);
	}

	/**
	 * Applies one alpha to every header drawable that fades with scroll. The scale runs from 0 at
	 * the top to 10000 when fully scrolled.
	 */
	private void applyIconAlpha(int alpha) {
		this.alphaSetter.applyAlpha(imgBtnMsg.getDrawable(), alpha);
		this.alphaSetter.applyAlpha(imgSettings.getDrawable(), alpha);
		this.alphaSetter.applyAlpha(imgDot.getBackground(), alpha);
		this.alphaSetter.applyAlpha(imgVipMember.getDrawable(), alpha);
		this.alphaSetter.applyAlpha(txtRedDotMsg.getBackground(), alpha);
	}

	/**
	 * Asks the banner child fragment to reload through its onDismiss, when the fragment is added
	 * and the child exists.
	 */
	private void refreshBannerFragment() {
		if (isAdded()) {
			MgmBannerFragment fragment = (MgmBannerFragment) getChildFragmentManager().findFragmentById(R.id.layoutMgmBanner);
			if (fragment != null) {
				fragment.onDismiss();
			}
		}
	}

	/**
	 * A skin change reloads all data so colours and images are fetched again.
	 */
	@Override
	public final void updateSkin(skin.support.observe.SkinObservable observable, Object arg) {
		onRefresh(true);
	}

	/**
	 * Account events both refresh the presenter, with true when accounts appear and false after a
	 * password change.
	 */
	@Override
	public final void onAccountsPresent() {
		this.wealthPresenter.refresh(true);
	}

	@Override
	public final void onPasswordChanged() {
		this.wealthPresenter.refresh(false);
	}

	// region 灵活宝引导页
	private void removeGuideView() {
		// Removes the existing guide, found by its container id, if any.
		View guideContainer = this.guideHolder.findViewById(R.id.guideContainer);
		if (guideContainer != null) {
			this.guideHolder.removeView(guideContainer);
		}
	}

	/**
	 * Stores false so the guide is not posted again, then removes the tapped bubble.
	 */
	private void onGuideClosed(Context context, View v) {
		MineWealthFragment.this.guideManager.mineWealthLlyGuide.setValue(context, Boolean.FALSE);
		MineWealthFragment.this.guideHolder.removeView(v);
	}
	// endregion

	// region 系统消息
	@Override
	public final void showMessages(List<MineMsgContent.MineMessage> messages) {
		// Rebuilds the strip from scratch. Each message becomes one text view that routes to its
		// URL, and flipping runs only with more than one message.
		this.viewFlipper.stopFlipping();
		this.viewFlipper.removeAllViews();

		if (messages == null || messages.isEmpty()) {
			this.viewFlipper.setVisibility(View.GONE);
		} else {
			this.viewFlipper.stopFlipping();
			this.viewFlipper.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			for (final MineMsgContent.MineMessage message : messages) {
				TextView text = (TextView) inflater.inflate(R.layout.layout_sysmsg, viewFlipper, false);
				text.setText(message.getTitle());
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onMessageClick(message, v);
					}
				});
				this.viewFlipper.addView(text);
			}
			// With an empty or null list the strip is hidden. One message is shown without
			// flipping.
			if (this.viewFlipper.getChildCount() == 0) {
				this.viewFlipper.setVisibility(View.GONE);
			} else {
				this.viewFlipper.setVisibility(View.VISIBLE);
				if (this.viewFlipper.getChildCount() > 1) {
					this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
					this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
					this.viewFlipper.startFlipping();
				}
			}
		}

		this.layoutRefresh.finishRefreshing();
	}

	/**
	 * Logs the click and routes to the message URL.
	 */
	private static void onMessageClick(MineMsgContent.MineMessage message, View v) {
		AnalyticsTracker.logClick("B1201", "P1007");
		RouteNavigator.navigate(v.getContext(), message.getUrl(), null);
	}
	// endregion

	// region 特殊视图
	private void ensureLoginStub() {
		// A ViewStub can be inflated only once, so the inflated view is cached and checked first.
		// A missing stub leaves the field null.
		if (this.loginStubView == null) {
			if (loginStub == null){
				return;
			}
			this.loginStubView = loginStub.inflate();
			this.loginButton = (Button) loginStubView.findViewById(R.id.btnLogin);
			this.loginButton.setOnClickListener(this);
		}
	}

	/**
	 * Inflates the earnings section once and wires its clicks to onClick. It then rebinds the
	 * display checkbox on every call, so the field points at this stub's checkbox.
	 */
	private void ensureEarningsStub() {
		if (this.earningsStubView == null) {
			if (summaryStub == null) {
				return;
			}
			this.earningsStubView = summaryStub.inflate();
			this.earningsStubView.findViewById(R.id.layoutTotalEarnings).setOnClickListener(this);
			this.earningsStubView.findViewById(R.id.layoutTodayEarnings).setOnClickListener(this);
			this.earningsStubView.setOnClickListener(this);
			this.todayEarningsText = (NumberScrollTextView) earningsStubView.findViewById(R.id.txtTodayEarnings);
			this.totalEarningsText = (TextView) earningsStubView.findViewById(R.id.txtTotalEarnings);

			final FontCache fontCache = FontCache.getInstance(this.earningsStubView.getContext());
			this.todayEarningsText.setTypeface(fontCache.condensed);
		}
		bindDisplayOptions(this.earningsStubView);
	}

	/**
	 * The earning row stays in the layout but is invisible when the locked balance is exactly 0.
	 */
	private void ensureGuideStub(double lockedBalance) {
		if (this.guideStubView == null) {
			if (this.guideStub == null){
				return;
			}
			this.guideStubView = guideStub.inflate();
			this.investButton = (Button) this.guideStubView.findViewById(R.id.btnInvest);
			this.earningSummaryText = (TextView) this.guideStubView.findViewById(R.id.txtEarningSummery);
			this.investButton.setOnClickListener(this);
			this.guideStubView.findViewById(R.id.layoutGuideEarning).setOnClickListener(this);
		}
		this.guideStubView.findViewById(R.id.layoutGuideEarning)
			.setVisibility(lockedBalance == 0 ? View.INVISIBLE : View.VISIBLE);
		bindDisplayOptions(this.guideStubView);
	}

	/**
	 * The listener is attached before the saved state is applied, so restoring a different value
	 * runs onDisplayOptionChanged and re-renders. Amounts default to shown.
	 */
	private void bindDisplayOptions(View underView) {
		this.displayOptionsCheckBox = (CheckBox) underView.findViewById(R.id.checkboxDisplayOptions);
		this.displayOptionsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MineWealthFragment.this.onDisplayOptionChanged(buttonView, isChecked);
			}
		});

		AccountPreferences prefs = AccountPreferences.getInstance(getContext());
		boolean enabled = prefs.prefs.getBoolean("_number_options", true);
		this.displayOptionsCheckBox.setChecked(enabled);
	}

	/**
	 * Re-renders with the new choice, animating only under the pending flag while visible and
	 * resumed. It then saves the choice.
	 */
	private void onDisplayOptionChanged(CompoundButton buttonView, boolean isChecked) {
		boolean animate = isAnimationPending();
		animate = animate && getUserVisibleHint() && isResumed();
		updateTexts(isChecked, animate);
		AccountPreferences prefs = AccountPreferences.getInstance(buttonView.getContext());
		prefs.prefs.edit()
			.putBoolean("_number_options", isChecked)
			.apply();
	}
	// endregion

	// region 页面
	private void updateUserButtons(boolean login) {
		// Without a login, messages and sign-in are replaced by the settings icon. Calls before
		// the fragment is added are ignored.
		if (!isAdded() || isDetached() || isRemoving()) {
			return;
		}
		if (login) {
			this.layoutUserMsg.setVisibility(View.VISIBLE);
			this.imgSgin.setVisibility(View.VISIBLE);
			this.imgSettings.setVisibility(View.GONE);
		} else {
			this.layoutUserMsg.setVisibility(View.GONE);
			this.imgSgin.setVisibility(View.GONE);
			this.imgSettings.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hiding the amount rows also resets the avatar and clears every amount text.
	 */
	private void updateAmountLayouts(boolean login) {
		this.layoutTotalAmount.setVisibility(login ? View.VISIBLE : View.GONE);
		this.layoutAvailableAmount.setVisibility(login ? View.VISIBLE : View.GONE);
		if (!login) {
			clearUserInfo();
		}
	}

	/**
	 * Restores the default avatar and blanks every amount and name text.
	 */
	private void clearUserInfo() {
		Drawable defaultAvatar = skin.support.content.res.SkinCompatResources.getDrawable(
			this.getContext(), R.drawable.icon_default_avatar);
		this.actionbarUserAvatar.setImageDrawable(defaultAvatar);
		this.txtUserName.setText("");
		this.txtTotalAmount.setText("");
		this.txtTotalRecharge.setText("");
		this.txtTotalWithdraw.setText("");
		this.txtBalance.setText("");
	}

	/**
	 * Only stubs that were already inflated are hidden. toShow must be non-null.
	 */
	private void showOnly(View toShow) {
		if (this.guideStubView != null && this.guideStubView != toShow) {
			this.guideStubView.setVisibility(View.GONE);
		}
		if (this.earningsStubView != null && this.earningsStubView != toShow) {
			this.earningsStubView.setVisibility(View.GONE);
		}
		if (this.loginStubView != null && this.loginStubView != toShow) {
			this.loginStubView.setVisibility(View.GONE);
		}
		toShow.setVisibility(View.VISIBLE);
	}

	/**
	 * Without a login the login stub shows and walletSummary is cleared. An overview with no items
	 * shows the guide stub. Otherwise, even before any overview, the earnings stub shows. Texts
	 * then follow the checkbox, treated as hidden when there is none.
	 */
	private void refreshView(boolean animate) {
		boolean noProduction = this.walletSummary != null && !this.walletSummary.hasItems;
		if (!this.wealthPresenter.canLoad()) {
			ensureLoginStub();
			showOnly(this.loginStubView);
			this.walletSummary = null;
		} else if (noProduction) {
			ensureGuideStub(this.walletSummary.lockedBalance);
			showOnly(this.guideStubView);
		} else {
			ensureEarningsStub();
			showOnly(this.earningsStubView);
		}

		boolean checked = this.displayOptionsCheckBox != null && this.displayOptionsCheckBox.isChecked();
		updateTexts(checked, animate);
	}

	/**
	 * Starts every amount as a placeholder. Cash detail fills limits and fees, and the overview
	 * fills balances only when amounts are shown. Each text then gets its value or the mask, and
	 * both adapters are told the same state.
	 */
	private void updateTexts(boolean showAmount, boolean animate) {
		String withdrawable = getString(R.string.app_placeholder);
		String maxAmount = getString(R.string.app_placeholder);
		String withdraw = getString(R.string.app_placeholder);
		String locked = getString(R.string.app_placeholder);
		String total = getString(R.string.app_placeholder);
		String yesterday = getString(R.string.app_placeholder);
		String availableAmount = getString(R.string.app_placeholder);
		String hidden = getString(R.string.xmlMainFragmentMine_hide);

		WalletDetail residual = this.walletSummary;
		CashSummary info = this.walletOverview;
		String dailyLimit = "";
		String feeRate = "";
		if (info != null) {
			maxAmount = AmountFormatter.getInstance().format(info.maxAmount);
			dailyLimit = AmountFormatter.getInstance().format(info.dailyLimit);
			// Fees smaller than 0.0001 in magnitude count as zero. feeRate then stays empty and
			// the fee tip is hidden.
			if (!(Math.abs(info.feeRate) < 0.0001)) {
				feeRate = AmountFormatter.getInstance().format(info.feeRate);
			}
			availableAmount = AmountFormatter.getInstance().format(info.availableAmount);
			// Example: dailyLimit 100, availableAmount 50 and feeRate 2 show 152.
			withdraw = AmountFormatter.getInstance().format(info.dailyLimit + info.availableAmount + info.feeRate);
		}

		if (showAmount && residual != null) {
			withdrawable = AmountFormatter.getInstance().format(residual.withdrawableBalance);
			locked = AmountFormatter.getInstance().format(residual.lockedBalance);
			total = AmountFormatter.getInstance().format(residual.totalBalance);
			yesterday = AmountFormatter.getInstance().format(residual.rechargeBalance);
		}

		// When animating, the total and recharge balances count up from 0. Without an overview
		// both animate to 0.
		if (showAmount && animate) {
			double allValue = residual != null ? residual.totalBalance : 0;
			double availableValue = residual != null ? residual.rechargeBalance : 0;
			updateBalances(allValue, availableValue);
		} else {
			if (this.todayEarningsText != null) {
				this.todayEarningsText.setTextWithoutAnimation(showAmount ? total : hidden);
			}
			this.txtBalance.setTextWithoutAnimation(showAmount ? yesterday : hidden);
		}

		if (this.totalEarningsText != null) {
			this.totalEarningsText.setText(showAmount ? locked : hidden);
		}

		if (this.earningSummaryText != null) {
			this.earningSummaryText.setText(showAmount ? locked : hidden);
		}

		this.txtTotalAmount.setText(showAmount ? withdrawable : hidden);
		this.txtTotalRecharge.setText(showAmount ? maxAmount : hidden);
		this.txtTotalWithdraw.setText(showAmount ? withdraw : hidden);
		this.withdrawTipText.setText(showAmount ? getString(R.string.myAccount_txtPopupTipsWithdraw, dailyLimit) : hidden);
		this.balanceTipText.setText(showAmount ? getString(R.string.myAccount_txtPopupTipsBalance, availableAmount) : hidden);
		this.otherTipText.setText(showAmount ? getString(R.string.myAccount_txtPopupTipsOther, feeRate) : hidden);
		// An empty feeRate hides otherTipText; only a non-empty one makes it visible.
		this.otherTipText.setVisibility(TextUtils.isEmpty(feeRate) ? View.GONE : View.VISIBLE);

		this.wealthAdapter.setAmountVisible(showAmount);
		this.ttzAdapter.setAmountState(showAmount, animate);
		if (wealthPresenter.canLoad()) {
			updateUserName(showAmount);
		}
	}

	private static final String INVISIBLE_HINT = "*";
	/**
	 * Falls back from display name to phone and then email. With amounts hidden, every character
	 * but the last is masked: "Alice" becomes "****e". An empty name is shown as is.
	 */
	private void updateUserName(boolean showAmount) {
		if (this.txtUserName == null) {
			return;
		}
		Context context = this.txtUserName.getContext();
		if (context == null) {
			return;
		}
		String userName = AccountUtils.getDisplayName();
		if (TextUtils.isEmpty(userName)) {
			try {
				String fallbackName = AccountUtils.getPhone();
				if (TextUtils.isEmpty(fallbackName)) {
					fallbackName = AccountUtils.getEmail();
					if (!TextUtils.isEmpty(fallbackName)) {
						userName = fallbackName;
					}
				} else {
					userName = fallbackName;
				}
			} catch (Exception e) {
				// ignored
			}
		}

		// An empty name is written directly, so substring never runs on an empty string.
		if (TextUtils.isEmpty(userName) || showAmount) {
			this.txtUserName.setText(userName);
		} else {
			// mask all but the last character
			int textLen = userName.length();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < textLen - 1; i++) {
				sb.append(INVISIBLE_HINT);
			}
			sb.append(userName.substring(textLen - 1));
			this.txtUserName.setText(sb.toString());
		}
	}

	/**
	 * Saves the one-time animation flag under a key with no account id, so it covers every account
	 * using these preferences.
	 */
	private void markAnimationEnd() {
		final SharedPreferences prefs = SharedPreferencesUtils.getPrefs(getContext(), null);
		prefs.edit().putBoolean("animatorEnd", true).apply();
	}

	private boolean isAnimationPending() {
		final SharedPreferences prefs = SharedPreferencesUtils.getPrefs(getContext(), null);
		return !prefs.getBoolean("animatorEnd", false);
	}

	/**
	 * Both counters scroll from a formatted zero to the target value.
	 */
	private void updateBalances(double allValue, double availableValue) {
		if (this.todayEarningsText != null) {
			this.todayEarningsText.setStartText(AmountFormatter.getInstance().format(0));
			this.todayEarningsText.setText(AmountFormatter.getInstance().format(allValue));
		}
		this.txtBalance.setStartText(AmountFormatter.getInstance().format(0));
		this.txtBalance.setText(AmountFormatter.getInstance().format(availableValue));
	}
	// endregion

}
