/*
 * Shows a company member's current membership level and expiry, and offers purchase rows whose
 * visibility depends on that level. onCreate binds the views, then LoadInfo fetches the member
 * record for Constants.account, keeps it in mHuiyuanfuwu, and initData relabels the screen and
 * shows or hides rows by membertype. Tapping a row fetches a fee list for one membertype, parses
 * it as VIPBean and hands getFees() to a pay method. That method builds a ShoufeiUtil and shows
 * its list popup anchored on ParentView, passing a code from 0 to 3. The activity registers itself
 * as ShoufeiUtil's PayListener, so OnPayListener reloads the member record, and every request
 * shares the one progress dialog field.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;

import java.util.ArrayList;

import net.tellador.Job0575.R;
import net.tellador.Job0575.Util.CommonUtil;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.Util.ShoufeiUtil;
import net.tellador.Job0575.model.Huiyuanfuwu;
import net.tellador.Job0575.model.VIPBean;
import net.tellador.Job0575.model.shoufeibase;
import net.tellador.Job0575.ui.CustomDialog;

/**
 * The activity implements ShoufeiUtil.PayListener so that each ShoufeiUtil created in the pay
 * methods can call back into OnPayListener.
 */
public class More_CompanyChongzhiActivity extends Activity implements
        ShoufeiUtil.PayListener {
    /**
     * This is the inflated root layout, kept so that every pay method can anchor ShoufeiUtil's
     * popup on it.
     */
    View ParentView;
    private Button mButton;
    private TextView title;
    private RelativeLayout pointLayout, xufeiLayout, normalVipLayout,
            highVipLayout, zhongjieLayout;
    private View pointline, normaline, highline, xufeiline;
    /**
     * This single AbHttpUtil instance, taken in onCreate, serves LoadInfo and every fee request in
     * PayListener.
     */
    private AbHttpUtil httpUtil;
    /**
     * One progress dialog is shared by all requests. onStart creates it when it is null, and
     * onFinish dismisses it and sets it back to null, so the next request builds a fresh one.
     */
    private CustomDialog mCustomDialog;
    /**
     * The member record stays null until LoadInfo parses a non-null result. A later null parse
     * keeps the previous value rather than clearing it.
     */
    private Huiyuanfuwu mHuiyuanfuwu;
    private TextView vipstatus, viptime, xufei_desc;
    /**
     * This dialog is built lazily by showDialog and reused on later calls.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpUtil = AbHttpUtil.getInstance(this);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ParentView = LayoutInflater.from(this).inflate(
                R.layout.chongzhi, null);
        setContentView(ParentView);
        // The views must be bound before LoadInfo runs, because its success callback calls
        // initData, which writes to these fields.
        initView();
        LoadInfo();
    }

    /**
     * The dialog is built only on the first call, and its message is set then. The positive button
     * "确定" closes the activity. Later calls just reshow the same dialog if it is hidden.
     */
    private void showDialog() {
        if (null == mDialog) {
            mDialog = new AlertDialog.Builder(this).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            mDialog.setMessage("对不起，您的企业还没通过审核。请核实企业信息，并上传（传真）企业营业执照副本，请联系客服审核，电话：010-00000001；传真：010-00000002");
            mDialog.show();
        } else {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

    }

    /**
     * Maps membertype to labels and row visibility. Type 1 shows "普通会员", type 2 shows "高级会员", type
     * 10 shows "中介会员", and any other value falls back to "免费会员". Each branch sets every row and
     * line it cares about, because initData runs again after each reload and must override the
     * state left by the previous member type.
     */
    private void initData() {
        if (mHuiyuanfuwu != null) {
            // Type 1 ends with the point, xufei and highVip rows visible, and normalVip and
            // zhongjie hidden. Only point_line and xufei_line stay visible.
            if (mHuiyuanfuwu.membertype == 1) {
                vipstatus.setText("普通会员");
                viptime.setText(
                        "到期时间："
                                + CommonUtil
                                .formateTime(mHuiyuanfuwu.vipendtime));
                xufei_desc
                        .setText("普通会员可以发布招聘信息,查询普通人才联系方式等（包年送半个月首页图片广告，加首页企业招聘置顶，加微信推荐1次）。");
                pointLayout.setVisibility(View.VISIBLE);
                xufeiLayout.setVisibility(View.VISIBLE);
                normalVipLayout.setVisibility(View.VISIBLE);
                highVipLayout.setVisibility(View.VISIBLE);
                pointline.setVisibility(View.VISIBLE);
                xufeiline.setVisibility(View.VISIBLE);

                // These GONE calls run after the VISIBLE block above, so normalVipLayout finishes
                // hidden for type 1.
                normalVipLayout.setVisibility(View.GONE);
                normaline.setVisibility(View.GONE);
                zhongjieLayout.setVisibility(View.GONE);
                highline.setVisibility(View.GONE);
            } else if (mHuiyuanfuwu.membertype == 2) {
                vipstatus.setText("高级会员");
                xufei_desc.setText("高级会员可以发布招聘信息,查询所有人才信息，显示急聘，收藏简历， 简历下载打印等，排名靠前，招聘效果更好（包年送一个月首页图片广告，加首页名企急聘置顶，加微信推荐3次，加年多次网络招聘会免费参加）。");
                viptime.setText(
                        "到期时间："
                                + CommonUtil
                                .formateTime(mHuiyuanfuwu.vipendtime));

                pointLayout.setVisibility(View.VISIBLE);
                xufeiLayout.setVisibility(View.VISIBLE);
                normalVipLayout.setVisibility(View.VISIBLE);
                pointline.setVisibility(View.VISIBLE);
                xufeiline.setVisibility(View.VISIBLE);

                highVipLayout.setVisibility(View.GONE);
                normaline.setVisibility(View.GONE);
                zhongjieLayout.setVisibility(View.GONE);
                highline.setVisibility(View.GONE);
            } else if (mHuiyuanfuwu.membertype == 10) {
                vipstatus.setText("中介会员");
                viptime.setText(
                        "到期时间："
                                + CommonUtil
                                .formateTime(mHuiyuanfuwu.vipendtime));

                zhongjieLayout.setVisibility(View.VISIBLE);
                pointline.setVisibility(View.GONE);
                xufeiline.setVisibility(View.GONE);

                pointLayout.setVisibility(View.GONE);
                highVipLayout.setVisibility(View.GONE);
                highline.setVisibility(View.GONE);
                xufeiLayout.setVisibility(View.GONE);
                xufeiline.setVisibility(View.GONE);
                highline.setVisibility(View.GONE);
                normalVipLayout.setVisibility(View.GONE);
                normaline.setVisibility(View.GONE);

            } else {
                vipstatus.setText("免费会员");
                viptime.setText("到期时间：" + "永久");
                pointLayout.setVisibility(View.VISIBLE);

                normalVipLayout.setVisibility(View.VISIBLE);
                highVipLayout.setVisibility(View.VISIBLE);
                zhongjieLayout.setVisibility(View.VISIBLE);

                pointline.setVisibility(View.VISIBLE);
                normaline.setVisibility(View.VISIBLE);
                highline.setVisibility(View.VISIBLE);

                xufeiLayout.setVisibility(View.GONE);
                xufeiline.setVisibility(View.GONE);
            }
        } else {
            vipstatus.setText("免费会员");
            viptime.setText("剩余点数：" + "0点");
            xufeiLayout.setVisibility(View.GONE);
            xufeiline.setVisibility(View.GONE);
        }
    }

    /**
     * 支付续费方法
     */
    private void payXuFei(ArrayList<shoufeibase> list) {
        // This method reads mHuiyuanfuwu without a null check. It relies on the xufei click
        // handler, which returns early when the record is null. Type 1 reuses code 1 and type 2
        // reuses code 0, the same codes payNormalVip and payHighVip pass. For any other
        // membertype, for example 10, no popup is shown.
        ShoufeiUtil mShoufei = new ShoufeiUtil(this, mHuiyuanfuwu.compid);
        mShoufei.setPayListener(this);
        if (mHuiyuanfuwu.membertype == 1) {
            mShoufei.showListPopupWindow(ParentView, 1, list);
        } else if (mHuiyuanfuwu.membertype == 2) {
            mShoufei.showListPopupWindow(ParentView, 0, list);
        }
    }

    /**
     * 支付点数
     */
    private void payPoint(ArrayList<shoufeibase> list) {
        // Without a member record, ShoufeiUtil is built with no compid. The popup code 2 is passed
        // no matter what the membership level is.
        ShoufeiUtil mShoufei;
        if (mHuiyuanfuwu == null) {
            mShoufei = new ShoufeiUtil(this);
        } else {
            mShoufei = new ShoufeiUtil(this, mHuiyuanfuwu.compid);
        }
        mShoufei.setPayListener(this);
        mShoufei.showListPopupWindow(ParentView, 2, list);

    }

    /**
     * 支付普通会员
     */
    private void payNormalVip(ArrayList<shoufeibase> list) {
        // This follows the same pattern as payPoint, with popup code 1.
        ShoufeiUtil mShoufei;
        if (mHuiyuanfuwu == null) {
            mShoufei = new ShoufeiUtil(this);
        } else {
            mShoufei = new ShoufeiUtil(this, mHuiyuanfuwu.compid);
        }
        mShoufei.setPayListener(this);
        mShoufei.showListPopupWindow(ParentView, 1, list);
    }

    /**
     * 支付高级会员
     */
    private void payHighVip(ArrayList<shoufeibase> list) {
        // This follows the same pattern as payPoint, with popup code 0.
        ShoufeiUtil mShoufei;
        if (mHuiyuanfuwu == null) {
            mShoufei = new ShoufeiUtil(this);
        } else {
            mShoufei = new ShoufeiUtil(this, mHuiyuanfuwu.compid);
        }
        mShoufei.setPayListener(this);
        mShoufei.showListPopupWindow(ParentView, 0, list);
    }

    /**
     * 支付中介会员
     */
    private void payZhongJie(ArrayList<shoufeibase> list) {
        // This follows the same pattern as payPoint, with popup code 3.
        ShoufeiUtil mShoufei;
        if (mHuiyuanfuwu == null) {
            mShoufei = new ShoufeiUtil(this);
        } else {
            mShoufei = new ShoufeiUtil(this, mHuiyuanfuwu.compid);
        }
        mShoufei.setPayListener(this);
        mShoufei.showListPopupWindow(ParentView, 3, list);
    }

    /**
     * Looks up every view that initData and the click handler use. It shows the top-bar back
     * button, which finishes the activity, and sets the title to "充值".
     */
    private void initView() {
        mButton = (Button) findViewById(R.id.top_bar_back_btn);
        xufei_desc = (TextView) findViewById(R.id.xufei_desc);
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.activity_title);
        title.setText("充值");
        vipstatus = (TextView) findViewById(R.id.vipstatus);
        viptime = (TextView) findViewById(R.id.viptime);
        pointLayout = (RelativeLayout) findViewById(R.id.point);
        xufeiLayout = (RelativeLayout) findViewById(R.id.xufei);
        normalVipLayout = (RelativeLayout) findViewById(R.id.normalVip);
        highVipLayout = (RelativeLayout) findViewById(R.id.highVip);
        zhongjieLayout = (RelativeLayout) findViewById(R.id.zhongjie);

        pointline = findViewById(R.id.point_line);
        xufeiline = findViewById(R.id.xufei_line);
        normaline = findViewById(R.id.normal_line);
        highline = findViewById(R.id.high_line);

        // Each row gets its own instance of the inner PayListener class, not
        // ShoufeiUtil.PayListener. The inner class tells rows apart by view id.
        pointLayout.setOnClickListener(new PayListener());
        xufeiLayout.setOnClickListener(new PayListener());
        normalVipLayout.setOnClickListener(new PayListener());
        highVipLayout.setOnClickListener(new PayListener());
        zhongjieLayout.setOnClickListener(new PayListener());
    }

    /**
     * 获取企业会员信息
     */
    public void LoadInfo() {
        // The member record is requested by the username held in Constants.account. The response
        // is parsed straight into Huiyuanfuwu.
        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        httpUtil.get("http://api.recruit.example/CompanyVip.ashx", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // If parsing yields null, the earlier mHuiyuanfuwu is kept. initData still
                        // runs, so a first load that fails to parse shows the free-member fallback
                        // with zero points.
                        Huiyuanfuwu mResult = (Huiyuanfuwu) AbJsonUtil.fromJson(content,
                                Huiyuanfuwu.class);
                        if (mResult != null) {
                            mHuiyuanfuwu = mResult;
                        }
                        initData();
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        // If a dialog from another request is still held, it is reshown rather
                        // than a second one being created.
                        if (mCustomDialog == null) {
                            mCustomDialog = new CustomDialog(
                                    More_CompanyChongzhiActivity.this,
                                    R.string.companyinfoload);
                            mCustomDialog.show();
                        } else {
                            if (!mCustomDialog.isShowing()) {
                                mCustomDialog.show();
                            }
                        }
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                        // Setting the field to null after dismissing makes the next onStart build
                        // a new dialog.
                        if (mCustomDialog != null) {
                            mCustomDialog.dismiss();
                            mCustomDialog = null;
                        }
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A failed member request only logs the error. initData does not run, so
                        // the labels keep their layout text or the values from the last successful
                        // load.
                        error.printStackTrace();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a short toast built from the given text.
     */
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overload passes an int to Toast.makeText, which treats it as a string resource id and
     * not as a number to display.
     */
    public void showToastMsg(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each pay method sets this activity as ShoufeiUtil's listener, so this callback refetches the
     * member record. initData then redraws the rows for whatever level the server now reports.
     */
    @Override
    public void OnPayListener() {
        LoadInfo();
    }

    /**
     * Handles clicks for all five purchase rows. Each case asks the fee service for the list that
     * matches one membertype value, and on a non-null parse it passes getFees() to the matching
     * pay method.
     */
    private class PayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The switch runs on v.getId(), so a new row needs both a listener in initView and a
            // case here. Otherwise the click falls to default and does nothing.
            switch (v.getId()) {
                case R.id.point:
                    AbRequestParams point = new AbRequestParams();
                    // The point row asks for fees with membertype "9". That value is never one
                    // that initData treats as a paid level.
                    point.put("membertype", "9");
                    httpUtil.get("http://api.recruit.example/VipFee.ashx", point,
                            new AbStringHttpResponseListener() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    VIPBean mResult = (VIPBean) AbJsonUtil.fromJson(content,
                                            VIPBean.class);
                                    if (mResult != null) {
                                        // If the fee response does not parse, nothing is shown and
                                        // no message appears.
                                        payPoint(mResult.getFees());
                                    }
                                }

                                // 开始执行前
                                @Override
                                public void onStart() {
                                    // This request uses the vipinfoload message instead of the
                                    // companyinfoload message that LoadInfo uses. It shares the
                                    // same dialog field.
                                    if (mCustomDialog == null) {
                                        mCustomDialog = new CustomDialog(
                                                More_CompanyChongzhiActivity.this,
                                                R.string.vipinfoload);
                                        mCustomDialog.show();
                                    } else {
                                        if (!mCustomDialog.isShowing()) {
                                            mCustomDialog.show();
                                        }
                                    }
                                }

                                // 完成后调用，失败，成功
                                @Override
                                public void onFinish() {
                                    // The dialog is cleared here whether the request succeeded or
                                    // failed.
                                    if (mCustomDialog != null) {
                                        mCustomDialog.dismiss();
                                        mCustomDialog = null;
                                    }
                                }

                                // 失败，调用
                                @Override
                                public void onFailure(int statusCode, String content,
                                                      Throwable error) {
                                    // On failure, the server's response body is shown as a toast.
                                    showToastMsg(content);
                                }
                            });
                    break;
                case R.id.xufei:
                    // The fee request uses the member's own membertype, so it cannot run before a
                    // record has loaded. This guard also keeps payXuFei from reading a null
                    // mHuiyuanfuwu.
                    if (mHuiyuanfuwu == null) {
                        showToastMsg("获取会员信息失败,请退出页面重试");
                        return;
                    }
                    AbRequestParams xufeiparams = new AbRequestParams();
                    // For a type 2 member, for example, this sends "2", the same value the highVip
                    // row sends, and payXuFei then passes popup code 0.
                    xufeiparams.put("membertype",
                            String.valueOf(mHuiyuanfuwu.membertype));
                    httpUtil.get("http://api.recruit.example/VipFee.ashx", xufeiparams,
                            new AbStringHttpResponseListener() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    VIPBean mResult = (VIPBean) AbJsonUtil.fromJson(content,
                                            VIPBean.class);
                                    if (mResult != null) {
                                        // payXuFei chooses the popup code again from
                                        // mHuiyuanfuwu.membertype at the time the response
                                        // arrives.
                                        payXuFei(mResult.getFees());
                                    }
                                }

                                // 开始执行前
                                @Override
                                public void onStart() {
                                    if (mCustomDialog == null) {
                                        mCustomDialog = new CustomDialog(
                                                More_CompanyChongzhiActivity.this,
                                                R.string.vipinfoload);
                                        mCustomDialog.show();
                                    } else {
                                        if (!mCustomDialog.isShowing()) {
                                            mCustomDialog.show();
                                        }
                                    }
                                }

                                // 完成后调用，失败，成功
                                @Override
                                public void onFinish() {
                                    if (mCustomDialog != null) {
                                        mCustomDialog.dismiss();
                                        mCustomDialog = null;
                                    }
                                }

                                // 失败，调用
                                @Override
                                public void onFailure(int statusCode, String content,
                                                      Throwable error) {
                                    showToastMsg(content);
                                }
                            });
                    break;
                // The normalVip row always asks for membertype "1", whatever the current level is.
                case R.id.normalVip:
                    AbRequestParams normalParams = new AbRequestParams();
                    normalParams.put("membertype", "1");
                    httpUtil.get("http://api.recruit.example/VipFee.ashx", normalParams,
                            new AbStringHttpResponseListener() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    VIPBean mResult = (VIPBean) AbJsonUtil.fromJson(content,
                                            VIPBean.class);
                                    if (mResult != null) {
                                        payNormalVip(mResult.getFees());
                                    }
                                }

                                // 开始执行前
                                @Override
                                public void onStart() {
                                    if (mCustomDialog == null) {
                                        mCustomDialog = new CustomDialog(
                                                More_CompanyChongzhiActivity.this,
                                                R.string.vipinfoload);
                                        mCustomDialog.show();
                                    } else {
                                        if (!mCustomDialog.isShowing()) {
                                            mCustomDialog.show();
                                        }
                                    }
                                }

                                // 完成后调用，失败，成功
                                @Override
                                public void onFinish() {
                                    if (mCustomDialog != null) {
                                        mCustomDialog.dismiss();
                                        mCustomDialog = null;
                                    }
                                }

                                // 失败，调用
                                @Override
                                public void onFailure(int statusCode, String content,
                                                      Throwable error) {
                                    showToastMsg(content);
                                }
                            });
                    break;
                // The highVip row always asks for membertype "2".
                case R.id.highVip:
                    AbRequestParams highParams = new AbRequestParams();
                    highParams.put("membertype", "2");
                    httpUtil.get("http://api.recruit.example/VipFee.ashx", highParams,
                            new AbStringHttpResponseListener() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    VIPBean mResult = (VIPBean) AbJsonUtil.fromJson(content,
                                            VIPBean.class);
                                    if (mResult != null) {
                                        payHighVip(mResult.getFees());
                                    }
                                }

                                // 开始执行前
                                @Override
                                public void onStart() {
                                    if (mCustomDialog == null) {
                                        mCustomDialog = new CustomDialog(
                                                More_CompanyChongzhiActivity.this,
                                                R.string.vipinfoload);
                                        mCustomDialog.show();
                                    } else {
                                        if (!mCustomDialog.isShowing()) {
                                            mCustomDialog.show();
                                        }
                                    }
                                }

                                // 完成后调用，失败，成功
                                @Override
                                public void onFinish() {
                                    if (mCustomDialog != null) {
                                        mCustomDialog.dismiss();
                                        mCustomDialog = null;
                                    }
                                }

                                // 失败，调用
                                @Override
                                public void onFailure(int statusCode, String content,
                                                      Throwable error) {
                                    showToastMsg(content);
                                }
                            });
                    break;
                // The zhongjie row always asks for membertype "10", the same value initData treats
                // as the zhongjie level.
                case R.id.zhongjie:
                    AbRequestParams zhongparams = new AbRequestParams();
                    zhongparams.put("membertype", "10");
                    httpUtil.get("http://api.recruit.example/VipFee.ashx", zhongparams,
                            new AbStringHttpResponseListener() {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    VIPBean mResult = (VIPBean) AbJsonUtil.fromJson(content,
                                            VIPBean.class);
                                    if (mResult != null) {
                                        payZhongJie(mResult.getFees());
                                    }
                                }

                                // 开始执行前
                                @Override
                                public void onStart() {
                                    if (mCustomDialog == null) {
                                        mCustomDialog = new CustomDialog(
                                                More_CompanyChongzhiActivity.this,
                                                R.string.vipinfoload);
                                        mCustomDialog.show();
                                    } else {
                                        if (!mCustomDialog.isShowing()) {
                                            mCustomDialog.show();
                                        }
                                    }
                                }

                                // 完成后调用，失败，成功
                                @Override
                                public void onFinish() {
                                    if (mCustomDialog != null) {
                                        mCustomDialog.dismiss();
                                        mCustomDialog = null;
                                    }
                                }

                                // 失败，调用
                                @Override
                                public void onFailure(int statusCode, String content,
                                                      Throwable error) {
                                    showToastMsg(content);
                                }
                            });
                    break;
                // Ids that do not belong to the five rows are ignored.
                default:
                    break;
            }
        }
    }
}
