/*
 * The home screen shows a banner carousel and a two-column grid of books, both filled from one
 * HomeBean.DataBean that HomeP delivers to onLoadSuccess. A refresh from the refresh layout calls
 * onRefresh, which asks the presenter for up to 6 items. The loaded bean is stored, so grid clicks
 * can look up the book by position, and it is split into banner pages and grid rows. Banner clicks
 * are routed to unit, classroom or audio screens by target type. On each start, coarse location
 * permission is requested until a LocationEvent arrives on the EventBus, which shows the city and
 * sets a flag that stops further requests.
 */
package com.elsanix.renaiedu.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.HomeBean;
import com.elsanix.renaiedu.event.LocationEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.impl.PerCallback;
import com.elsanix.renaiedu.presenter.HomeP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.classify.audio.AudioPlayUI;
import com.elsanix.renaiedu.ui.classify.test.TestQuestionsUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomListUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomUI;
import com.elsanix.renaiedu.ui.home.serach.SearchUI;
import com.elsanix.renaiedu.ui.location.LocationUI;
import com.elsanix.renaiedu.ui.reading.CourseUI;
import com.elsanix.renaiedu.ui.reading.UnitUI;
import com.elsanix.renaiedu.ui.recitewords.WordsCourseUI;
import com.elsanix.renaiedu.utils.DisplayUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  描述：首页
 */
@ContentView(R.layout.ui_home)
public class HomeUI extends BaseUI implements
        com.bigkoo.convenientbanner.listener.OnItemClickListener, View.OnClickListener, BaseNetLoadListener<HomeBean.DataBean>,
        MyRefreshLayoutListener {

    @ViewInject(R.id.rv_home)
    RecyclerView rv_home;

    @ViewInject(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;

    @ViewInject(R.id.my_refresh)
    MyRefreshLayout mMyRefreshLayout;

    @ViewInject(R.id.tv_location)
    TextView tv_location;

    @ViewInject(R.id.ll_word)
    LinearLayout ll_word;

    @ViewInject(R.id.ll_practice)
    LinearLayout ll_practice;

    @ViewInject(R.id.ll_video)
    LinearLayout ll_video;



    @ViewInject(R.id.iv_home_search)
    ImageView iv_home_search;

    /**
     * Created in prepareData; onRefresh calls load on it, so it must exist before any refresh is
     * handled.
     */
    private HomeP mP;

    private Adapter mAdapter;

    /**
     * Request code that tags the coarse location permission request in initLocation.
     */
    private final int REQUEST_PER_LOCATION = 10;
    /**
     * Set true only by onLocationEvent; while it is false, every onStart asks for permission and
     * location again.
     */
    private boolean mIsLocation;

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        // Back navigation leaves through the base class's exit rather than a plain finish.
        exit();
    }

    @Override
    protected void setControlBasis() {
        // Registration lets onLocationEvent receive city events; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        rv_home.setFocusable(false);
        tv_location.setOnClickListener(this);
        iv_home_search.setOnClickListener(this);
        ll_word.setOnClickListener(this);
        ll_practice.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        // This activity handles both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
        initRv();
    }

    private void initRv() {
        // Two columns, so books appear in pairs per row.
        rv_home.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new Adapter(this, R.layout.ui_home_listitem);
        rv_home.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the last loaded bean, not from the adapter; positions match because
                // notifyRv fed the adapter the same getBookInfos list.
                HomeBean.DataBean.BookInfosBean bookInfosBean = bean.getBookInfos().get(position);
                UnitUI.start(HomeUI.this, bookInfosBean.getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void prepareData() {
        mP = new HomeP(this);
        // The presenter is created on the line before, because the refresh path depends on mP.
        mMyRefreshLayout.beginRefreshing();
    }

    @Override
    protected void onStart() {
        // Until a city event has arrived, each return to the foreground retries location.
        if (!mIsLocation) {
            initLocation();
        }
        super.onStart();
    }

    private void initLocation() {
        requestPermission(REQUEST_PER_LOCATION, new PerCallback() {
            @Override
            public void onPerSuccess(int requestCode, String[] permissions) {
                // Location starts only after the permission is granted; a denial does nothing, so
                // mIsLocation stays false and the next onStart asks again.
                MyApplication.startLocation();
            }

            @Override
            public void onPerError(int requestCode, String[] permissions) {

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        int width = DisplayUtils.getScreenWith(this);
        int imgW = 750, imgH = 420;
        // Scales the 750x420 design ratio to screen width, multiplying before dividing to keep
        // integer precision: a width of 1080 gives 453600 / 750 = 604.
        int baseHeight = width * imgH / imgW;
        // The height is then enlarged by half, so 604 becomes 906 pixels.
        mConvenientBanner.getLayoutParams().height = (int) (baseHeight * 1.5);
        //再自己到的比例上，在增加一些，就是根据网络请求得到的，拿出一张比例最小的图片来测试，如果显示不全，或者两边有空白，继续调整比例
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        mIsLocation = true;
        // ThreadMode.MAIN delivers the event on the UI thread, so the TextView can be updated
        // directly.
        UIUtils.setText(tv_location, event.getCity());
    }

    @Override
    public void onClick(View v) {
        // Only the five views given this listener in setControlBasis reach this switch; any other
        // id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.iv_home_search:
                SearchUI.start(this);
                break;
            case R.id.ll_practice:
                TestQuestionsUI.start(this);
                break;
            case R.id.ll_video:
                ClassRoomListUI.start(this);
                break;
            case R.id.ll_word:
                startActivity(new Intent(this, WordsCourseUI.class));
                break;
            case R.id.tv_location:
                LocationUI.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * The title's right button is bound through the xUtils annotation instead of
     * setOnClickListener.
     */
    @OnClick(R.id.tv_title_right)
    public void goCourse(View view) {
        CourseUI.start(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The banner's listener interface; notifyBanner sets this activity as listener and then sets
     * an anonymous one right after.
     */
    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onLoadSuccess(HomeBean.DataBean bean) {
        // Both indicators are ended because the load may have come from either a refresh or a
        // load-more.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        // Kept for the grid's item click handler, which indexes its book list.
        this.bean = bean;
        notifyView(bean);
    }

    private HomeBean.DataBean bean;

    private void notifyView(HomeBean.DataBean dataBean) {
        notifyBanner(dataBean.getBannerList());
        notifyRv(dataBean.getBookInfos());
    }


    private void notifyRv(List<HomeBean.DataBean.BookInfosBean> list) {
        // Replaces the whole data set and redraws every row.
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    private void notifyBanner(final List<HomeBean.DataBean.BannerListBean> list) {
        // One LocalImageHolderView is created per page, and the list supplies the page data.
        mConvenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, list)
                .setOnItemClickListener(this);
        // With zero or one banner, auto-turning, looping and swiping are all turned off; with two
        // or more, indicator dots are shown and pages turn every 5000 ms.
        if (list.size() <= 1) {
            mConvenientBanner.stopTurning();
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setManualPageable(false);
        } else {
            mConvenientBanner.setPageIndicator(new int[]{
                    R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused
            });
            mConvenientBanner.startTurning(5000);
        }

        mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // list is the final parameter captured here, so position indexes the banners
                // passed to this call.
                HomeBean.DataBean.BannerListBean bean = list.get(position);
                // Type 2 opens a unit and 3 a classroom, both with the target id parsed as an int,
                // so a non-numeric id throws NumberFormatException; 4 opens audio with the raw
                // string id; other types do nothing.
                switch (bean.getTargetType()) {
                    case 2:
                        UnitUI.start(HomeUI.this, Integer.parseInt(bean.getTargetId()));
                        break;
                    case 3:
                        ClassRoomUI.start(HomeUI.this, Integer.parseInt(bean.getTargetId()));
                        break;
                    case 4:
                        String targetId = bean.getTargetId();
                        AudioPlayUI.start(HomeUI.this, targetId, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadErrorMsg(String error) {
        // The error path ends both indicators, as success does, then shows the message.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        makeText(error);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        Map<String, String> map = new HashMap<>();
        // The only parameter asks for at most 6 items per load.
        map.put("limit", "6");
        mP.load(map);
    }

    @Override
    public void onLoadMore(View view) {
        // No paging is done: 1000 ms after a load-more starts, it is ended and load-more is
        // switched off, so only the first pull shows the spinner.
        mMyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMyRefreshLayout.loadMoreComplete();
                mMyRefreshLayout.setIsLoadingMoreEnabled(false);
            }
        },1000);
    }

    /**
     * Binds each book row's name, price and cover image.
     */
    class Adapter extends CommonAdapter<HomeBean.DataBean.BookInfosBean> {

        public Adapter(Context mContext, int mLayoutId) {
            super(mContext, mLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, HomeBean.DataBean.BookInfosBean bookInfosBean, int position) {
            holder.setText(R.id.tv_home_bookname, bookInfosBean.getBookName());
            holder.setText(R.id.tv_home_price, bookInfosBean.getBookPrice());
            holder.loadImg(R.id.iv_book_img, bookInfosBean.getPicUrl());
        }
    }

    /**
     * One full-size ImageView per banner page, stretched with FIT_XY to the banner's computed
     * height.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<HomeBean.DataBean.BannerListBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;

        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.DataBean.BannerListBean data) {
            // Loads into the view made by createView for this holder, so createView must run
            // before UpdateUI.
            UIUtils.loadCommentImg(imageView, data.getImgUrl());
        }
    }
}
