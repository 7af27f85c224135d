/*
 * Gives the introduction pager one fragment per entry of IntroductionActivity.pageImages, each
 * built afresh from its position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solmero.lender.ui.main.IntroductionActivity;

/**
 * The pages of the first-launch introduction, one per image.
 */
public class IntroPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The activity argument is not stored; only the fragment manager goes to the base.
     */
    public IntroPagerAdapter(IntroductionActivity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return IntroductionActivity.IntroductionFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return IntroductionActivity.pageImages.length;
    }
}
