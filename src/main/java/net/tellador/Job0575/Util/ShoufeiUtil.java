/*
 * Shows a full-screen popup that lists membership plans and turns a tapped plan into a payment.
 * showListPopupWindow inflates the list and picks one of four init methods by its int argument;
 * each init method binds a VipAdapter and a click listener. A click calls getOrderinfo, which
 * closes the popup and offers Alipay or WeChat Pay. getOrderinfoReal then requests order data from
 * the server and hands the body to the Alipay PayUtil or, parsed as JSON, to WeChatPay.
 * mPopupWindow allows at most one popup per instance, and mCustomDialog shows progress while a
 * request runs.
 */
package net.tellador.Job0575.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alipay.sdk.pay.PayUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.R;
import net.tellador.Job0575.model.WeChatPayModel;
import net.tellador.Job0575.model.shoufeibase;
import net.tellador.Job0575.ui.CustomDialog;

public class ShoufeiUtil {
    /**
     * Each list holds the plans last bound by its init method. The click listeners read it by row
     * position, so it must stay the same list the adapter shows.
     */
    public ArrayList<shoufeibase> VipList;
    public ArrayList<shoufeibase> highVipList;
    public ArrayList<shoufeibase> countVipList;
    public ArrayList<shoufeibase> ZJVipList;

    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Zero, set by the one-argument constructor, makes the click handlers label the order with
     * Constants.account instead of this number.
     */
    private int compid;  //企业编号
    private AbHttpUtil httpUtil;
    private CustomDialog mCustomDialog;
    /**
     * Non-null only while a popup built by showListPopupWindow is alive. Every dismiss path sets
     * it back to null so the next call can build a new one.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set on each item click to the plan name, then "--", then the account or company number; with
     * compid 12 it becomes sfname + "--12".
     */
    private  String string;

    /**
     * Each of the four highvip arrays holds four entries. Each fwqx entry is a number and a unit
     * separated by '|', as in "3|月".
     */
    private static int[] highvip_sfid = {17,9, 10, 11};
    private static String[] highvip_sfname = {"高级会员1个月", "高级会员3个月", "高级会员6个月", "高级会员1年"};
    private static int[] highvip_feiyong = {700, 980, 1180, 1980};
    private static String[] highvip_fwqx = {"1|月", "3|月", "6|月", "1|年"};

    /**
     * The vip arrays hold five entries each, in the same layout as the highvip arrays.
     */
    private static int[] vip_sfid = {3, 1, 4, 7, 8};
    private static String[] vip_sfname = {"普通会员7天", "普通会员1个月", "普通会员2个月", "普通会员6个月", "普通会员1年 "};
    private static int[] vip_feiyong = {300, 500, 700, 980, 1580};
    private static String[] vip_fwqx = {"7|天", "1|月", "2|月", "6|月", "1|年"};

    /**
     * The count arrays hold four entries each, and count_amount is a fifth array of the same
     * length.
     */
    private static int[] count_sfid = {12, 13, 15, 16};
    private static String[] count_sfname = {"充点会员1个月1000点", "充点会员3个月2000点", "充点会员6个月5000点", "充点会员1年10000点"};
    private static int[] count_feiyong = {100, 190, 400, 600};
    private static String[] count_fwqx = {"30|天", "90|天", "180|天", "365|天"};
    private static int[] count_amount = {1000, 2000, 5000, 10000};

    /**
     * The zjvip arrays hold a single entry each.
     */
    private static int[] zjvip_sfid = {14};
    private static String[] zjvip_sfname = {"中介会员"};
    private static int[] zjvip_feiyong = {1000};
    private static String[] zjvip_fwqx = {"1|年 "};


    /**
     * Keeps the activity for dialogs and toasts and gets its AbHttpUtil instance. A nonzero compid
     * switches order labels from the account to this number.
     */
    public ShoufeiUtil(Activity context, int compid) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        httpUtil = AbHttpUtil.getInstance(mContext);
        this.compid = compid;


    }


    /**
     * Same setup with compid 0, so order labels use Constants.account.
     */
    public ShoufeiUtil(Activity context) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        httpUtil = AbHttpUtil.getInstance(mContext);
        this.compid = 0;
    }

    /**
     * 高级会员初始化
     *
     * @param mList_vip
     * @param list
     */
    private void initHighVip(ListView mList_vip, ArrayList<shoufeibase> list) {
        // Stored in a field so the listener below reads the current list at click time; the row
        // position indexes it directly.
        this.highVipList = list;
        mList_vip.setAdapter(new VipAdapter(highVipList));
        mList_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                shoufeibase sub = (shoufeibase) highVipList.get(position);
                if (compid == 0)
                    string = sub.sfname + "--" + Constants.account;
                else
                    string = sub.sfname + "--" + compid;
                // The plan id is passed on as text, so sfid 9 becomes "9". Type code 2 goes along
                // to getOrderinfoReal.
                getOrderinfo(sub.sfid + "", 2);

            }
        });
    }

    /**
     * 会员初始化
     *
     * @param mList_vip
     * @param list
     */
    private void initVip(ListView mList_vip, ArrayList<shoufeibase> list) {
        // Same pattern as initHighVip, but a click passes type code 1.
        this.VipList = list;
        mList_vip.setAdapter(new VipAdapter(this.VipList));
        mList_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                shoufeibase sub = (shoufeibase) VipList.get(position);
                if (compid == 0)
                    string = sub.sfname + "--" + Constants.account;
                else
                    string = sub.sfname + "--" + compid;
                getOrderinfo(sub.sfid + "", 1);

            }
        });
    }
    /**
     * 充值会员初始化
     *
     * @param mList_vip
     * @param list
     */
    private void initcountVip(ListView mList_vip, ArrayList<shoufeibase> list) {
        // Same pattern as initHighVip, but a click passes type code 0.
        this.countVipList = list;
        mList_vip.setAdapter(new VipAdapter(this.countVipList));
        mList_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                shoufeibase sub = (shoufeibase) countVipList.get(position);
                if (compid == 0)
                    string = sub.sfname + "--" + Constants.account;
                else
                    string = sub.sfname + "--" + compid;
                getOrderinfo(sub.sfid + "", 0);

            }
        });
    }
    /**
     * 中介会员初始化
     *
     * @param mList_vip
     * @param list
     */
    private void initZJVip(ListView mList_vip, ArrayList<shoufeibase> list) {
        // Same pattern as initHighVip, but a click passes type code 3.
        this.ZJVipList = list;
        mList_vip.setAdapter(new VipAdapter(ZJVipList));
        mList_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                shoufeibase sub = (shoufeibase) ZJVipList.get(position);
                if (compid == 0)
                    string = sub.sfname + "--" + Constants.account;
                else
                    string = sub.sfname + "--" + compid;
                getOrderinfo(sub.sfid + "", 3);

            }
        });
    }

    /**
     * 显示充值列表
     *
     * @param parent
     */
    public void showListPopupWindow(View parent, int s,ArrayList<shoufeibase> list) {

        // Does nothing while a popup already exists, so the s and list of a second call are
        // ignored until the first popup is dismissed.
        if (null == mPopupWindow) {
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.fullscreen_listview2, null);

            ListView mList_vip = (ListView) layout
                    .findViewById(R.id.popupwindow_listview);
            layout.findViewById(R.id.back_bottom).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Both this handler and the dismiss listener null the field, so the
                            // next call starts fresh whichever one runs.
                            mPopupWindow.dismiss();
                            mPopupWindow = null;
                        }
                    });



            // s picks the binder: 0 uses initHighVip, 1 initVip, 2 initcountVip and 3 initZJVip.
            // Any other value leaves the list without an adapter or click listener.
            if(s==0){
                initHighVip(mList_vip,list);
            }else if(s == 1){
                initVip(mList_vip,list);
            }else if(s == 2){
                initcountVip(mList_vip,list);
            }else if (s == 3){
                initZJVip(mList_vip,list);
            }
            mContext.getResources()
                    .getDisplayMetrics();

            mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // Focusable so the popup takes key input, which lets the back key dismiss it.
            mPopupWindow.setFocusable(true);
            mPopupWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            // Runs on every dismiss, including one from the back key, so the
                            // reference never outlives the window.
                            mPopupWindow = null;
                        }
                    });

            // The popup fills the screen, so it is centred with zero offsets.
            mPopupWindow.showAtLocation(parent, Gravity.CENTER
                    | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Only a showing popup is dismissed; with no popup, the call does nothing.
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Closes the plan list first and then asks for a payment method: row 0 maps to "alipay" and
     * row 1 to "wechat". Picking a row dismisses the dialog without firing the cancel listener,
     * which runs only when the dialog is cancelled, for example with the back key.
     */
    public void getOrderinfo(final String sfid, final int type) {

        closePopupWindow();
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mContext)
                .setItems(new String[]{"支付宝支付", "微信支付"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(which == 0)
                            getOrderinfoReal(sfid, type, "alipay");
                        else
                            getOrderinfoReal(sfid, type, "wechat");
                    }
                }).create();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });

        alertDialog.show();
    }


    /**
     * Sends username, the plan id as type and the pay method as query parameters. An empty
     * response body does nothing, and a failure only shows a toast.
     */
    public void getOrderinfoReal(String sfid, final int type, final String payMethod) {
        AbRequestParams params = new AbRequestParams();
        params.put("username", Constants.account);
        params.put("type", sfid);
        params.put("paymethod", payMethod);
        httpUtil.get("http://api.example/buy_Vip_new.ashx", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if(!TextUtils.isEmpty(content)) {
                            if("alipay".equals(payMethod)) {
                                // The body is unescaped first, so "a=1&amp;b=2" becomes "a=1&b=2"
                                // before PayUtil receives it.
                                PayUtil.getInstance(mContext).pay(content.replace("&amp;","&"));
                            } else {
                                WeChatPay weChatPay = new WeChatPay();
                                WeChatPayModel weChatPayModel;
                                Gson gson = new Gson();
                                // This branch expects the body to be JSON matching WeChatPayModel,
                                // whose fields fill the PayReq in WeChatPay.pay.
                                weChatPayModel = gson.fromJson(content, WeChatPayModel.class);
                                weChatPay.pay(mContext,weChatPayModel);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        // Reuses one progress dialog across requests and creates it only when none
                        // exists.
                        if (mCustomDialog == null) {
                            mCustomDialog = new CustomDialog(mContext,
                                    R.string.resume_type_waite);
                            mCustomDialog.show();
                        } else if (!mCustomDialog.isShowing())
                            mCustomDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        if (mCustomDialog != null) {
                            mCustomDialog.dismiss();
                            // Nulling it after dismiss means the next onStart builds a new dialog.
                            mCustomDialog = null;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Toast.makeText(mContext, "数据读取失败", Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    /**
     * Static, so listeners registered through any instance land in one shared list that outlives
     * the instance.
     */
    public static List<PayListener> mListeners = new ArrayList<>();

    /**
     * Callback with no arguments, stored in mListeners.
     */
    public interface PayListener {
        void OnPayListener();
    }

    public void setPayListener(PayListener listener) {
        // contains uses equals, so registering the same listener twice keeps only one entry.
        if(!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    // =================适配器

    class VipAdapter extends BaseAdapter {
        /**
         * Raw list. getView casts each element to shoufeibase, so only that type may be stored.
         */
        private ArrayList list;

        public VipAdapter(ArrayList list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, which matches how the click listeners index their
            // lists.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row inflates listview_buyvip and caches its two TextViews in the tag. A
            // recycled row reuses them without calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.listview_buyvip, parent,
                        false);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.price = (TextView) view.findViewById(R.id.price);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            shoufeibase sub = (shoufeibase) list.get(position);
            holder.title.setText(sub.sfname);
            // The price shows feiyong followed by 元, so 500 becomes "500元".
            holder.price.setText(sub.feiyong + "元");

            return view;
        }

    }

    /**
     * Holds one row's views so recycled rows skip the view lookups.
     */
    class ViewHolder {
        public TextView title;
        public TextView price;
    }

}
