/*
 * Per-activity record used by StatusBarHelper: the last dark mode applied, optional color
 * overrides, and whether switching is enabled.
 */
package com.solmero.widget.immersive;

final class StatusBarState {
    
    boolean darkMode;
    Integer statusBarColor;
    Integer inverseStatusBarColor;
    boolean followSystem = true;// 默认跟随系统
    
}
