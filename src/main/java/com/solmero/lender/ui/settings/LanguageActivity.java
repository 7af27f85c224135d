/*
 * Lets the user choose between the system language, Simplified Chinese and US English. initViews
 * records the active choice in checkedLanguageId and clicks its radio button. Each later change
 * rebuilds the options menu, which offers the apply action only while the selection differs from
 * the recorded choice. Applying stores the choice through LocaleManager and brings up MainActivity
 * with a restart action.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.main.MainActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Locale;

import unnamed.LocaleManager;

public class LanguageActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

  private static final Locale chineseLocale = Locale.SIMPLIFIED_CHINESE;
  private static final Locale englishLocale = Locale.US;

  @Res(R.id.rg_language)
  private RadioGroup rgLanguage;

  private int checkedLanguageId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_language;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    Locale locale = LocaleManager.getLocale();

    // If the specified locale is neither of the two offered, checkedLanguageId stays 0 and no
    // button is clicked. Any selection then counts as a change.
    if (LocaleManager.isLocaleSpecified()) {
      if (englishLocale.equals(locale)) {
        checkedLanguageId = R.id.rb_language_english;
        findView(R.id.rb_language_english).performClick();
      } else if (chineseLocale.equals(locale)) {
        checkedLanguageId = R.id.rb_language_chinese;
        findView(R.id.rb_language_chinese).performClick();
      }
    } else {
      checkedLanguageId = R.id.rb_language_system;
      findView(R.id.rb_language_system).performClick();
    }

    // The listener is attached after performClick, so the initial selection does not rebuild the
    // menu.
    rgLanguage.setOnCheckedChangeListener(this);
  }

  @Override
  @Instrumented
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    VdsAgent.onCheckedChanged(this, group, checkedId);
    invalidateOptionsMenu();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // For example, starting on system and tapping English shows the apply item; tapping system
    // again hides it.
    if (rgLanguage.getCheckedRadioButtonId() != checkedLanguageId) {
      getMenuInflater().inflate(R.menu.menu_language, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    int checkedRadioButtonId = rgLanguage.getCheckedRadioButtonId();
    boolean handle = false;
    // Only the apply item with a real change is consumed here; any other item, or an unchanged
    // selection, goes to the base class.
    if (item.getItemId() == R.id.action_language_apply && checkedRadioButtonId != checkedLanguageId) {
      handle = true;
      if (checkedRadioButtonId == R.id.rb_language_system) {
        LocaleManager.useSystemLocale();
      } else if (checkedRadioButtonId == R.id.rb_language_chinese) {
        LocaleManager.setLocale(chineseLocale);
      } else if (checkedRadioButtonId == R.id.rb_language_english) {
        LocaleManager.setLocale(englishLocale);
      }
      Intent intent = new Intent(this, MainActivity.class);
      intent.setAction("solmero.com.ACTION_RESTART");
      // CLEAR_TOP finishes the activities above an existing MainActivity in the task, including
      // this one.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }

    if (!handle) {
      handle = super.onOptionsItemSelected(item);
    }
    return handle;
  }

}
