/*
 * Shows a menu of six resume sections plus a visibility switch, and each section item opens its
 * own edit screen with the current TalentInfo passed under the "resume" extra. The TalentInfo
 * first comes from the launching intent. It can later be replaced through SetTalentInfo, because
 * the activity registers itself with ListenerUtil under key "2" in onCreate and removes that key
 * in onDestroy. The visibility switch posts the chosen setting to the server. On success it
 * records the choice in App.sfgk, so the dialog preselects it next time.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tellador.Job0575.ActivityResume.Resume1EditActivity;
import net.tellador.Job0575.ActivityResume.Resume2EditActivity;
import net.tellador.Job0575.ActivityResume.Resume3EditActivity;
import net.tellador.Job0575.ActivityResume.Resume4EditActivity;
import net.tellador.Job0575.ActivityResume.Resume5EditActivity;
import net.tellador.Job0575.ActivityResume.Resume6EditActivity;
import net.tellador.Job0575.App;
import net.tellador.Job0575.Listener.ListenerUtil;
import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.TalentInfo;
import net.tellador.Job0575.ui.CustomDialog;
import net.tellador.Job0575.ui.SettingsItemView;

public class More_UserResumeEditActivity extends Activity implements
		ListenerUtil.OnTalentInfoListener {

	private SettingsItemView grxx, lxfs, qzyx, jyjl, gzjl, zwpj;
	private SettingsItemView enable_hide;
	private TextView mTitle;
	private TextView goback;
	/**
	 * Progress dialog shown while the visibility update runs; it is created lazily in onStart and
	 * set back to null in onFinish.
	 */
	private CustomDialog mCustomDialog;
	/**
	 * Current resume, forwarded to every section editor on click; it starts as the launching
	 * intent's "resume" extra and is swapped by SetTalentInfo.
	 */
	private TalentInfo mInfo;
	private AbHttpUtil httpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because Android rejects window features requested
		// after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpUtil = AbHttpUtil.getInstance(this);
		setContentView(R.layout.resume_edit);
		// Stays null if the launcher supplied no "resume" extra, and is then forwarded as null
		// until SetTalentInfo provides one.
		mInfo = (TalentInfo) getIntent().getSerializableExtra("resume");
		initView();
		// Registered under key "2"; onDestroy removes by the same key, so both strings must stay
		// in step.
		ListenerUtil.getInstance().AddOntalentInfoListener("2", this);
	}

	private void initView() {
		mTitle = (TextView) this.findViewById(R.id.activity_title);
		goback = (TextView) this.findViewById(R.id.top_bar_back_btn);
		grxx = (SettingsItemView) findViewById(R.id.grxx);
		grxx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every section item builds the same kind of intent and differs only in the target
				// activity; mInfo is read at click time, so a TalentInfo delivered later through
				// SetTalentInfo is what gets forwarded.
				Intent intent = new Intent();
				intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeEditActivity.this,
						Resume1EditActivity.class);
				startActivity(intent);
			}
		});
		lxfs = (SettingsItemView) findViewById(R.id.lxfs);
		lxfs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeEditActivity.this,
						Resume2EditActivity.class);

				startActivity(intent);
			}
		});
		qzyx = (SettingsItemView) findViewById(R.id.qzyx);
		qzyx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeEditActivity.this,
						Resume3EditActivity.class);

				startActivity(intent);
			}
		});
		jyjl = (SettingsItemView) findViewById(R.id.jyjl);
		jyjl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeEditActivity.this,
						Resume4EditActivity.class);

				startActivity(intent);
			}
		});

		gzjl = (SettingsItemView) findViewById(R.id.gzjl);
		gzjl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeEditActivity.this,
						Resume5EditActivity.class);
				startActivity(intent);
			}
		});

		zwpj = (SettingsItemView) findViewById(R.id.zwpj);
		zwpj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("resume", mInfo);
				intent.setClass(More_UserResumeEditActivity.this,
						Resume6EditActivity.class);

				startActivity(intent);
			}
		});

		enable_hide = (SettingsItemView) findViewById(R.id.enable_hide);
		enable_hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// index 0 = public, index 1 = not public
				int choiceIndex = "1".equals(App.sfgk) ? 0 : 1;
				// Preselects from App.sfgk: a value of "1" selects the first option, and anything
				// else, including null, selects the second.
				new AlertDialog.Builder(More_UserResumeEditActivity.this)
						.setTitle("对人力资源是否公开?")
						.setSingleChoiceItems(new String[] { "公开", "不公开" },
								choiceIndex,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Picking the first option makes show true; this same
										// callback also closes the dialog, so one tap both selects
										// and submits.
										hideResumeWithHr(which == 0, dialog);
									}
								}).create().show();
			}
		});
		mTitle.setText("简历修改");
		goback.setVisibility(View.VISIBLE);
		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Posts the visibility choice with the stored account credentials and type "sfgk", sending one
	 * of two fixed words in ishide depending on show. App.sfgk is written only after a successful
	 * response, so a failed request leaves the previous choice preselected the next time the
	 * dialog opens.
	 */
	private void hideResumeWithHr(final boolean show,
			DialogInterface dialog) {
		// The choice dialog closes at once, before any network reply arrives, whatever the outcome
		// turns out to be.
		dialog.dismiss();
		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		params.put("type", "sfgk");
		params.put("ishide", show ? "同意" : "不同意");
		httpUtil.post("https://api.recruit.example/MyResumeAndroid.ashx", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						showToastMsg("更新成功");
						// Uses the same encoding the dialog reads: true becomes "1", which maps
						// back to the first option.
						App.sfgk = show ? "1" : "0";
					}

					@Override
					public void onStart() {
						// Reuses an existing but hidden progress dialog instead of stacking a
						// second one.
						if (mCustomDialog == null) {
							mCustomDialog = new CustomDialog(
									More_UserResumeEditActivity.this,
									R.string.resume_type_waite);
							mCustomDialog.show();
						} else if (!mCustomDialog.isShowing()) {
							mCustomDialog.show();
						}
					}

					@Override
					public void onFinish() {
						if (mCustomDialog != null) {
							mCustomDialog.dismiss();
							// Clearing the field makes the next request build a fresh dialog.
							mCustomDialog = null;
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Shows the server's response body as the toast text.
						showToastMsg(content);
					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the registration made in onCreate under the same key.
		ListenerUtil.getInstance().removeTalentInfoListener("2");
		Log.i("wlf", "CompanyActivity  onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("wlf", "CompanyActivity  onResume");
	}

	@Override
	public void SetTalentInfo(TalentInfo mInfo) {
		// Called through ListenerUtil; it only replaces the field, so an edit screen already
		// opened keeps the object it was given.
		this.mInfo = mInfo;
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsg(int msgId) {
		Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
	}
}
