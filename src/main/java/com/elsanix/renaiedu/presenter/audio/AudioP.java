/*
 * Loads a paged audio list through the list base presenter, fetches one audio's detail by id, and
 * keeps a per-user search history in a local database named "searchHistory". Each user's history
 * is one row, keyed by userId, that holds a JSON array of entries. Each history method runs on a
 * new background thread and posts the resulting list as a SearchEvent on the default EventBus
 * instead of returning it. Detail results reach an AudioDetailListener only when the presenter was
 * built with the second constructor.
 */
package com.elsanix.renaiedu.presenter.audio;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.audio.AudioBean;
import com.elsanix.renaiedu.beans.audio.AudioDetailBean;
import com.elsanix.renaiedu.beans.home.SearchAudioBean;
import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.event.SearchEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AudioP extends BaseLoadListP<AudioBean.DataBean> {

    /**
     * Set only by the detail constructor and null otherwise, which is why each loadDetail callback
     * checks it before calling.
     */
    private AudioDetailListener mDetailListener;


    public interface AudioDetailListener extends BaseNetLoadListener {

        void loadDetailSuccess(AudioDetailBean.DataBean dataBean);

        void loadDetailError(String msg);

    }

    public AudioP(BaseNetLoadListener mLoadListener) {
        super(mLoadListener);
    }

    public AudioP(AudioDetailListener mDetailListener) {
        super(mDetailListener);
        this.mDetailListener = mDetailListener;
    }

    @Override
    protected void handleData(boolean isRefresh, AudioBean.DataBean mDataBean) {
        // A refresh replaces the held data. A later page appends its audio list to the held one,
        // so it needs an earlier refresh to have set mDataBean.
        if (isRefresh) {
            this.mDataBean = mDataBean;
        } else {
            this.mDataBean.getAudioList().addAll(mDataBean.getAudioList());
        }
    }

    /**
     * 获取搜索历史
     */
    public void getSearchHistory(final String userId) {
        // The database work runs off the calling thread, and the result arrives only through
        // EventBus, so callers must be subscribed to SearchEvent to see it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbUtils db = DbUtils.create(MUtils.getMUtils().getApplication(), "searchHistory");
                try {
                    SearchAudioBean history = db.findById(SearchAudioBean.class, userId);

                    // A missing row or an empty JSON string ends the thread with no event posted,
                    // so subscribers receive nothing rather than an empty list.
                    if (history == null) return;

                    String jsonString = history.getJsonString();

                    if (TextUtils.isEmpty(jsonString)) return;

                    List<SearchHistoryBean> historyBeanList = JSON.parseArray(jsonString, SearchHistoryBean.class);

                    SearchEvent event = new SearchEvent(historyBeanList);
                    EventBus.getDefault().post(event);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 清空搜索历史
     *
     * @param userId
     */
    public void cleanHistory(final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbUtils db = DbUtils.create(MUtils.getMUtils().getApplication(), "searchHistory");
                try {
                    db.deleteById(SearchAudioBean.class, userId);
                    // The empty list lets subscribers clear their shown history. It is posted only
                    // if the delete did not throw.
                    EventBus.getDefault().post(new SearchEvent(new ArrayList<SearchHistoryBean>()));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void saveSearHistory(final String userId, final String searchKey) {
        final SearchHistoryBean bean = new SearchHistoryBean(searchKey);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbUtils db = DbUtils.create(MUtils.getMUtils().getApplication(), "searchHistory");

                // Locking on the class object serialises saves across all instances, so two
                // read-modify-write cycles on a user's row cannot interleave and drop an entry.
                synchronized (AudioP.class) {
                try {
                    SearchAudioBean searchAudioBean = db.findById(SearchAudioBean.class, userId);
                    // The first save for a user, or a save after the row's JSON became empty,
                    // creates the row with a one-entry list.
                    if (searchAudioBean == null || TextUtils.isEmpty(searchAudioBean.getJsonString())) {//数据不存在,创建并保存
                        List<SearchHistoryBean> list = new ArrayList<>();
                        list.add(bean);
                        searchAudioBean = new SearchAudioBean();
                        searchAudioBean.setUserId(userId);
                        searchAudioBean.setJsonString(JSON.toJSONString(list));
                        db.save(searchAudioBean);


                        EventBus.getDefault().post(new SearchEvent(list));
                    } else {

                        List<SearchHistoryBean> list = JSON.parseArray(searchAudioBean.getJsonString(), SearchHistoryBean.class);

                        Iterator<SearchHistoryBean> iterator = list.iterator();

                        // Removes every earlier entry with the same key, so a repeated search
                        // moves to the front instead of appearing twice.
                        while (iterator.hasNext()) {
                            SearchHistoryBean next = iterator.next();
                            if (TextUtils.equals(next.getSearchKey(), searchKey)) {
                                iterator.remove();
                            }
                        }

                        // The newest search is kept at index 0.
                        list.add(0, bean);

                        // Caps the history at five entries. For example, four old entries plus the
                        // new one make five and all are kept, while five distinct old entries plus
                        // a new one make six and the oldest, at index 5, is dropped.
                        if (list.size() > 5) {
                            list = list.subList(0, 5);
                        }

                        searchAudioBean.setJsonString(JSON.toJSONString(list));

                        // Overwrites the row found by userId with the trimmed list.
                        db.saveOrUpdate(searchAudioBean);
                        EventBus.getDefault().post(new SearchEvent(list));
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                }
            }
        }).start();
    }

    /**
     * Posts audioId to the detail URL. Transport failures pass the exception message and server
     * status errors pass the server's message, and both go to loadDetailError.
     */
    public void loadDetail(String audioId) {
        OkHttpUtils
                .post()
                .url(getString(R.string.net_audio_detail))
                .addParams("audioId", audioId)
                .build()
                .execute(new DataCallback<AudioDetailBean.DataBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != mDetailListener)
                            mDetailListener.loadDetailError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioDetailBean.DataBean o, int id) {
                        if (null != mDetailListener)
                            mDetailListener.loadDetailSuccess(o);
                    }

                    @Override
                    public void onStatusError(String code, String errorMsg) {
                        if (null != mDetailListener)
                            mDetailListener.loadDetailError(errorMsg);
                    }
                });
    }

    @Override
    protected int getCurrentCount() {
        // Counts the audio items held across all appended pages, or 0 before any page is held.
        return mDataBean == null ? 0 : this.mDataBean.getAudioList().size();
    }

    @Override
    protected int getMaxCount() {
        // The server-reported total that pairs with getCurrentCount, or 0 before any page is held.
        return mDataBean == null ? 0 : this.mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        // Returns a string resource id for the list endpoint rather than the URL itself.
        return R.string.net_audio_list;
    }
}
