/*
 * Holds the styleable attribute array for settings rows and the index of each attribute within it;
 * BaseSettingsItemView passes the array to obtainStyledAttributes and the indices to the
 * TypedArray getters.
 */
package net.tellador.Job0575.ui;

	public final class SettingsItemAttrs {
		/**
		 * This order defines the indices below, since obtainStyledAttributes returns values in
		 * array order.
		 */
		public static final int[] CommonSettingsItemView = {
		            net.tellador.Job0575.R.attr.item_icon, net.tellador.Job0575.R.attr.item_title,
		            net.tellador.Job0575.R.attr.item_info, net.tellador.Job0575.R.attr.item_status_text,
		            net.tellador.Job0575.R.attr.item_status_icon, net.tellador.Job0575.R.attr.entry_class,
		            net.tellador.Job0575.R.attr.show_guide_arrow, net.tellador.Job0575.R.attr.min_height,
		            net.tellador.Job0575.R.attr.key_tag_new, net.tellador.Job0575.R.attr.tag_new_icon,
		            net.tellador.Job0575.R.attr.outer_click_event, net.tellador.Job0575.R.attr.item_status_icon_anim,
		            net.tellador.Job0575.R.attr.item_status_text_style
		    };
		    /**
		     * Each constant is its attribute's position in the array; for example, entry_class is
		     * the sixth entry, index 5, and item_status_text_style the last, index 12. Reordering
		     * the array requires updating these.
		     */
		    public static final int CommonSettingsItemView_entry_class = 5;
		    public static final int CommonSettingsItemView_item_icon = 0;
		    public static final int CommonSettingsItemView_item_info = 2;
		    public static final int CommonSettingsItemView_item_status_icon = 4;
		    public static final int CommonSettingsItemView_item_status_icon_anim = 11;
		    public static final int CommonSettingsItemView_item_status_text = 3;
		    public static final int CommonSettingsItemView_item_status_text_style = 12;
		    public static final int CommonSettingsItemView_item_title = 1;
		    public static final int CommonSettingsItemView_key_tag_new = 8;
		    public static final int CommonSettingsItemView_min_height = 7;
		    public static final int CommonSettingsItemView_outer_click_event = 10;
		    public static final int CommonSettingsItemView_show_guide_arrow = 6;
		    public static final int CommonSettingsItemView_tag_new_icon = 9;
	}
