/*
 * Connects PersonalActivity's layout to its annotated view fields and click handlers, and undoes
 * the field side on unbind. bind goes through the ids in a fixed order. For each one the Finder
 * looks the view up in source and fails with the quoted description if it is absent, then casts it
 * to the field's declared type and stores it on target. Rows that have a handler also get a
 * listener that forwards to the matching activity method, and the screen switch alone gets a
 * checked-change listener. unbind sets the same 23 fields back to null.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PersonalActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every anonymous listener below captures it and calls back into that
   * same activity instance.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, so a listener has to be attached right after
    // its lookup, before the variable is reused for the next id.
    View view;
    // This id comes from the com.veldero R class rather than the app's own R, matching the field's
    // annotation.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    // castView checks the view against the field type inferred from the assignment. A layout
    // change that swaps the widget class therefore fails here, with the field named in the
    // message, instead of failing later.
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    // The description names both the field and the method because one lookup serves both, so a
    // missing row view reports both names.
    view = finder.findRequiredView(source, R.id.rl_my_integral, "field 'rlMyIntegral' and method 'clickMyIntegral'");
    target.rlMyIntegral = finder.castView(view, R.id.rl_my_integral, "field 'rlMyIntegral'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap runs the handler once. doClick is where the forwarding happens.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyIntegral();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ecoin, "field 'tvEcoin'");
    target.tvEcoin = finder.castView(view, R.id.tv_ecoin, "field 'tvEcoin'");
    view = finder.findRequiredView(source, R.id.rl_my_ecoin, "field 'rlMyEcoin' and method 'clickMyEcoin'");
    target.rlMyEcoin = finder.castView(view, R.id.rl_my_ecoin, "field 'rlMyEcoin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyEcoin();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_income, "field 'rlMyIncome' and method 'clickMyIncome'");
    target.rlMyIncome = finder.castView(view, R.id.rl_my_income, "field 'rlMyIncome'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyIncome();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'clickMyAvatar'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // The avatar image itself is clickable, unlike the nickname text view bound just after it,
    // which gets no handler.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logo, "field 'tvLogo'");
    target.tvLogo = finder.castView(view, R.id.tv_logo, "field 'tvLogo'");
    view = finder.findRequiredView(source, R.id.rl_personInfo, "field 'rl_personInfo' and method 'clickPersonInfo'");
    target.rl_personInfo = finder.castView(view, R.id.rl_personInfo, "field 'rl_personInfo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickPersonInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_electric_schoolbag, "field 'rlElectricSchoolbag' and method 'clickElectricSchoolbag'");
    target.rlElectricSchoolbag = finder.castView(view, R.id.rl_electric_schoolbag, "field 'rlElectricSchoolbag'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickElectricSchoolbag();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'clickShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'clickFeedBack'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_detect_version, "field 'rlDetectVersion' and method 'clickDetectVersion'");
    target.rlDetectVersion = finder.castView(view, R.id.rl_detect_version, "field 'rlDetectVersion'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickDetectVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_school, "field 'rlAboutSchool' and method 'clickAboutSchool'");
    target.rlAboutSchool = finder.castView(view, R.id.rl_about_school, "field 'rlAboutSchool'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickAboutSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache_number, "field 'tvCacheNumber'");
    target.tvCacheNumber = finder.castView(view, R.id.tv_cache_number, "field 'tvCacheNumber'");
    // Clicking the clear-cache row runs clickClearCache, which opens a confirmation dialog rather
    // than deleting anything directly.
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'clickClearCache'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickClearCache();
      }
    });
    // These two count labels are separate from the row labels tvIntegral and tvEcoin bound
    // earlier. The activity writes server values only into these number views.
    view = finder.findRequiredView(source, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    target.tvIntegralNumber = finder.castView(view, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    view = finder.findRequiredView(source, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    target.tvEcoinNumber = finder.castView(view, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'clickPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
    target.tvPhonenum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhonenum'");
    // The switch is cast to CompoundButton to reach setOnCheckedChangeListener. This listener is
    // not debounced and fires on every state change, including changes made in code through
    // setChecked.
    view = finder.findRequiredView(source, R.id.sw_screen_switch, "field 'swScreenSwitch' and method 'screenSwitch'");
    target.swScreenSwitch = finder.castView(view, R.id.sw_screen_switch, "field 'swScreenSwitch'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          // The button and its new checked state are passed through unchanged.
          target.screenSwitch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_btn_exit, "field 'rl_btn_exit' and method 'clickExit'");
    target.rl_btn_exit = finder.castView(view, R.id.rl_btn_exit, "field 'rl_btn_exit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickExit();
      }
    });
    // Bindings follow the activity's field declaration order, so the first missing id in this
    // order is the one reported.
    view = finder.findRequiredView(source, R.id.tv_income_number, "field 'tvIncomeNumber'");
    target.tvIncomeNumber = finder.castView(view, R.id.tv_income_number, "field 'tvIncomeNumber'");
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views and still
   * hold target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.tvIntegral = null;
    target.rlMyIntegral = null;
    target.tvEcoin = null;
    target.rlMyEcoin = null;
    target.rlMyIncome = null;
    target.ivLogo = null;
    target.tvLogo = null;
    target.rl_personInfo = null;
    target.rlElectricSchoolbag = null;
    target.rlShare = null;
    target.rlFeedback = null;
    target.rlDetectVersion = null;
    target.rlAboutSchool = null;
    target.tvCacheNumber = null;
    target.rlClearCache = null;
    target.tvIntegralNumber = null;
    target.tvEcoinNumber = null;
    target.rlPhone = null;
    target.tvPhonenum = null;
    target.swScreenSwitch = null;
    target.rl_btn_exit = null;
    target.tvIncomeNumber = null;
  }
}
