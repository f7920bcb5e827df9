/*
 * Base for a settings row that inflates its child views through a subclass's initView, then styles
 * them from the CommonSettingsItemView XML attributes: icon, title, info, status text or icon,
 * guide arrow, minimum height and an optional new-tag drawable on the title. The attribute
 * constructor must run initView before reading attributes, because the parsing writes straight
 * into the protected views. A tap goes through onClick. It either opens the activity named by
 * entry_class, or, when outer_click_event is true, forwards to a listener set with
 * setOnItemClickListener. Public setters let callers change the status text, icon and animation
 * afterwards.
 */
package net.tellador.Job0575.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseSettingsItemView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "BaseSettingsItemView";
	
	private static final int DEFAULT_RESOURCE = -1;
	/**
	 * Read in pixels by getDimensionPixelSize when min_height is absent, so a row with neither an
	 * icon nor min_height gets a 112-pixel minimum height.
	 */
	private static final int DEFAULT_MIN_HEIGHT = 112;
	
	protected RelativeLayout mRootView;
	protected ImageView mIcon;
	protected TextView mTitle;
	protected TextView mInfo;
	protected TextView mStatusText;
	protected ImageView mStatusImage;
	protected ImageView mGuideArrow;
	/**
	 * Loaded from item_status_icon_anim or setStatusIconAnimation; while null,
	 * startStatusAnimation and stopStatusAnimation do nothing.
	 */
	private Animation mStatusAnimation;
	/**
	 * Fully qualified activity class taken from entry_class; it stays null when the attribute is
	 * absent, and then a tap opens nothing.
	 */
	private String mEntryClassName;
	private Context mContext;

	/**
	 * 是否为手动管理onClick的相关设计,<br/>
	 * 默认为false,<br/>
	 * 当改属性为true时mEntryClassName属性不起作用,<br/>
	 * 如想在item上做其他操作可设置onClickListener
	 */
	private boolean mIsManualClick = false;
	
	/**
	 * Receives clicks only when mIsManualClick is true; if it is null at that point, a tap has no
	 * effect.
	 */
	private View.OnClickListener mManualClickListener;
	/**
	 * Stays 0 unless both key_tag_new and tag_new_icon allow the tag; 0 passed to
	 * setCompoundDrawablesWithIntrinsicBounds means no end drawable.
	 */
	protected int mNewTagResourceId; //标签图片资源id
	private String mKeyOfNewTag; //是否显示标签key
	
	public BaseSettingsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// Order matters: initParmsAndStatus dereferences mRootView, mIcon and the other views,
		// which exist only after initView has bound them.
		initView(context);
		initParmsAndStatus(attrs);
		
		// The view listens to its own clicks so that onClick can route each tap.
		setOnClickListener(this);
	}
	
	public BaseSettingsItemView(Context context) {
		// Does not call initView, read attributes or register the click listener, so the protected
		// views hold only what a subclass assigns itself.
		super(context);
		mContext = context;
	}

	/*
	 * 加载布局并初始化各子视图
	 */
	protected abstract void initView(Context context);

	/*
	 * 解析布局文件中的自定义属性
	 */
	private void initParmsAndStatus(AttributeSet attrs) {
		//获取布局文件中返回的属性值
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				SettingsItemAttrs.CommonSettingsItemView);
		//TypedArray 用户存放你通过 Theme 和 AttributeSet 检索属性的值的容器
		
		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_min_height)) {
			// When min_height is given it wins; for example, 48dp at density 2 becomes 96 pixels.
			int minHeight = a.getDimensionPixelSize(
					SettingsItemAttrs.CommonSettingsItemView_min_height,
					DEFAULT_MIN_HEIGHT);
			mRootView.setMinimumHeight(minHeight); //为视图设置最小高度
		} else if (!a .hasValue(SettingsItemAttrs.CommonSettingsItemView_item_icon)) {
			// With no min_height and no icon, the attribute is absent, so this yields
			// DEFAULT_MIN_HEIGHT, 112 pixels; with an icon and no min_height, the layout's own
			// minimum height is kept.
			int minHeight = a.getDimensionPixelSize(
					SettingsItemAttrs.CommonSettingsItemView_min_height,
					DEFAULT_MIN_HEIGHT);
			mRootView.setMinimumHeight(minHeight);
		}
		
		mIsManualClick = a.getBoolean(SettingsItemAttrs.CommonSettingsItemView_outer_click_event, false);
	
		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_icon)) {
			mIcon.setVisibility(VISIBLE);
			int icon = a.getResourceId(SettingsItemAttrs.CommonSettingsItemView_item_icon,
					DEFAULT_RESOURCE);
			mIcon.setImageResource(icon);
		} else {
			mIcon.setVisibility(GONE);
		}

		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_title)) {
			CharSequence title = a .getText(SettingsItemAttrs.CommonSettingsItemView_item_title);
			mTitle.setText(title);
		}
		
		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_info)) {
			CharSequence infoText = a .getText(SettingsItemAttrs.CommonSettingsItemView_item_info);
			mInfo.setText(infoText);
			mInfo.setVisibility(VISIBLE);
		} else {
			mInfo.setVisibility(GONE);
		}
		
		mStatusImage.setVisibility(GONE);
		mStatusText.setVisibility(GONE);
		mGuideArrow.setVisibility(VISIBLE);

		// Defaults to true, so the arrow shows unless show_guide_arrow is explicitly false.
		boolean showArrow = a.getBoolean(SettingsItemAttrs.CommonSettingsItemView_show_guide_arrow, true);
		if (showArrow) {
			mGuideArrow.setVisibility(VISIBLE);
		} else {
			mGuideArrow.setVisibility(GONE);
		}

		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_status_text)) {
			mStatusText.setVisibility(VISIBLE);
			CharSequence statusText = a
					.getText(SettingsItemAttrs.CommonSettingsItemView_item_status_text);
			mStatusText.setText(statusText);
		} else {
			mStatusText.setVisibility(VISIBLE);
		}

		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_status_text_style))
		{
			int style =  a.getResourceId(SettingsItemAttrs.CommonSettingsItemView_item_status_text_style, 0);
			mStatusText.setTextAppearance(getContext(), style);
		}
		
		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_status_icon)) {
			mStatusImage.setVisibility(VISIBLE);
			int statusImage = a.getResourceId(SettingsItemAttrs.CommonSettingsItemView_item_status_icon,
					DEFAULT_RESOURCE);
			mStatusImage.setImageResource(statusImage);
		} else {
			mStatusImage.setVisibility(GONE);
		}

		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_entry_class)) {
			mEntryClassName = a.getString(SettingsItemAttrs.CommonSettingsItemView_entry_class);
		}
		
		if (a.hasValue(SettingsItemAttrs.CommonSettingsItemView_item_status_icon_anim)) {
			int resId = a.getResourceId(SettingsItemAttrs.CommonSettingsItemView_item_status_icon_anim, DEFAULT_RESOURCE);
			mStatusAnimation = AnimationUtils.loadAnimation(getContext(), resId);
		}
		//是否显示new标签
		if(a.hasValue(SettingsItemAttrs.CommonSettingsItemView_key_tag_new)){
			// The tag shows only when three things hold: the key is non-empty; the view is in edit
			// mode or the jobshare preferences hold true under that key (true when the key was
			// never stored); and tag_new_icon is set. Every other case calls
			// setIsShowNewTag(false), which leaves any title drawable as it is.
			mKeyOfNewTag = a.getString(SettingsItemAttrs.CommonSettingsItemView_key_tag_new);
			//异常情况处理和编辑模式处理
			if(!TextUtils.isEmpty(mKeyOfNewTag) && (isInEditMode() || getTagShow(mKeyOfNewTag, true))){
				//可以显示,设置状态
				if(a.hasValue(SettingsItemAttrs.CommonSettingsItemView_tag_new_icon)){
					mNewTagResourceId = a.getResourceId(SettingsItemAttrs.CommonSettingsItemView_tag_new_icon, DEFAULT_RESOURCE);
					setIsShowNewTag(true);
				}else{
					//不能显示
					setIsShowNewTag(false);
				}
			}else{
				setIsShowNewTag(false);
			}
		}else{
			//不能显示
			setIsShowNewTag(false);
		}
		// Returns the TypedArray to the system; it must come after the last attribute read.
		a.recycle();
	}
	
	/**
	 * 获取是否显示标签
	 * @param KEY
	 * @param defaultValue
	 * @return
	 */
	private boolean getTagShow(String KEY, boolean defaultValue){
		// Reads the private jobshare preferences; a key that was never written returns
		// defaultValue.
		return mContext.getSharedPreferences("jobshare", Context.MODE_PRIVATE).getBoolean(KEY, defaultValue);
	}
	
	/**
	 * 设置是否显示标签,如果显示覆盖原来的内容,否则原来的不被清除
	 * @param isShow
	 */
	private void setIsShowNewTag(boolean isShow){
		// Only the true case changes the title; false leaves its current end drawable in place.
		if (isShow) {
			mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, mNewTagResourceId, 0);
		}
	}

	public CharSequence getStatusText() {
		return mStatusText.getText();
	}

	public void hideGuideArrow() {
		mGuideArrow.setVisibility(GONE);
	}

	public void hideStatusText() {
		mStatusText.setVisibility(GONE);
		// After this, getStatusText returns an empty string.
		mStatusText.setText("");
	}

	public boolean isStatusIconVisible() {
		return mStatusImage.getVisibility() == VISIBLE;
	}

	@Override
	public void onClick(View v) {
		if(!mIsManualClick){
			onClickEvent(mEntryClassName);
		}else{
			if(mManualClickListener != null){
				mManualClickListener.onClick(v);
			}
		}
	}
	
	/**
	 * 点击界面跳转,如果想做其他操作可以重写方法
	 */
	protected void onClickEvent(String entryClassName){
		if (!TextUtils.isEmpty(mEntryClassName)) {
			Context context = getContext();
			if (context != null) {
				try {
					// Resolves the activity class by name at run time; if the class is not found,
					// the error is logged and the tap does nothing.
					Intent intent = new Intent(context, Class.forName(entryClassName));
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					Log.i(TAG, "类名无法解析:"+e);
				}
			}
		}
	}

	/**
	 * 刷新标签显示
	 */
	public void refreshNewTag() {
			// Redraws the tag from mNewTagResourceId; if the tag was never enabled, that id is 0,
			// which clears the title's end drawable.
			mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, mNewTagResourceId, 0);
	}
	
	public void refreshCheckboxStatus(){
		
	}
	
	/**
	 * 更改默认图标
	 * @param resId
	 */
	public void setIcon(int resId){
		mIcon.setVisibility(VISIBLE);
		mIcon.setImageResource(resId);
	}
	
	/**
	 * 对item添加额外的点击监听,一般配合outer_click_event属性一起使用
	 * @param onClickListener
	 */
	public void setOnItemClickListener(View.OnClickListener onClickListener){
		mManualClickListener = onClickListener;
	}

	public void setStatusIcon(int resId) {
		// Status icon and status text share one slot: showing the icon hides the text.
		mStatusText.setVisibility(GONE);
		mStatusImage.setImageResource(resId);
		mStatusImage.setVisibility(VISIBLE);
	}
	
	public void setStatusIconAnimation(int resId) {
		mStatusAnimation = AnimationUtils.loadAnimation(getContext(), resId);
	}
	
	/**
	 * 是否需要显示图标,默认图标为资源文件中的item_status_icon的属性,可通过<br/>
	 * {@link BaseSettingsItemView#setStatusIcon(int)}改变资源文件,如果需要默认
	 * 图标记得加动画属性,否则动画无效
	 * @param isShowImage是否显示图标
	 */
	public void setStatusIconShow(boolean isShowImage){
		if(isShowImage){
			mStatusImage.setVisibility(VISIBLE);
		}else{
			// Clears any running animation before the icon is hidden.
			stopStatusAnimation();
			mStatusImage.setVisibility(GONE);
		}
	}
	
	public void setStatusTextStyle(int styleId) {
		mStatusText.setTextAppearance(getContext(), styleId);	
	}
	
	public void setTitle(int stringId) {
		mTitle.setText(stringId);
	}
	
	public void showGuideArrow() {
		mGuideArrow.setVisibility(VISIBLE);
	}

	
	public void showMessageTag(int resId, boolean hasNewMessage) {
		// With hasNewMessage false this passes 0, removing any end drawable on the title,
		// including the new tag.
		mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasNewMessage?resId:0, 0);
	}


	public void showStatusText(int statusTextId) {
		mStatusText.setVisibility(VISIBLE);
		mStatusText.setText(statusTextId);
	}

	public void showStatusText(CharSequence statusText) {
		mStatusText.setVisibility(VISIBLE);
		mStatusText.setText(statusText);
	}
	
	public void startStatusAnimation() {
		if (mStatusAnimation != null) {
			mStatusImage.startAnimation(mStatusAnimation);
		}
	}

	public void stopStatusAnimation() {
		if (mStatusAnimation != null) {
			mStatusImage.clearAnimation();
		}
	}
	
	

	/**
	 * Callback that gives the row and its new checked state.
	 */
	public static interface OnCheckBoxChanged {
		void onCheckBoxChanged(BaseSettingsItemView itemView, boolean isChecked);
	}

}
