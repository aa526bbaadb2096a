/*
 * Connects the views of an inflated personal-page layout to the matching fields of a
 * PersonalFragment and routes their events to its handler methods. bind looks up each view by
 * resource ID in source, casts it into the target field and, for the clickable rows, the avatar,
 * the exit button and the screen switch, attaches a listener that calls the fragment's method.
 * unbind must follow bind; it nulls the same fields so the fragment stops holding views once its
 * view is destroyed.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below must be attached right after
    // its own findRequiredView and before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    // castView throws, naming the field, if the view found under this ID is not the field's
    // declared type.
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.rl_my_integral, "field 'rlMyIntegral' and method 'clickMyIntegral'");
    target.rlMyIntegral = finder.castView(view, R.id.rl_my_integral, "field 'rlMyIntegral'");
    // DebouncingOnClickListener shares one enabled flag across all debounced views and re-enables
    // it on a posted callback, so a fast double tap, or taps on two rows at once, runs only the
    // first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyIntegral();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ecoin, "field 'tvEcoin'");
    target.tvEcoin = finder.castView(view, R.id.tv_ecoin, "field 'tvEcoin'");
    view = finder.findRequiredView(source, R.id.rl_my_ecoin, "field 'rlMyEcoin' and method 'clickMyEcoin'");
    target.rlMyEcoin = finder.castView(view, R.id.rl_my_ecoin, "field 'rlMyEcoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyEcoin();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_income, "field 'rlMyIncome' and method 'clickMyIncome'");
    target.rlMyIncome = finder.castView(view, R.id.rl_my_income, "field 'rlMyIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyIncome();
      }
    });
    // The avatar image is both stored in a field and made clickable; the same view object gets the
    // field and the listener.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'clickMyAvatar'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyAvatar();
      }
    });
    // Text-only views such as this name label get a field but no listener.
    view = finder.findRequiredView(source, R.id.tv_logo, "field 'tvLogo'");
    target.tvLogo = finder.castView(view, R.id.tv_logo, "field 'tvLogo'");
    view = finder.findRequiredView(source, R.id.tv_personInfo, "field 'tvPersonInfo' and method 'clickPersonInfo'");
    target.tvPersonInfo = finder.castView(view, R.id.tv_personInfo, "field 'tvPersonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPersonInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_electric_schoolbag, "field 'rlElectricSchoolbag' and method 'clickElectricSchoolbag'");
    target.rlElectricSchoolbag = finder.castView(view, R.id.rl_electric_schoolbag, "field 'rlElectricSchoolbag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickElectricSchoolbag();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'clickShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'clickFeedBack'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_detect_version, "field 'rlDetectVersion' and method 'clickDetectVersion'");
    target.rlDetectVersion = finder.castView(view, R.id.rl_detect_version, "field 'rlDetectVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetectVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_school, "field 'rlAboutSchool' and method 'clickAboutSchool'");
    target.rlAboutSchool = finder.castView(view, R.id.rl_about_school, "field 'rlAboutSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAboutSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache_number, "field 'tvCacheNumber'");
    target.tvCacheNumber = finder.castView(view, R.id.tv_cache_number, "field 'tvCacheNumber'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'clickClearCache'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearCache();
      }
    });
    // bgDefault is only bound to a field; nothing here reacts to it.
    view = finder.findRequiredView(source, R.id.bg_default, "field 'bgDefault'");
    target.bgDefault = finder.castView(view, R.id.bg_default, "field 'bgDefault'");
    view = finder.findRequiredView(source, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    target.tvIntegralNumber = finder.castView(view, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    view = finder.findRequiredView(source, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    target.tvEcoinNumber = finder.castView(view, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'clickPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
    target.tvPhonenum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhonenum'");
    // The screen switch is the one view without a debounced click listener; it reports
    // checked-state changes instead.
    view = finder.findRequiredView(source, R.id.sw_screen_switch, "field 'swScreenSwitch' and method 'screenSwitch'");
    target.swScreenSwitch = finder.castView(view, R.id.sw_screen_switch, "field 'swScreenSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Both the button and its new state are forwarded unchanged; CompoundButton calls this
      // whenever the checked state actually changes, including a programmatic setChecked, not only
      // on user taps.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.screenSwitch(p0, p1);
      }
    });
    // Exit goes through the same debounce, so a double tap opens a single confirmation dialog.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'clickExit'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
    // The income total label is bound last; it is the field that reqMyIncomeTotal writes its text
    // into.
    view = finder.findRequiredView(source, R.id.tv_income_number, "field 'tvIncomeNumber'");
    target.tvIncomeNumber = finder.castView(view, R.id.tv_income_number, "field 'tvIncomeNumber'");
  }

  /**
   * Clears every field that bind set but leaves the listeners on the views; any callback that runs
   * after this, such as a late background task, sees null fields.
   */
  @Override
  public void unbind(T target) {
    target.tvIntegral = null;
    target.rlMyIntegral = null;
    target.tvEcoin = null;
    target.rlMyEcoin = null;
    target.rlMyIncome = null;
    target.ivLogo = null;
    target.tvLogo = null;
    target.tvPersonInfo = null;
    target.rlElectricSchoolbag = null;
    target.rlShare = null;
    target.rlFeedback = null;
    target.rlDetectVersion = null;
    target.rlAboutSchool = null;
    target.tvCacheNumber = null;
    target.rlClearCache = null;
    target.bgDefault = null;
    target.tvIntegralNumber = null;
    target.tvEcoinNumber = null;
    target.rlPhone = null;
    target.tvPhonenum = null;
    target.swScreenSwitch = null;
    target.btnExit = null;
    target.tvIncomeNumber = null;
  }
}
