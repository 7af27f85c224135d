/*
 * Bottom tabs of the main screen, each tied to its radio button ID; MainTabFragment uses each
 * constant's name as the fragment tag.
 */
package com.solmero.lender.main;

import com.solmero.lender.R;

public enum MainTab {
  HomePage(R.id.radio_button_home_page), Financing(R.id.radio_button_team), Discovery(
      R.id.radio_button_discovery), Mine(R.id.radio_button_mine);

  private int id;

  private MainTab(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

}
