package net.tellador.Job0575.ui;

	/**
	 * Attribute table for CommonSettingsItemView; each index constant below is a position in this
	 * array, not a resource id.
	 */
	public final class SettingsItemAttrs {
		/**
		 * Order must match the index constants; reordering entries without updating them makes
		 * obtainStyledAttributes return values for the wrong attribute.
		 */
		public static final int[] CommonSettingsItemView = {
		            2130903201, 2130903207, 2130903202, 2130903205, 2130903203,
		            2130903164, 2130903319, 2130903278, 2130903208, 2130903341,
		            2130903284, 2130903204, 2130903206
		    };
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
