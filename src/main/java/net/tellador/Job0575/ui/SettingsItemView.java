/*
 * Concrete settings row that supplies the layout for BaseSettingsItemView: its initView inflates
 * view_common_setting_item into this view and binds the root, icon, title, info, guide arrow,
 * status text and status image fields that the base class then styles from XML attributes.
 */
package net.tellador.Job0575.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.tellador.Job0575.R;

public class SettingsItemView extends BaseSettingsItemView {
	private static final String TAG = "SettingsItemView";

	protected void NetdiskStatisticsLogCountByMobileCount(String entryClassName) {

	}

	protected void NetdiskStatisticsLogForMutilFieldsUpdateCount(String entryClassName) {

	}

	public SettingsItemView(Context context) {
		super(context);
	}

	public SettingsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated views to this RelativeLayout, so the
		// findViewById calls below can reach them.
		inflater.inflate(R.layout.view_common_setting_item, this);

		// Each field is bound here because the base class reads them right after initView returns;
		// an id missing from the layout would leave that field null.
		mRootView = (RelativeLayout)findViewById(R.id.view_common_setting_item_root);
		mIcon = (ImageView) findViewById(R.id.item_icon);
		mTitle = (TextView) findViewById(R.id.item_title);
		mInfo = (TextView) findViewById(R.id.item_info);
		mGuideArrow = (ImageView) findViewById(R.id.item_guide_arrow);
		mStatusText = (TextView) findViewById(R.id.item_status_text);
		mStatusImage = (ImageView) findViewById(R.id.item_status_image);

	}

}
