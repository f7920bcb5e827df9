/*
 * Shows a pull-to-refresh list of the job applications (resumes) a company account has received,
 * loaded from a remote service with the stored account name and password. refreshTask replaces the
 * list with a fresh server result. loadMoreTask asks for the next 20-row range, starting at the
 * current list size, and appends it. Both write into mList, which the adapter was built on, and
 * then call notifyDataSetChanged. Only the refresh path drives the spinner overlay, which
 * loadFinish removes. A tapped row opens the talent detail screen with that applicant's user id
 * and a "showmianshi" flag set to true.
 */
package net.tellador.Job0575.Activityuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAnimationUtil;
import com.ab.util.AbJsonUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.tellador.Job0575.Adapter.JobReceiveListAdapter;
import net.tellador.Job0575.R;
import net.tellador.Job0575.TalentDetailActivityGroup2;
import net.tellador.Job0575.Util.Constants;
import net.tellador.Job0575.model.Jobreceived;
import net.tellador.Job0575.model.JobreceivedResult;

/**
 * Pull-down gestures on mAbPullToRefreshView call onHeaderRefresh and pull-up gestures call
 * onFooterLoad, both implemented at the end of this class.
 */
public class More_CompanyJobResumeListActivity extends Activity implements OnFooterLoadListener,OnHeaderRefreshListener
{
	  private	JobReceiveListAdapter mJobReceiveListAdapter;				
	  private  AbHttpUtil httpUtil = null;
      private AbPullToRefreshView mAbPullToRefreshView = null;
      private ListView mListView;
	  /**
	   * Shared with the adapter from onCreate onward. It is mutated in place and never replaced,
	   * so the adapter keeps seeing the current rows.
	   */
	  private List<Jobreceived>  mList;
	  private ImageView mloadImageView;
	  private TextView title;
	  /**
	   * Empty-state label. onStart hides it, and it is shown whenever a response carries no items
	   * and no rows are loaded.
	   */
	  private TextView TextViewnull;
	  /**
	   * Full-screen loading overlay, used only by refreshTask through onStart and loadFinish.
	   */
	  private View mloadView;
	  private Button mButton;
      @Override
      protected void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);  
          // Created before the adapter at the adapter construction below, which takes this exact
          // list.
          mList = new ArrayList<Jobreceived>();
          httpUtil = AbHttpUtil.getInstance(this);       
        // Has to come before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
          this.setContentView(R.layout.searchlist);
  		mAbPullToRefreshView = (AbPullToRefreshView)this.findViewById(R.id.mPullRefreshView);
  		mButton=(Button)this.findViewById(R.id.top_bar_back_btn);
  		mButton.setVisibility(View.VISIBLE);
  		mButton.setOnClickListener(new View.OnClickListener(){
  			public void onClick(View v) {
  				More_CompanyJobResumeListActivity.this.finish();
  			}
  		});
  		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
  		mAbPullToRefreshView.setOnFooterLoadListener(this);
  		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
  		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
  		mAbPullToRefreshView.setPullRefreshEnable(true);
  		// Both directions stay enabled even after the server runs out of rows, so pulling up again
  		// just repeats the empty-page toast.
  		mAbPullToRefreshView.setLoadMoreEnable(true);
  		title =(TextView)this.findViewById(R.id.activity_title);
  		title.setText("收到的简历");
        mListView = (ListView)findViewById(R.id.mListView);
          mJobReceiveListAdapter = new JobReceiveListAdapter(this, mList);
          mListView.setAdapter(mJobReceiveListAdapter);
         
          mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
              public void onItemClick(AdapterView<?> parent, final View view,
                      int position, long id) {
            	  // Rows map one-to-one to mList entries, so the clicked position selects the
            	  // matching Jobreceived.
            	  Jobreceived item = (Jobreceived) mJobReceiveListAdapter.getItem(position);
           				  Intent intent =  new Intent(More_CompanyJobResumeListActivity.this, TalentDetailActivityGroup2.class); 
           				  intent.putExtra("talentid", item.userid);
           				  // Extra flag passed only from this screen, unlike the favorites list,
           				  // which opens the same detail screen without it.
           				  intent.putExtra("showmianshi", true);
           				  startActivity(intent);
              }
            });
          
        mloadImageView = (ImageView)this.findViewById(R.id.loading);
  		mloadView = (View)this.findViewById(R.id.loadView);
        TextViewnull = (TextView)this.findViewById(R.id.textView_null);
        // Loads the first batch immediately on creation.
        refreshTask();
      }
      
	  

	/**
	 * Sends only the credentials, with no range parameters, so the server chooses how many rows
	 * come back on a full refresh.
	 */
	public void refreshTask(){
		AbRequestParams params = new AbRequestParams();  		
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		httpUtil.get("https://api.hiring-portal.example/Jobresume.ashx",params, new AbStringHttpResponseListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							// Clears before parsing. A response that parses to null still leaves
							// an empty list, with no empty-state label.
							mList.clear();
							mJobReceiveListAdapter.notifyDataSetChanged();
							JobreceivedResult  result=AbJsonUtil.fromJson(content,JobreceivedResult.class);
							if(result!=null){
								List<Jobreceived> items=result.getItems();
								// A null or zero-length item list counts as empty and shows the
								// empty-state text instead of rows.
								if(items!=null&&items.size()>0){
									mList.addAll(items);
									mJobReceiveListAdapter.notifyDataSetChanged();
								}else{
									TextViewnull.setVisibility(View.VISIBLE);
									TextViewnull.setText("暂未收到应聘请求");
								}
							}
  	          			// Called on every success path so the header indicator never stays
  	          			// spinning.
  	          			mAbPullToRefreshView.onHeaderRefreshFinish();
						}
						
						@Override
	    		public void onStart() {
							TextViewnull.setVisibility(View.GONE);
	    			mloadView.setVisibility(View.VISIBLE);
							// Rotates the loading image repeatedly in 300 ms cycles. Only
							// loadStop, through loadFinish, clears it.
							AbAnimationUtil.playRotateAnimation(mloadImageView, 300,Animation.INFINITE,Animation.RESTART);
	    		}

	    		@Override
	    		public void onFinish() {
	    			// The library calls this after both success and failure, so the overlay is
	    			// removed either way.
	    			loadFinish();
	    		}
	    		@Override
	    		public void onFailure(int statusCode, String content,
	    				Throwable error) {
	    			Toast.makeText(More_CompanyJobResumeListActivity.this, "error", Toast.LENGTH_LONG).show();
  	          mAbPullToRefreshView.onHeaderRefreshFinish();
	    		}
  	      }); 
	}
	

		
	/**
	 * Paging is offset-based on mList.size(). After a refresh that returned 35 rows, the request
	 * is from=35, to=55.
	 */
	public void loadMoreTask(){
		AbRequestParams params = new AbRequestParams();  		
		params.put("username", Constants.account);
		params.put("password", Constants.password);
		int step=20;
		params.put("from", mList.size()+"");
		params.put("to", (mList.size()+step)+"");
		httpUtil.get("https://api.hiring-portal.example/Jobresume.ashx",params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				JobreceivedResult  result=AbJsonUtil.fromJson(content,JobreceivedResult.class);
				if(result!=null){
					List<Jobreceived> items=result.getItems();
					if(items!=null&&items.size()>0){
						mList.addAll(items);
						mJobReceiveListAdapter.notifyDataSetChanged();
	  	          		mAbPullToRefreshView.onFooterLoadFinish();    	          	
					}else{
						// Tells "end of data" apart from "nothing at all". With rows present it
						// only shows a toast, otherwise it shows the empty-state text.
						if(mList.size()>0){
							loadmorenull();
						}else{
							TextViewnull.setVisibility(View.VISIBLE);
							TextViewnull.setText("暂未收到应聘请求");
						}
	  	          		// The footer indicator is finished on every outcome: new rows, empty page,
	  	          		// null result and failure.
	  	          		mAbPullToRefreshView.onFooterLoadFinish();
					}
				}else{
					mAbPullToRefreshView.onFooterLoadFinish();
				}
					
			}

    		@Override
    		public void onFailure(int statusCode, String content,
    				Throwable error) {
    			Toast.makeText(More_CompanyJobResumeListActivity.this, "error", Toast.LENGTH_LONG).show();
      	          mAbPullToRefreshView.onFooterLoadFinish();
    		}

                  // Load-more leaves these empty, so paging shows only the footer indicator and
                  // never the overlay.
                  @Override
                  public void onStart() {
                  }

                  @Override
                  public void onFinish() {
                      
                  }
      }); 
	}	
	/**
	 * Pairs with refreshTask's onStart. It hides the overlay and schedules the animation stop.
	 */
	public void loadFinish(){
    	mloadView.setVisibility(View.GONE);
    	loadStop(mloadImageView);
    }
	
	public void loadmorenull(){
		Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
	}	
    /**
     * A null view is ignored. Otherwise clearAnimation runs 200 ms later, posted to the view's own
     * message queue.
     */
    public void loadStop(final View view){
    	if(view == null){
    		return;
    	}
        view.postDelayed(new Runnable(){
        	public void run() {   	                   
                view.clearAnimation();
            }  
        }, 200);  
        
    }
	@Override
	protected void onResume() 
	{

		super.onResume();

	}
   
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	public  void  showToastMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public  void  showToastMsg(int resId){
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// 加载更多
		 loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 头部刷新
		refreshTask();
	}
}
