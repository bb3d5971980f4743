/*
 * Defines 19 named int constants for other code to use by name. Each is static final with a
 * constant initializer, so javac copies the value into every class that reads it, and those
 * classes must be recompiled to see a change made here.
 */
package app.ui.res;

public final class AnimatorIds {
  /**
   * The values run without a break from 2130837506 here to 2130837524 on the last field, one
   * higher per field in alphabetical order of name. A value minus 2130837506 therefore gives its
   * field's position from zero; for example, 2130837513 - 2130837506 = 7, which is
   * mtrl_btn_state_list_anim.
   */
  public static final int design_appbar_state_list_animator = 2130837506;

  public static final int design_fab_hide_motion_spec = 2130837507;

  public static final int design_fab_show_motion_spec = 2130837508;

  public static final int linear_indeterminate_line1_head_interpolator = 2130837509;

  public static final int linear_indeterminate_line1_tail_interpolator = 2130837510;

  public static final int linear_indeterminate_line2_head_interpolator = 2130837511;

  public static final int linear_indeterminate_line2_tail_interpolator = 2130837512;

  public static final int mtrl_btn_state_list_anim = 2130837513;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837514;

  public static final int mtrl_card_state_list_anim = 2130837515;

  public static final int mtrl_chip_state_list_anim = 2130837516;

  public static final int mtrl_extended_fab_change_size_motion_spec = 2130837517;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837518;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837519;

  public static final int mtrl_extended_fab_state_list_animator = 2130837520;

  public static final int mtrl_fab_hide_motion_spec = 2130837521;

  public static final int mtrl_fab_show_motion_spec = 2130837522;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837523;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837524;
}
