/*
 * Shows two tabs of coupon lists in a swipeable pager. One CouponFragment is built per tab, and
 * the tabs' titles and the pages are kept in two lists that share the page position as their
 * index. The pager adapter serves pages and titles from those lists. The TabLayout then takes its
 * tabs from the adapter, and only after that is the indicator width adjusted.
 */
package dy.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenroro.xiaomei.cp.R;

import dy.bean.JobResponse;
import dy.fragment.CouponFragment;
import dy.util.ViewUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The employer's coupons, opened from "我的" (DzMyFragment): one CouponFragment page for the
 * coupons not used yet and one for the used ones (its "used" argument, 0 and 1).
 */
public class CouponActivity extends MyBaseActivity {

    @Override
    protected int setBaseView() {
        return R.layout.coupon_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        // titles and fragments are parallel lists: index 0 is the unused list (argument 0) and
        // index 1 the used list (argument 1).
        final List<CharSequence> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(CouponFragment.newInstance(0));
        fragments.add(CouponFragment.newInstance(1));
        TabLayout tabLayout = findViewById(R.id.tab);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from titles alone, so a title added without a matching
                // fragment would make getItem read past the end of fragments.
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // This has to follow setAdapter, because the tabs are built from getPageTitle;
        // setIndicatorWidth runs after it so the tabs already exist.
        tabLayout.setupWithViewPager(viewPager);
        ViewUtil.setIndicatorWidth(tabLayout);
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
