/*
 * Passes events between screens through one shared registry. Company, talent and finish-self
 * events each go to a single listener slot, and adding a listener to a slot replaces whatever was
 * there. Login, avatar and talent info updates go to lists of one-entry maps keyed by an activity
 * name, and the do methods call each entry whose key matches. All state is static, so every caller
 * sees the same listeners.
 */
package net.tellador.Job0575.Listener;

import java.util.ArrayList;
import java.util.HashMap;

import net.tellador.Job0575.model.TalentInfo;

public class ListenerUtil {
	private static OnCompanyListener mCompanyListener;// 企业 监听
	private static OnTalentListener mTalentListener;// 人才 监听
	private static OnFinishSelfListener mFinishSelfListener;
	/**
	 * Each element maps one activity name to one listener; the same name can appear in more than
	 * one element.
	 */
	private static ArrayList<HashMap<String, OnUserLoginListener>> mOnUserLoginListenerlist;
	private static ArrayList<HashMap<String, OnTalentInfoListener>> mOnTalentInfoListenerlist;

	private static ListenerUtil mListenerUtil;

	/**
	 * Creates the instance on first call; since the fields are static, the instance only gives a
	 * handle to the shared state.
	 */
	public static ListenerUtil getInstance() {
		if (mListenerUtil == null)
			mListenerUtil = new ListenerUtil();
		return mListenerUtil;
	}

	private ListenerUtil() {

	}

	/**
	 * Does nothing when no company listener is set, and the same holds for the other single-slot
	 * do methods.
	 */
	public void docompany(String comid) {
		if (mCompanyListener != null) {
			mCompanyListener.oncompanyid(comid);
		}
	}

	public void doTalent(String talibtid) {
		if (mTalentListener != null)
			mTalentListener.onTalent(talibtid);
	}

	public void doFinishSelf() {
		if (mFinishSelfListener != null) {
			mFinishSelfListener.onfinishself();
		}
	}

	public void AddCompanyListener(OnCompanyListener lister) {
		mCompanyListener = lister;
	}

	/**
	 * Does not check for duplicates, so registering the same name twice adds two entries and both
	 * are called on each event.
	 */
	public void AddUserListener(String activityname, OnUserLoginListener lis) {
		HashMap<String, OnUserLoginListener> hash = new HashMap<String, OnUserLoginListener>();
		hash.put(activityname, lis);
		if (mOnUserLoginListenerlist == null) {
			mOnUserLoginListenerlist = new ArrayList<HashMap<String, OnUserLoginListener>>();
			mOnUserLoginListenerlist.add(hash);
		} else
			mOnUserLoginListenerlist.add(hash);
	}

	/**
	 * Scans from the end and removes only the newest entry for the name; earlier entries with the
	 * same name stay.
	 */
	public void removeUserLoginListener(String activityname) {
		if (mOnUserLoginListenerlist != null) {
			for (int i = mOnUserLoginListenerlist.size() - 1; i >= 0; i--)
				if (mOnUserLoginListenerlist.get(i).containsKey(activityname)) {
					mOnUserLoginListenerlist.remove(i);
					break;
				}
		}
	}

	/**
	 * Setting the list to null makes the next add create a new list.
	 */
	public void clearUserLoginListener() {
		if (mOnUserLoginListenerlist != null) {
			mOnUserLoginListenerlist.clear();
			mOnUserLoginListenerlist = null;
		}

	}

	/**
	 * Calls every entry whose key matches, newest first, passing the status through unchanged.
	 */
	public void DoUserLoginListener(int statu, String activityname) {
		if (mOnUserLoginListenerlist != null) {
			for (int i = mOnUserLoginListenerlist.size() - 1; i >= 0; i--) {
				HashMap<String, OnUserLoginListener> map = mOnUserLoginListenerlist
						.get(i);
				if (map.containsKey(activityname))
					map.get(activityname).onUserRefresh(statu);
			}
		}
	}

	public void DoUserImageListener(String image, String activityname) {
		if (mOnUserLoginListenerlist != null) {
			for (int i = mOnUserLoginListenerlist.size() - 1; i >= 0; i--) {
				HashMap<String, OnUserLoginListener> map = mOnUserLoginListenerlist
						.get(i);
				if (map.containsKey(activityname))
					map.get(activityname).OnImageLoad(image);
			}
		}
	}

	/**
	 * Clears the slot only when it holds this exact instance, so a listener added later is not
	 * removed by an older one.
	 */
	public void RemoveCompanyListener(OnCompanyListener lister) {
		if (mCompanyListener == lister)
			mCompanyListener = null;
	}

	public void AddOnTalentListener(OnTalentListener lister) {
		mTalentListener = lister;
	}

	public void RemoveTalentListener(OnTalentListener lister) {
		if (mTalentListener == lister)
			mTalentListener = null;
	}

	public void AddOnFinishSelfListener(OnFinishSelfListener lister) {
		mFinishSelfListener = lister;
	}

	/**
	 * Clears the slot whatever listener it holds.
	 */
	public void RemoveFinishSelfListener() {
		mFinishSelfListener = null;
	}

	public void AddOntalentInfoListener(String activityname,
			OnTalentInfoListener listener) {
		HashMap<String, OnTalentInfoListener> hash = new HashMap<String, OnTalentInfoListener>();
		hash.put(activityname, listener);
		if (mOnTalentInfoListenerlist == null) {
			mOnTalentInfoListenerlist = new ArrayList<HashMap<String, OnTalentInfoListener>>();
			mOnTalentInfoListenerlist.add(hash);
		} else
			mOnTalentInfoListenerlist.add(hash);
	}

	/**
	 * Like removeUserLoginListener, this removes only the newest entry for the name.
	 */
	public void removeTalentInfoListener(String activityname) {
		if (mOnTalentInfoListenerlist != null) {
			for (int i = mOnTalentInfoListenerlist.size() - 1; i >= 0; i--) {
				if (mOnTalentInfoListenerlist.get(i)
						.containsKey(activityname)) {
					mOnTalentInfoListenerlist.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Passes the same TalentInfo object to each listener registered under the name, newest first.
	 */
	public void doTalentInfoListener(String activityname,
			TalentInfo talentinfo) {
		if (mOnTalentInfoListenerlist != null) {
			for (int i = mOnTalentInfoListenerlist.size() - 1; i >= 0; i--) {
				HashMap<String, OnTalentInfoListener> map = mOnTalentInfoListenerlist
						.get(i);
				if (map.containsKey(activityname))
					map.get(activityname).SetTalentInfo(talentinfo);
			}
		}
	}

	public void clearallTalentInfoListener() {
		if (mOnTalentInfoListenerlist != null) {
			mOnTalentInfoListenerlist.clear();
			mOnTalentInfoListenerlist = null;
		}

	}

	public interface OnCompanyListener {
		public void oncompanyid(String comid);
	}

	public interface OnTalentListener {
		public void onTalent(String talibtid);
	}

	public interface OnFinishSelfListener {
		public void onfinishself();
	}

	public interface OnTalentInfoListener {
		public void SetTalentInfo(TalentInfo info);// 人才信息刷新
	}

	public interface OnUserLoginListener {
		public void onUserRefresh(int status);

		public void OnImageLoad(String imageurl);// 头像刷新
	}

}
