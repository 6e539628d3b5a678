package ui.attrs;

/**
 * Attribute IDs of the CircleImageView styleable and the indices into it.
 */
public final class CircleImageViewAttrs
{
  /**
   * Each index constant below is a position in this array, not an attribute ID. Keep both in the
   * same order.
   */
  public static final int[] CircleImageView =
      new int[] { 2130903167,
                  2130903168,
                  2130903169,
                  2130903170, };

  public static final int CircleImageView_civ_border_color = 0;

  public static final int CircleImageView_civ_border_overlay = 1;

  public static final int CircleImageView_civ_border_width = 2;

  public static final int CircleImageView_civ_circle_background_color = 3;
}
