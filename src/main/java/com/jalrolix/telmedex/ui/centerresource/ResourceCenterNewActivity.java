/*
 * Hosts three resource tabs, personal, school and province, that share one container,
 * fl_container. A tab click in onClickChild marks its label selected, records the tab number in
 * index and calls showFragment. showFragment reuses a fragment found under the tag "0", "1" or "2"
 * or creates one through getFragment, hides the previously shown one and shows or adds the chosen
 * one. The search and manage buttons go through the same click method, and manage opens a
 * selection screen that depends on index. setUpView starts by clicking the personal tab row.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.fragment.PersonalResourceNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.ProvinceResourcesNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.SchoolResourceNewFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * @Description 资源中心页面
 */
public class ResourceCenterNewActivity extends BaseActivity {


	@Bind(com.veldero.R.id.title)
	TextView title;
	@Bind(com.veldero.R.id.toolbar)
	Toolbar toolbar;
    @Bind(R.id.ll_personal_resource)
    LinearLayout llPersonalResource;
    @Bind(R.id.tv_personal_resource)
    TextView tvPersonalResource;
    @Bind(R.id.tv_school_resource)
    TextView tvSchoolResource;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;

	/**
	 * Launches this screen from any Context with a plain intent and no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ResourceCenterNewActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_center_new);

		ButterKnife.bind(this);

		setupToolbar(toolbar);

		setUpView();
    }

	/**
	 * Fragment that showFragment last displayed; it is null until the first call, including after
	 * the activity is recreated.
	 */
	private BaseFragment currentFragment;

    private void setUpView() {
        // Runs the row's attached click handling as if the user tapped it, so the first tab opens
        // through the same code as a real tap; if no click listener is attached, no fragment is
        // shown.
        llPersonalResource.performClick();
    }

    /**
     * Last tab chosen: 0 for personal, 1 for school, 2 for province. It starts at 0 and is read
     * only by the manage button.
     */
    int index = 0;

    public void onClickChild(View view) {
        // All three labels are cleared first, so a tab click leaves exactly one selected.
        tvPersonalResource.setSelected(false);
        tvSchoolResource.setSelected(false);
        tvProvinceResources.setSelected(false);

        switch (view.getId()) {
            case R.id.ll_personal_resource:
                tvPersonalResource.setSelected(true);
                showFragment(0);
                index = 0;
                break;
            case R.id.ll_school_resource:
                tvSchoolResource.setSelected(true);
                showFragment(1);
                index = 1;
                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(2);
                index = 2;
                break;
            case com.veldero.R.id.serch_img: {

                ResourceCenterSearchActivity.start(this);
                break;
            }
            case R.id.manage_img: {

                // Example: after the school tab is tapped, index is 1, so manage opens
                // ResourceCenterSelectSjActivity; before any tab tap it is 0 and opens the teacher
                // selection screen.
                switch (index) {
                    case 0:
                        ResourceCenterSelectTeachActivity.start(this);
                        break;
                    case 1:
                        ResourceCenterSelectSjActivity.start(this);
                        break;
                    case 2:
                        ResourceCenterSelectProvinceActivity.start(this);
                        break;
                    default:
                        break;
                }


                break;
            }
            default:
                break;

        }
    }

    /**
     * Callers pass only 0, 1 or 2, because getFragment returns null for any other value.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the index as text, so 2 gives "2"; a fragment the FragmentManager already
        // holds is found again instead of a second copy being added.
        String tag = "" + index;
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Re-selecting the visible tab leaves the fragments untouched.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);// 先隐藏正显示的fragment
        } else {
            // With no current fragment, as after recreation when the manager restores fragments
            // that may all be visible, every other tagged fragment that is already added is hidden
            // so only the chosen one shows.
            for (int i = 0; i < 3; i++) {
                BaseFragment other = (BaseFragment) fm.findFragmentByTag("" + i);
                if (other != null && other != fragment && other.isAdded()) {
                    ft.hide(other);
                }
            }
        }
        // An already added fragment is only shown, which keeps its state; a new one is added under
        // its tag.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, tag);
        }
        // The commit is allowed after state is saved, and executing pending transactions at once
        // lets the tag lookup on the next click see this fragment.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions(); // 立即切换
        currentFragment = fragment;
    }


    /**
     * Builds a new fragment for a tab number; any value outside 0 to 2 yields null.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = PersonalResourceNewFragment.newInstance();
                break;
            case 1:
                fragment = SchoolResourceNewFragment.newInstance();
                break;
            case 2:
                fragment = ProvinceResourcesNewFragment.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }


    @Override
	protected void onDestroy() {
		super.onDestroy();
	}




}
