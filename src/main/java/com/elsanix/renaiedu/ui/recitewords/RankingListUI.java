/*
 * Shows the word-challenge ranking for one unit. The first three entries fill a header with name,
 * time and avatar, and the rest fill a RecyclerView numbered from 4. Pages come through
 * RankingListP using mParams, and each refresh first writes the current type and mold into mParams
 * and blanks the header. The title-bar list changes the type, the radio group switches the scope
 * between province and school, and a picker fed by a separate book-info request changes the unit;
 * each of these starts a new refresh. An empty result hides the header and shows a placeholder
 * image and text.
 */
package com.elsanix.renaiedu.ui.recitewords;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.reciterword.BookInfoBean;
import com.elsanix.renaiedu.beans.reciterword.RankingListBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopTopRightList;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.picker.DoublePicker;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜Ui
 */
@ContentView(R.layout.activity_ranking_list_ui)
public class RankingListUI extends BaseUI implements MyRefreshLayoutListener, BaseNetLoadListener<RankingListBean.DataBean> {

    @ViewInject(R.id.ranking_list)
    private RecyclerView mListView;
    @ViewInject(R.id.no1_head)
    private ImageView mNo1HeadView;
    @ViewInject(R.id.no1_name)
    private TextView mNo1NameView;
    @ViewInject(R.id.no1_time)
    private TextView mNo1TimeView;
    @ViewInject(R.id.no2_head)
    private ImageView mNo2HeadView;
    @ViewInject(R.id.no2_name)
    private TextView mNo2NameView;
    @ViewInject(R.id.no2_time)
    private TextView mNo2TimeView;
    @ViewInject(R.id.no3_head)
    private ImageView mNo3HeadView;
    @ViewInject(R.id.no3_name)
    private TextView mNo3NameView;
    @ViewInject(R.id.no3_time)
    private TextView mNo3TimeView;
    @ViewInject(R.id.ranking_refresh)
    private MyRefreshLayout mRefresh;
    @ViewInject(R.id.top_content)
    private LinearLayout mTopContent;
    @ViewInject(R.id.zanwei_img)
    private ImageView mZanweiImg;
    @ViewInject(R.id.zanwei_text)
    private TextView mZanweiText;
    @ViewInject(R.id.unit_name)
    private TextView mUnitView;

    private Map<String, String> mParams;
    private int mUnitId;
    private String mUnitName;
    /**
     * Sent as "type"; titleRightClick sets it to 1, 2 or 3 from the tapped position plus one.
     */
    private int mType = 1;
    private RankingListP mRankingListP;
    private List<RankingListBean.DataBean.RankListBean> mLists;
    private CommonAdapter mAdapter;
    private String mBookName;
    /**
     * Books and their units from the get_book_info request; unitSelectClick does nothing until
     * this is set.
     */
    private BookInfoBean.DataBean mBooks;
    /**
     * Created on first use with the books held at that moment, then reused.
     */
    private DoublePicker mDoublePicker;
    /**
     * checkFrom sets "2" for school.
     */
    private String mMold = "1"; //默认是省份
    private UserBaseBean.DataBean.UserBean mUserBean;

    @Override
    protected void back() {
        finish();
    }

    /**
     * 启动
     *
     * @param context
     * @param unitId  单元id
     */
    public static void start(Context context, int unitId, String unitName, String bookName) {
        Intent intent = new Intent(context, RankingListUI.class);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        setTitle("单词闯关排行榜");
        rightVisible(R.drawable.more);
        mRankingListP = new RankingListP(this);
        mUnitId = getIntent().getIntExtra("unitId", 0);
        mUnitName = getIntent().getStringExtra("unitName");
        mBookName = getIntent().getStringExtra("bookName");
        // The label joins book name and unit name with a space; the picker rewrites it the same
        // way.
        mUnitView.setText(mBookName + " " + mUnitName);
        mLists = new ArrayList<>();
        mRefresh.setMyRefreshLayoutListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<RankingListBean.DataBean.RankListBean>(this, R.layout.item_ranking_list) {
            @Override
            public void convert(ViewHolder holder, RankingListBean.DataBean.RankListBean rankListBean, int i) {
                // List position 0 is fourth place because the top three sit in the header, hence i
                // + 4. The pass time is formatted by TimeUtils.missToHhMmSs.
                holder.setText(R.id.ranking_number, String.valueOf(i + 4));
                holder.setText(R.id.ranking_time, TimeUtils.missToHhMmSs(rankListBean.getPassTime()));
                holder.setText(R.id.ranking_name, rankListBean.getUserName());
            }
        };
        // The adapter shares this list instance, so entries that fillHeaderView adds to mLists
        // appear after notifyDataSetChanged.
        mAdapter.setDataArray(mLists);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        mUserBean = UserManager.getInstance().getUserBean();
        //请求单元下的所有Books
        new BaseLoadP<BookInfoBean.DataBean>(new BaseNetLoadListener<BookInfoBean.DataBean>() {
            @Override
            public void onLoadSuccess(BookInfoBean.DataBean dataBean) {
                mBooks = dataBean;
            }

            @Override
            public void onLoadErrorMsg(String errorMsg) {
                makeText(errorMsg);
            }

        }) {
            @Override
            protected int executeUrl() {
                return R.string.get_book_info;
            }
        }.load(new HashMap<String, String>());
        mParams = new HashMap<>();
        // Five rows per page, so a first page puts three entries in the header and up to two in
        // the list. "privinceId" carries the user's province, and "type" and "mold" are added on
        // each refresh by initListData.
        mParams.put("limit", "5");
        mParams.put("unitId", String.valueOf(mUnitId));
        mParams.put("schoolId", String.valueOf(mUserBean.getSchoolId()));
        mParams.put("privinceId",String.valueOf(mUserBean.getProvince()));
        mRefresh.beginRefreshing();
    }

    @Override
    protected void netWork() {

    }

    private View initHeaderView(List<Map<String, String>> list) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_ranking_head_list_ui, null);
        TextView mNo1NameView = (TextView) headerView.findViewById(R.id.no1_name);
        TextView mNo1TimeView = (TextView) headerView.findViewById(R.id.no1_time);
        if (list.get(0) != null) {
            mNo1NameView.setText(list.get(0).get("name"));
            mNo1TimeView.setText(list.get(0).get("time"));
        }
        TextView mNo2NameView = (TextView) headerView.findViewById(R.id.no2_name);
        TextView mNo2TimeView = (TextView) headerView.findViewById(R.id.no2_time);
        if (list.get(1) != null) {
            mNo2NameView.setText(list.get(1).get("name"));
            mNo2TimeView.setText(list.get(1).get("time"));
        }
        TextView mNo3NameView = (TextView) headerView.findViewById(R.id.no3_name);
        TextView mNo3TimeView = (TextView) headerView.findViewById(R.id.no3_time);
        if (list.get(2) != null) {
            mNo3NameView.setText(list.get(2).get("name"));
            mNo3TimeView.setText(list.get(2).get("time"));
        }
        return headerView;
    }

    @Override
    public void onLoadSuccess(RankingListBean.DataBean dataBean) {
        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        // The list is emptied on every successful load and rebuilt from the received ranks, so the
        // rows match only this response.
        mLists.clear();
        fillHeaderView(dataBean.getRankList());
        mAdapter.notifyDataSetChanged();
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    /**
     * 数据填列表头
     *
     * @param rankList
     */
    private void fillHeaderView(List<RankingListBean.DataBean.RankListBean> rankList) {
        // Non-empty entries at positions 0 to 2 go to the header; every other entry, including an
        // empty one among the first three, is appended to mLists. With 5 entries, positions 3 and
        // 4 become rows numbered 4 and 5.
        if (EmptyUtils.isNotEmpty(rankList)) {
            for (int i = 0; i < rankList.size(); i++) {
                // Any non-empty result shows the header and hides the placeholder.
                mTopContent.setVisibility(View.VISIBLE);
                mZanweiImg.setVisibility(View.GONE);
                mZanweiText.setVisibility(View.GONE);
                if (i == 0 && !EmptyUtils.isEmpty(rankList.get(i))) {
                    setHeaderInfo(mNo1NameView, mNo1TimeView, mNo1HeadView, rankList.get(i));
                } else if (i == 1 && !EmptyUtils.isEmpty(rankList.get(i))) {
                    setHeaderInfo(mNo2NameView, mNo2TimeView, mNo2HeadView, rankList.get(i));
                } else if (i == 2 && !EmptyUtils.isEmpty(rankList.get(i))) {
                    setHeaderInfo(mNo3NameView, mNo3TimeView, mNo3HeadView, rankList.get(i));
                } else {
                    mLists.add(rankList.get(i));
                }
            }
        } else {
            // With no ranks, the header is hidden and the placeholder image and text appear, while
            // mLists stays empty.
            mTopContent.setVisibility(View.GONE);
            mZanweiImg.setVisibility(View.VISIBLE);
            mZanweiText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves all three header slots whatever its parameter names say. It makes the avatar visible
     * again after initListData hid it, then loads the icon as a circular image.
     */
    private void setHeaderInfo(TextView mNo1NameView, TextView mNo1TimeView, ImageView mNo1HeadView, RankingListBean.DataBean.RankListBean rankListBean) {
        UIUtils.setText(mNo1NameView, rankListBean.getUserName());
        UIUtils.setText(mNo1TimeView, TimeUtils.missToHhMmSs(rankListBean.getPassTime()));
        mNo1HeadView.setVisibility(View.VISIBLE);
        UIUtils.loadCircleImg(mNo1HeadView, rankListBean.getUserIcon());
    }


    @Override
    public void onLoadErrorMsg(String msg) {
        // Both indicators are ended so a failed request does not leave the spinner running.
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View v) {
        initListData();//数据清空作用
        // initListData must run first so the request carries the current type and mold.
        mRankingListP.load(mParams, true);
    }

    @Override
    public void onLoadMore(View v) {
        // When no further pages remain, the spinner stops after 1000 ms and load-more is switched
        // off.
        if (mRankingListP.isLodeMore()) {
            mRankingListP.load(mParams, false);
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.loadMoreComplete();
                    mRefresh.setIsLoadingMoreEnabled(false);//暂无更多数据
                }
            }, 1000);
        }
    }

    /**
     * 数据初始化
     */
    private void initListData() {
        // Runs before every refresh. It copies the current type and scope into the shared
        // parameters and clears the three header slots, hiding their avatars (INVISIBLE keeps
        // their space) so old names do not show while loading.
        mParams.put("type", String.valueOf(mType));
        mParams.put("mold", mMold);
        mNo1NameView.setText("");
        mNo1TimeView.setText("");
        mNo1HeadView.setVisibility(View.INVISIBLE);
        mNo2NameView.setText("");
        mNo2TimeView.setText("");
        mNo2HeadView.setVisibility(View.INVISIBLE);
        mNo3NameView.setText("");
        mNo3TimeView.setText("");
        mNo3HeadView.setVisibility(View.INVISIBLE);
    }

    /**
     * 右上角弹出列表切换排行类型
     *
     * @param v
     */
    @OnClick(R.id.iv_right)
    public void titleRightClick(View v) {
        // The popup is anchored to ll_right and its items come from the stage string array.
        PopTopRightList popTopRightList = new PopTopRightList(findViewById(R.id.ll_right), this);
        String[] stages = getResources().getStringArray(R.array.stage);

        popTopRightList.setList(Arrays.asList(stages));
        popTopRightList.showAsDropDown();
        popTopRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the current type does nothing. Otherwise the position plus one becomes
                // the type, and a position past the third keeps the old type but still refreshes.
                if (mType == (position + 1)) {
                    return;
                }
                switch (position + 1) {
                    case 1:
                        mType = 1;
                        break;
                    case 2:
                        mType = 2;
                        break;
                    case 3:
                        mType = 3;
                        break;
                    default:
                        break;
                }
                mRefresh.beginRefreshing();
            }
        });
    }

    @OnClick(R.id.unit_select)
    public void unitSelectClick(View view) {
        // Unit choice stays unavailable until the book-info request has succeeded.
        if (mBooks == null) {
            return;
        }
        if (mDoublePicker == null) {
            mDoublePicker = new DoublePicker(this, view).setOnSelectListener(new DoublePicker.OnSelectListener() {
                @Override
                public void onSelect(BookInfoBean.DataBean.BooksBean booksBean, BookInfoBean.DataBean.BooksBean.UnitsBean unitsBean) {
                    mUnitView.setText(booksBean.getBookName() + " " + unitsBean.getUnitName());
                    // Only unitId changes here; type and mold are kept and written again during
                    // the refresh.
                    mParams.put("unitId", String.valueOf(unitsBean.getUnitId()));
                    mRefresh.beginRefreshing();
                }
            });
            // Data is set only when the picker is created, so it keeps the books it was built
            // with.
            mDoublePicker.setData(mBooks.getBooks());
        }
        mDoublePicker.show();
    }

    /**
     * 省份/学校单选
     *
     * @param i
     */
    @OnRadioGroupCheckedChange(R.id.check_from)
    public void checkFrom(RadioGroup rg, int i) {
        // Radio ids other than these two leave mMold unchanged and start no refresh.
        switch (i) {
            case R.id.province_radio:
                mMold = "1";
                mRefresh.beginRefreshing();
                break;
            case R.id.school_radio:
                mMold = "2";
                mRefresh.beginRefreshing();
                break;
        }
    }
}
