/*
 * A nine-cell picture that reveals its cells up to a milestone index. The constructor binds the
 * nine annotated image fields and gathers them into puzzleItems in order. setDrawables supplies
 * one image per cell, and setMilestone or playItemAnimation chooses how many cells are visible.
 * refreshItems repaints every cell but does nothing until a valid nine-entry drawable array has
 * been set, so a milestone set earlier only shows once drawables arrive.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;

import solmero.com.R;

/**
 * 九宫格
 */
public class PuzzleView extends RelativeLayout {
    
    final static String TAG = "PuzzleView";

    /**
     * One drawable resource per cell, in puzzleItems order; null until setDrawables succeeds.
     */
    private int[] drawables;

    @Res
    ImageView puzzleItem1;
    @Res
    ImageView puzzleItem2;
    @Res
    ImageView puzzleItem3;
    @Res
    ImageView puzzleItem4;
    @Res
    ImageView puzzleItem5;
    @Res
    ImageView puzzleItem6;
    @Res
    ImageView puzzleItem7;
    @Res
    ImageView puzzleItem8;
    @Res
    ImageView puzzleItem9;
    
    /**
     * Fixed order: index 0 is puzzleItem1 and index 8 is puzzleItem9.
     */
    protected ImageView[] puzzleItems;
    
    /**
     * Cells with an index up to and including milestone are visible: -1 hides all nine and 9 shows
     * all nine.
     */
    private int milestone;
    
    protected int getLayoutId() {
        return R.layout.layout_puzzle_view;
    }
    
    
    public PuzzleView(Context context) {
        this(context, null);
    }
    
    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    
    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setClipChildren(false);
        setBackgroundColor(Color.TRANSPARENT);
        
        ViewBinder.bind(this, this);
        
        // Built after ViewBinder.bind, since before binding these fields are still null.
        puzzleItems = new ImageView[] { puzzleItem1, puzzleItem2, puzzleItem3, puzzleItem4, puzzleItem5, puzzleItem6, puzzleItem7, puzzleItem8, puzzleItem9 };
        
        // Starts at 9, so every cell shows once drawables are set.
        milestone = puzzleItems.length;
    }
    
    public void setDrawables(int[] drawables) {
        // Any other length is rejected, and the previous drawables stay in place.
        if (drawables == null || drawables.length != 9) {
            Log.e(TAG, "drawables is Invalid !");
            
            return;
        }
        
        this.drawables = drawables;
        refreshItems();
    }
    
    public final boolean setMilestone(int m) {
        boolean success = true;
        
        if (m < 0 || m >= puzzleItems.length) {
            success = false;

            Log.e(TAG, "invalid milestone, must in [0, 8] !");
            
            // Out-of-range values are clamped: m = -3 becomes -1 (all hidden) and m = 12 becomes 9
            // (all shown); the cells are still refreshed and false is returned.
            milestone = m < 0 ? -1 : puzzleItems.length;
            
            refreshItems();
        } else {
            milestone = m;
            
            refreshItems();
        }
        
        return success;
    }
    
    public final void playItemAnimation(int idx) {
        // The animation plays only for a valid index, on the cell that was just revealed as the
        // last visible one.
        if (setMilestone(idx)) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sign_in_each_day_success);
            
            puzzleItems[idx].startAnimation(animation);
        }
    }
    
    public final ImageView getItemView(int idx) {
        if (idx >= 0 && idx < puzzleItems.length) {
            return puzzleItems[idx];
        }
        
        // Returns null for any index outside 0 to 8.
        return null;
    }
    
    public int getMilestone() {
        return milestone;
    }
    
    public int getMaxStep() {
        // The highest valid milestone, 8.
        return puzzleItems.length - 1;
    }
    
    private void refreshItems() {
        if (drawables != null && drawables.length == puzzleItems.length) {
            for (int i = 0; i < puzzleItems.length; ++i) {
                puzzleItems[i].setImageResource(drawables[i]);
                
                // With milestone 4, cells 0 to 4 are visible and cells 5 to 8 are invisible but
                // keep their space.
                if (i <= milestone) {
                    puzzleItems[i].setVisibility(View.VISIBLE);
                } else {
                    puzzleItems[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
