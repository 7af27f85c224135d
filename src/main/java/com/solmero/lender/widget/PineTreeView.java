/*
 * A sign-in tree with six pine-cone images placed at fractional positions in a coordinate layout.
 * Each cone is drawn closed, open or hidden by the status of its sign-in record item, and a day
 * label is moved over the selected cone while the tree image is masked up to it. Node index i maps
 * to day index positions.size() - 1 - i and to record index getTotalRecords() - 1 - i, so day 0 is
 * the bottom cone. setSignInRecord selects the latest day with status 2 or more, moveTipTo
 * animates the label there, and dropToBasket drops that cone into the basket.
 */
package com.solmero.lender.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.SignInRewardListEntity;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到页松果树
 */
public class PineTreeView extends LinearLayout {

    /**
     * 松果的位置比例（相对于宽高）和朝向
     */
    public static final class Position {

        /**
         * The x ratio is multiplied by the cone's own width and the y ratio by the coordinate
         * layout's height: with a 60 px cone and a 500 px layout, (-0.2, 0.25) gives x = -12 and y
         * = 125.
         */
        float xRatio;
        float yRatio;
        /**
         * 0 selects the left-facing drawables; any other value selects the right-facing ones.
         */
        int type;
        
        public Position(float xRatio, float yRatio, int type) {
            this.xRatio = xRatio;
            this.yRatio = yRatio;
            this.type = type;
        }
    }
    
    private MaskImageView treeImage;

    private LinearLayout coordinateLayout;

    private ImageView basketImage;

    TextView dayTips;

    /**
     * Listed top to bottom, so the last entry (y ratio 0.88) belongs to day 0.
     */
    protected List<Position> positions;

    protected int baseIndex;

    /**
     * Day index of the selected cone; -1 while none is selected.
     */
    protected int currentIndex;

    /**
     * Parallel to positions: the view at index i is placed from positions.get(i).
     */
    private List<ImageView> nodeViews;

    /**
     * False until setFruitClickable(true), so the cones built in the constructor ignore taps.
     */
    private boolean fruitClickable;

    private SignInRewardListEntity signInRecord;

    /**
     * Attached to the cones only while fruits are clickable; it routes a tap to onNodeClick.
     */
    private View.OnClickListener fruitClickListener = PineTreeView.this::onNodeClick;

    public PineTreeView(Context context) {
        this(context, null);
    }
    
    public PineTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PineTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        
        setClipChildren(false);
        setWillNotDraw(false);
        
        treeImage = (MaskImageView) findViewById(R.id.imageViewTree);
        dayTips = (TextView) findViewById(R.id.txtDayTips);
        coordinateLayout = (LinearLayout) findViewById(R.id.layoutCoordinate);
        basketImage = (ImageView) findViewById(R.id.imageViewBasket);
        treeImage.setMaskColor(Color.parseColor("#c2864e"));
        
        baseIndex = 0;
        // No day is selected until a record arrives or a cone is tapped.
        currentIndex = -1;
        
        positions = new ArrayList<>();

        positions.add(new Position(-0.2f, 0.06f, 0));
        positions.add(new Position(0.2f, 0.25f, 1));
        positions.add(new Position(0.2f, 0.4f, 1));
        positions.add(new Position(-0.2f, 0.55f, 0));
        positions.add(new Position(0.2f, 0.74f, 1));
        positions.add(new Position(-0.2f, 0.88f, 0));
        
        // The nodes must exist before reload or setSignInRecord index into nodeViews.
        createNodeViews();
        
        final PineTreeView self = this;
        
        // Deferred because sizes are still zero during construction and positions are computed
        // from measured widths and heights; with currentIndex still -1, the moveTipTo part returns
        // at once.
        postDelayed(() -> self.reload(), 100L);
    }

    private void reload() {
        updateAllNodes();
        moveTipTo(currentIndex);
    }

    public void setSignInRecord(SignInRewardListEntity signInRecord, int totalSignInDays) {
        this.signInRecord = signInRecord;
        
        int dayText = totalSignInDays;

        // With no record or an empty list, currentIndex keeps its previous value.
        if (this.signInRecord != null && !CollectionUtils.isEmpty(this.signInRecord.getList())) {
            int size = this.signInRecord.getTotalRecords();

            int index = -1;
            
            passOneDays:{
                // Scans from the newest record backwards and stops at the first item with status 2
                // or more; for statuses [3, 2, 1, 0, 0, 0], currentIndex becomes 1. The loop bound
                // is getTotalRecords(), so the list must hold at least that many items.
                for (int i = size - 1; i >= 0; i--) {
                    SignInRewardListEntity.SignInRewardItem item = this.signInRecord.getList().get(i);
        
                    if (item.getStatus() >= 2) {
                        index = i;
                        currentIndex = index;
                        break passOneDays;
                    }
                }
            }
        }
        
        dayTips.setVisibility(View.VISIBLE);
        
        // With nothing selected, the label shows the total day count beside node 0, the top cone.
        if (currentIndex < 0) {
            Log.i("PineTreeView", "drawTips days " + dayText);

            dayTips.setText(dayText + "天");
            dayTips.setY(nodeViews.get(0).getY());
        } else {
            // Converts the day to its node: day 1 with six positions gives node 4.
            int nodeIdx = positions.size() - 1 - currentIndex;
            final View which = nodeViews.get(nodeIdx);
            
            // The label is placed from node positions set by the previous update, because
            // updateAllNodes runs only afterwards.
            dayTips.setY(which.getY());
            dayTips.setText(getDayText(currentIndex));
        }

        updateAllNodes();
    }

    public void setSignTotleDays(int days) {

    }
    
    /**
     * Enables or disables this view, the coordinate layout and every cone in it, and attaches or
     * removes the tap listener to match.
     */
    public void setFruitClickable(boolean fruitClickable) {
        this.fruitClickable = fruitClickable;
        setEnabled(this.fruitClickable);
        coordinateLayout.setEnabled(this.fruitClickable);

        if(coordinateLayout != null){
            int size = coordinateLayout.getChildCount();

            // Iterating the layout's children reaches each cone because createNodeViews adds every
            // node view to it.
            for(int i = 0; i < size; ++i){
                View v = coordinateLayout.getChildAt(i);
                v.setEnabled(this.fruitClickable);

                if(this.fruitClickable){
                    v.setOnClickListener(fruitClickListener);
                }else{
                    v.setOnClickListener(null);
                }
            }
        }
    }
    
    protected int getLayoutId() {
        return R.layout.layout_sign_in_pine_tree;
    }

    /**
     * currentIndex must be a valid day: -1 would give node index positions.size(), which is
     * outside nodeViews.
     */
    public final void dropToBasket() {
        final int nodeIdx = positions.size() - 1 - currentIndex;

        final View which = nodeViews.get(nodeIdx);
        ObjectAnimator animator = ObjectAnimator.ofFloat(which, "y", which.getY(), coordinateLayout.getBottom());
        // Lower cones fall for longer: day 2 takes 100 + 200 = 300 ms, after the 500 ms start
        // delay.
        animator.setDuration(100 + 100 * currentIndex);
        animator.setStartDelay(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        
        animator.addListener(new Animator.AnimatorListener(){
            
            @Override
            public void onAnimationStart(Animator animator) {

            }
            
            @Override
            public void onAnimationEnd(Animator animator) {
                // The basket pulses once to 110% after the cone lands; with no fill-after set, the
                // scale reverts when the 200 ms end.
                Animation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f);
                anim.setDuration(200);
                basketImage.startAnimation(anim);
            }
            
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
    
    public final void moveTipTo(int day) {
        // The day is stored before the range check, so an out-of-range value stays in currentIndex
        // even though nothing moves.
        currentIndex = day;
        
        if (currentIndex < 0
            || positions == null
            || currentIndex >= positions.size()) {
            return;
        }
        
        // Refreshes cone positions and images first, so the label animates to current coordinates.
        updateAllNodes();

        int nodeIdx = positions.size() - 1 - currentIndex;

        final View whichNode = nodeViews.get(nodeIdx);
        
        // The mask reaches down to the cone's y plus half the label's height.
        treeImage.setMaskHeight((int) whichNode.getY() + dayTips.getHeight()/2);

        nodeIdx = positions.size() - 1 - currentIndex;

        final View which = nodeViews.get(nodeIdx);

        ObjectAnimator animator = ObjectAnimator.ofFloat(dayTips, "y", dayTips.getY(), which.getY());
        animator.setDuration(300);

        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animator) {
                // The label stays blank while it moves and shows the day text only when it
                // arrives.
                dayTips.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dayTips.setText(getDayText(currentIndex));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

        final PineTreeView self = this;

        final int node = nodeIdx;

        // Waits for the 300 ms label animation before opening the target cone's image.
        postDelayed(() -> self.updateNodeImage(node), 300);
    }

    private void updateNodeImage(int node) {
        ImageView which = nodeViews.get(node);
        Position pos = positions.get(node);

        // Always shows the open drawable, whatever the record status.
        which.setImageResource(getNodeDrawable(pos.type, true));
    }

    private void createNodeViews() {
        if (positions != null && positions.size() > 0) {
            // Rebuilds only when there are no nodes yet or their count differs from positions; it
            // clears both the list and the layout's children so the two stay in step.
            if (nodeViews == null || nodeViews.size() != positions.size()) {

                if (nodeViews == null) {
                    nodeViews = new ArrayList<>();
                } else {
                    nodeViews.clear();
                    coordinateLayout.removeAllViews();
                }

                for (int i = 0; i < positions.size(); i++) {
                    ImageView view = new ImageView(getContext());
                    // The tag holds the day index, which onNodeClick reads back; with six
                    // positions, node 0 gets tag 5.
                    view.setTag(positions.size() - 1 - i);
                    view.setClickable(fruitClickable);
                    view.setOnClickListener(fruitClickable?fruitClickListener:null);
                    nodeViews.add(view);
                    coordinateLayout.addView(view);
                }
            }
        }
    }

    private void updateAllNodes() {
        for (int i = 0; i < positions.size(); i++) {
            Position pos = positions.get(i);

            ImageView view = nodeViews.get(i);

            view.setX(pos.xRatio * view.getWidth());
            view.setY(pos.yRatio * coordinateLayout.getHeight());

            int status = 0;
            if (signInRecord != null && !CollectionUtils.isEmpty(signInRecord.getList())) {
                // Needs getTotalRecords() to be at least positions.size(): with six records, node
                // 0 reads item 5 and node 5 reads item 0.
                SignInRewardListEntity.SignInRewardItem item = signInRecord.getList().get(signInRecord.getTotalRecords() - 1 - i);
                status = item.getStatus();
            }

            // Reset first, so a cone hidden by an earlier pass reappears when its status drops
            // below 3.
            view.setVisibility(View.VISIBLE);

            // Status below 2 shows the closed cone and 2 shows the open cone; 3 or more keeps the
            // open image but hides it, while the view still takes its space.
            if (status >= 2) {
                view.setImageResource(getNodeDrawable(pos.type, true));

                if (status >= 3) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                view.setImageResource(getNodeDrawable(pos.type, false));
            }
        }
    }

    /**
     * Returns empty text when there is no record or the day is not below the total record count.
     */
    protected final String getDayText(int day) {
        if (signInRecord == null || day >= signInRecord.getTotalRecords()) {
            return "";
        }
        
        // An item whose days value is 7 gives "7天".
        return signInRecord.getList().get(day).getDays()+ "天";
    }

    private void onNodeClick(View view) {
        // The tag is an Integer set in createNodeViews; the cast unboxes it.
        int day = (int) view.getTag();
        
        moveTipTo(day);
    }

    private static int getNodeDrawable(int type, boolean open) {
        if (open) {
            if (type == 0) {
                return R.drawable.sign_in_pinenut_left_true;
            } else {
                return R.drawable.sign_in_pinenut_right_true;
            }
        } else {
            if (type == 0) {
                return R.drawable.sign_in_pinenut_left_false;
            } else {
                return R.drawable.sign_in_pinenut_right_false;
            }
        }
    }

}
