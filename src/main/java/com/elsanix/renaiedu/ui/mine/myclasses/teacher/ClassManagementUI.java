/*
 * Lists the classes a teacher manages and lets them invite a colleague into a class, open a
 * class's detail screen, view application records or add a class. A pull-down refresh calls
 * MyClassP.getClassData. The result comes back to this activity's onLoadSuccess or onLoadErrorMsg,
 * because the activity is the presenter's listener. A successful load replaces the contents of
 * mSchools, which the adapter renders. A MyClassesEvent with its refresh flag set, posted on
 * EventBus, starts another refresh; the subscription lasts from setControlBasis until onDestroy.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.teacher;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.MyClassBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.MyClassesEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopThcAddStu;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.classesselect.ProvinceSelectUI;
import com.elsanix.renaiedu.ui.mine.teacher.ThcCertificationUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.groupimageview.NineGridImageView;
import com.elsanix.renaiedu.views.groupimageview.NineGridImageViewAdapter;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 班主任我的班级
 */
@ContentView(R.layout.activity_class_management_ui)
public class ClassManagementUI extends BaseUI implements MyRefreshLayoutListener, BaseNetLoadListener<MyClassBean.DataBean> {

    @ViewInject(R.id.iv_right2)
    private ImageView mReghtBut2;
    @ViewInject(R.id.class_refresh)
    private MyRefreshLayout mRefresh;
    @ViewInject(R.id.class_listview)
    private RecyclerView mClassListView;

    private CommonAdapter mAdapter;
    /**
     * The list the adapter holds. It is created once in prepareData and then only cleared and
     * refilled, so the adapter keeps the same reference.
     */
    private List<MyClassBean.DataBean.SchoolsBean> mSchools;
    private MyClassP mMyClassP;
    private UserBaseBean.DataBean.UserBean mUserBean;
    /**
     * Holds the last non-null payload; item clicks read class details from it rather than from
     * mSchools.
     */
    private MyClassBean.DataBean mDataBean;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("班级管理");
        rightVisible(R.mipmap.ic_class_add);
        // The second right-hand button opens application records through rightButBj.
        mReghtBut2.setVisibility(View.VISIBLE);
        mReghtBut2.setImageResource(R.mipmap.ic_class_bj);

        // The presenter reports class-list results straight to this activity through its
        // BaseNetLoadListener methods.
        mMyClassP = new MyClassP(this);

        //注册EvenuBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prepareData() {
        mUserBean = MyApplication.getUserBean();
        mSchools = new ArrayList<>();
        mRefresh.setMyRefreshLayoutListener(this);
        // Only pull-down refresh is used here; onLoadMore is empty.
        mRefresh.disableIsLoadingMoreState();
        mClassListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<MyClassBean.DataBean.SchoolsBean>(ClassManagementUI.this, R.layout.item_class_management_ui, mSchools) {
            @Override
            protected void convert(ViewHolder holder, MyClassBean.DataBean.SchoolsBean bean, int position) {
                holder.setText(R.id.class_name, bean.getSchoolName());
                // The class name is shown with its member count, so a class "三班" with count 42
                // reads "三班(42人)".
                holder.setText(R.id.grade_name, bean.getClassName() + "(" + bean.getCount() + "人)");
                // Only the first teacher type is shown as the administrator label. An empty list
                // clears the text so a recycled row does not keep an old value.
                if (!EmptyUtils.isEmpty(bean.getTeacherTypes())) {
                    holder.setText(R.id.name_content, "管理员:" + bean.getTeacherTypes().get(0).getTeacherTypeName());
                } else {
                    holder.setText(R.id.name_content, "");
                }
                // Icon URLs arrive as one comma-separated string, so "a.png,b.png" becomes two
                // images. With no icons, an empty array still resets the grid so a recycled row
                // shows none.
                if (EmptyUtils.isNotEmpty(bean.getUserIconsList())) {
                    NineGridImageView iv = holder.getView(R.id.head_content);
                    String[] split = bean.getUserIconsList().split(",");
                    combinationPicture(iv, split);
                } else {
                    combinationPicture((NineGridImageView) holder.getView(R.id.head_content), new String[0]);
                }
                // Each row's invite button opens a popup, and the mobile number and message from
                // it are sent with that row's class id.
                holder.setOnClickListener(R.id.completion_number_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PopThcAddStu(v, ClassManagementUI.this, new PopThcAddStu.OnSignOutListener() {
                            @Override
                            public void submit(String mobile, String content) {
                                // position is captured when the row is bound. Validation failures
                                // inside inviteThc reach this activity's onLoadErrorMsg; the
                                // server result reaches the anonymous listener below.
                                mMyClassP.inviteThc(mUserBean.getUserId(), mSchools.get(position).getClassId(), mobile, content, new BaseNetLoadListener() {
                                    @Override
                                    public void onLoadSuccess(Object o) {
                                        makeText("邀请成功");
                                    }

                                    @Override
                                    public void onLoadErrorMsg(String msg) {
                                        makeText(msg);
                                    }
                                });
                            }
                        }).show();
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Class details come from mDataBean, the latest payload; after a successful load
                // it holds the same schools as mSchools.
                List<MyClassBean.DataBean.SchoolsBean.TeacherTypesBean> teacherTypes = mDataBean.getSchools().get(position).getTeacherTypes();
                MyClassesTeacherUI.start(ClassManagementUI.this, teacherTypes, mDataBean.getSchools().get(position).getClassId(), mDataBean.getSchools().get(position).getClassName(), mDataBean.getSchools().get(position).getCount());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        mClassListView.setAdapter(mAdapter);
        // Starts the first class-list load through the refresh layout, once the adapter is
        // attached.
        mRefresh.beginRefreshing();
    }

    @OnClick(R.id.iv_right2)
    public void rightButBj(View view) {
        //申请记录
        ApplyRecordUI.start(this);
    }

    @OnClick(R.id.iv_right1)
    public void rightButAdd(View view) {
        //新增班级
        if (MyApplication.getUserBean().getIsApply() == 1) {
            ProvinceSelectUI.start(this);
        } else {
            ThcCertificationUI.start(this);
        }
    }

    @Override
    public void onLoadSuccess(MyClassBean.DataBean dataBean) {
        // A null payload keeps the current list but still ends the refresh and load-more
        // indicators.
        if (dataBean != null) {
            mDataBean = dataBean;
            mSchools.clear();
            if (mDataBean.getSchools() != null) {
                mSchools.addAll(mDataBean.getSchools());
            }
        }
        mAdapter.notifyDataSetChanged();
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    /**
     * 头像拼接
     */
    private void combinationPicture(NineGridImageView iv, final String[] split) {
        // Arrays.asList wraps the split array as a fixed-size list for the grid.
        List<String> iconList = Arrays.asList(split);
        iv.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String url) {
                UIUtils.loadHeadImg(imageView, url);
            }

        });
        iv.setImagesData(iconList);
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        makeText(msg);
        // On error only the refresh indicator is stopped; the list keeps its earlier contents.
        mRefresh.refreshComplete();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        // getId() is sent as teacherId, while the invite call sends getUserId().
        mMyClassP.getClassData(mUserBean.getId());
    }

    @Override
    public void onLoadMore(View view) {

    }

    @Subscribe
    public void onEvent(MyClassesEvent myClassesEvent) {
        // Events without the refresh flag are ignored.
        if (myClassesEvent.isRefresh())
            mRefresh.beginRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in setControlBasis, so the bus stops calling onEvent on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
