/*
 * Shows a swipeable pager of classes with the selected class's student list and counts. From here
 * a coach can refresh the list, generate a team report, open a student's data or start a Bluetooth
 * sync for one student. initView builds the pager, page animation, pull-to-refresh header and
 * student list, then loads everything with class id "0". Selecting a page reloads the students for
 * that class. mClassModelList is shared by the pager adapter and by every action that needs the
 * current class, and the pager's current item is used as the index into it. A sync asks for the
 * overlay permission and then Bluetooth, then uses a bound SyncService, binding one first if none
 * is held.
 */
package com.brimevo.goalon.activity.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.ClassInfoResponse;
import com.brimevo.goalon.activity.home.model.ClassModel;
import com.brimevo.goalon.activity.home.model.StudentModel;
import com.brimevo.goalon.activity.home.model.TeamReportCountResponse;
import com.brimevo.goalon.activity.home.view.StudentItemLayout;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.student_data_center.StudentDataCenterActivity;
import com.brimevo.goalon.activity.team_report.TeamReportActivity;
import com.brimevo.goalon.activity.team_report.TeamReportResponse;
import com.brimevo.goalon.constant.Constant;
import com.brimevo.goalon.dialog.TipDialog;
import com.brimevo.goalon.dialog.TipMsgDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.service.bluetooth.MultiSyncService;
import com.brimevo.goalon.service.bluetooth.ServiceBinder;
import com.brimevo.goalon.service.bluetooth.SingleSyncService;
import com.brimevo.goalon.service.bluetooth.SyncService;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.brimevo.goalon.utils.ImmersiveUtils;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.widget.EmptyTipView;
import com.brimevo.goalon.widget.viewpager.AdvancedPageTransformer;
import com.brimevo.goalon.widget.viewpager.LockableViewPager;
import com.brimevo.goalon.widget.viewpager.PageTransformerHelper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.ScreenUtils;
import com.cyvirel.quick.ui.adapter.SingleAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

/**
 * Row events from StudentItemLayout arrive through the listener methods itemOnclick, syncOnclick
 * and bluetoothOnclick.
 */
public class TrainingCenterFragment extends HomeFragment
        implements StudentItemLayout.StudentItemListener {

    @BindView(R.id.team_count_tv)
    TextView mTeamCountTv;
    @BindView(R.id.student_count_tv)
    TextView mStudentCountTv;
    @BindView(R.id.team_vp)
    LockableViewPager mViewPager;

    @BindView(R.id.btn_team_report)
    Button mBtnTeamReport;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_framelayout)
    PtrFrameLayout mPtrFramelayout;
    @BindView(R.id.empty_tip_view)
    EmptyTipView mEmptyTipView;
    @BindView(R.id.layout_student_content)
    LinearLayout mLayoutStudentContent;
    /**
     * The field holds a reference and is reassigned to the response's own list in _onNext, so
     * clear() later empties whichever list it holds at that moment. ClassModelAdapter reads this
     * field on every call, so a reassignment shows up after notifyDataSetChanged.
     */
    List<ClassModel> mClassModelList = new ArrayList<>();
    private ClassModelAdapter mPageAdapter;
    /**
     * Its data source is replaced on each class info response, whether it comes from a page
     * change, a full reload or a pull.
     */
    SingleAdapter<StudentModel> mRecycleAdapter;

    /**
     * Each call returns a new fragment with no arguments; all data comes from the requests made in
     * initView.
     */
    public static TrainingCenterFragment getInstance() {
        return new TrainingCenterFragment();
    }

    @Override
    public void onChangeAccountModel(AccountPrefModel newAccount) {
        super.onChangeAccountModel(newAccount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training_center;
    }

    @Override
    protected void initView(View contentView) {
        // Paired with the unregister in onDestroy; without it refreshClass would receive no bus
        // events.
        RxBus.get().register(this);
        super.initView(contentView);

        ImmersiveUtils.setTopPadding(contentView.findViewById(R.id.layout_top));

        mPageAdapter = new ClassModelAdapter();

        mViewPager.setAdapter(mPageAdapter);
        // The 20 dp margin set below is the gap between neighbouring class cards.
        int pageMargin = DensityUtils.dip2px(20);
        int teamItemWidth = getResources().getDimensionPixelSize(R.dimen.coach_management_centre_team_item_width);
        // Equal side padding centres one card of teamItemWidth and leaves the rest of the width
        // for the neighbours to show. For example, with a 1080 px window and a 600 px card, each
        // side gets (1080 - 600) / 2 = 240 px.
        int padding = (ScreenUtils.getWindowWH().x - teamItemWidth) / 2;
        mViewPager.setPadding(padding, 0, padding, 0);
        mViewPager.setPageMargin(pageMargin);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position indexes mClassModelList directly. The list is non-empty here, so
                // getClassInfoHttp keeps it and only the counts and students change.
                ClassModel classModel = mClassModelList.get(position);
                getClassInfoHttp(classModel.getClass_id());
            }
        });

        // dip2px(80) / 2 is integer division, so an odd pixel count is truncated, e.g. 241 / 2 =
        // 120, before it becomes a float. The same value is the pivot for both X and Y.
        final float center = DensityUtils.dip2px(80) / 2;

        AdvancedPageTransformer pageTransformer = new AdvancedPageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                super.transformPage(page, position);
                // The page tag is the position stored in instantiateItem. When the current page
                // has no width yet, it is reset to full size and opacity, so it is not left shrunk
                // or faded before it is laid out.
                if (page.getWidth() == 0 && (int) page.getTag() == mViewPager.getCurrentItem()) {
                    page.setScaleX(1.0f);
                    page.setScaleY(1.0f);
                    page.setAlpha(1.0f);
                    page.setPivotX(center);
                    page.setPivotY(center);
                }
            }
        };
        // Pages beyond the immediate neighbours are held at MIN_SCALE for size and alpha, while
        // adjacent pages shrink and fade in step with their distance from the centre.
        pageTransformer.setTransformer(new PageTransformerHelper.Transformer() {
            @Override
            public void transformNonadjacentPage(View page, float position) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MIN_SCALE);
                page.setPivotX(center);
                page.setPivotY(center);
            }

            @Override
            public void transformAdjacentPage(View page, float position) {
                // Scale drops linearly from 1.0 at the centre to MIN_SCALE one page away. At
                // position 0.5: 1 - 0.5 × 0.3 = 0.85. At ±1: 1 - 0.3 = 0.7, the same as the
                // non-adjacent value, so nothing jumps when a page leaves the adjacent range.
                float scale = 1.0f - Math.abs(position) * (1 - MIN_SCALE);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(scale);
                page.setPivotX(center);
                page.setPivotY(center);
            }
        });
        // false keeps the normal drawing order, so later pages are drawn over earlier ones where
        // they overlap.
        mViewPager.setPageTransformer(false, pageTransformer);

        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(15), 0, DensityUtils.dip2px(15));
        // The header is both the header view and a UI handler of the frame, so it draws the pull
        // and loading states.
        header.setPtrFrameLayout(mPtrFramelayout);
        // The loading state lasts at least 1000 ms even when the response is faster, and the
        // header then takes 1500 ms to close.
        mPtrFramelayout.setLoadingMinTime(1000);
        mPtrFramelayout.setDurationToCloseHeader(1500);
        mPtrFramelayout.setHeaderView(header);
        mPtrFramelayout.addPtrUIHandler(header);
        mPtrFramelayout.setPinContent(true);

        mPtrFramelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The recycler view is checked instead of the content argument, so a pull starts a
                // refresh only when the student list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // This reloads only the students of the class on the current page. With no
                // classes (none yet, or their load failed) it reloads everything.
                if (mClassModelList.isEmpty()) {
                    pullClassInfoHttp("0");
                    return;
                }
                ClassModel classModel = mClassModelList.get(mViewPager.getCurrentItem());
                pullClassInfoHttp(classModel.getClass_id());
            }
        });

        // Starts with no data. StudentItemLayout gets this fragment as its listener, which routes
        // row clicks back here.
        mRecycleAdapter = new SingleAdapter<>(getActivity(), null).append(new StudentItemLayout(this));
        mRecyclerView.setAdapter(mRecycleAdapter.getRecyclerAdapter());

        // The first load uses "0", so the class list, the counts and the students are all taken
        // from the one response.
        getClassInfoHttp("0");
    }

    /**
     * Used for both scale and alpha, so side pages are 70% size and 70% opaque.
     */
    private static final float MIN_SCALE = 0.7f;

    /**
     * 获取班级信息
     */
    private void getClassInfoHttp(String classid) {
        // "0" means a full reload. Clearing the list here lets _onNext take the class list from
        // the response; the pager is told at once, since a failed or empty reply leaves it empty.
        // For any other id the list is kept and only the counts and student section change.
        if ("0".equals(classid)) {
            mClassModelList.clear();
            mPageAdapter.notifyDataSetChanged();
        }

        // The progress dialog covers the request. The pull-to-refresh path uses pullClassInfoHttp
        // instead, whose header already shows progress.
        ProgressDialogSubscriber<ClassInfoResponse> progressSubscriber = new ProgressDialogSubscriber<ClassInfoResponse>(new SimpleLoadDialog(getActivity(), true)) {

            @Override
            protected void _onError(ErrorResponse model) {
                super._onError(model);
                showSnackbar(R.id.layout_container, model.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(ClassInfoResponse model) {
                mTeamCountTv.setText(model.getClassCount());
                // The class list is adopted only while the local one is empty, which is the case
                // after a "0" clear. An empty or null class list in the response leaves the pager
                // empty.
                if (mClassModelList.isEmpty() && model.getClass_info_list() != null && model.getClass_info_list().size() > 0) {
                    mClassModelList = model.getClass_info_list();
                    mPageAdapter.notifyDataSetChanged();
                }
                mStudentCountTv.setText(model.getStudentCount());
                // INVISIBLE rather than GONE keeps the layout space of whichever view is hidden.
                if (model.getStudent_info_list() == null || model.getStudent_info_list().isEmpty()) {
                    mEmptyTipView.setVisibility(View.VISIBLE);
                    mLayoutStudentContent.setVisibility(View.INVISIBLE);
                } else {
                    mEmptyTipView.setVisibility(View.INVISIBLE);
                    mLayoutStudentContent.setVisibility(View.VISIBLE);
                }
                mRecycleAdapter.setDataSource(model.getStudent_info_list());
            }

        };
        HttpUtil.request(Api.getClassResponse(classid), progressSubscriber, mLifecycleSubject);
    }

    /**
     * 下拉刷新班级信息
     */
    private void pullClassInfoHttp(String classid) {
        // Handles the response the same way as getClassInfoHttp but shows no progress dialog and
        // never clears the class list. Both callbacks call refreshComplete, so the pull header
        // closes on success and on error alike.
        BaseSubscriber<ClassInfoResponse> subscriber = new BaseSubscriber<ClassInfoResponse>() {

            @Override
            protected void _onError(ErrorResponse model) {
                super._onError(model);
                showSnackbar(R.id.layout_container, model.getMessage(), Snackbar.LENGTH_LONG);
                mPtrFramelayout.refreshComplete();
            }

            @Override
            protected void _onNext(ClassInfoResponse model) {
                mTeamCountTv.setText(model.getClassCount());
                if (mClassModelList.isEmpty() && model.getClass_info_list() != null && model.getClass_info_list().size() > 0) {
                    mClassModelList = model.getClass_info_list();
                    mPageAdapter.notifyDataSetChanged();
                }
                mStudentCountTv.setText(model.getStudentCount());
                if (model.getStudent_info_list() == null || model.getStudent_info_list().isEmpty()) {
                    mEmptyTipView.setVisibility(View.VISIBLE);
                    mLayoutStudentContent.setVisibility(View.INVISIBLE);
                } else {
                    mEmptyTipView.setVisibility(View.INVISIBLE);
                    mLayoutStudentContent.setVisibility(View.VISIBLE);
                }
                mRecycleAdapter.setDataSource(model.getStudent_info_list());
                mPtrFramelayout.refreshComplete();
            }
        };
        HttpUtil.request(Api.getClassResponse(classid), subscriber, mLifecycleSubject);
    }

    /**
     * The button click handler, bound by ButterKnife.
     */
    @OnClick(R.id.btn_team_report)
    void generateTeamReport() {
        // Without classes there is no team to report on.
        if (mClassModelList.isEmpty()) return;
        getTeamReportCount(getCurrentClassId());
    }

    /**
     * The pager's current item must be a valid index into mClassModelList, so this throws when the
     * list is empty; generateTeamReport checks for that first.
     */
    private String getCurrentClassId() {
        ClassModel classModel = mClassModelList.get(mViewPager.getCurrentItem());
        return classModel.getClass_id();
    }

    /**
     * Asks the server how many synced records the class has and shows that count in a confirmation
     * dialog. A confirmed count leads to generateTeamReportHttp. The class id is fixed when this
     * is called and is captured by the listener.
     */
    private void getTeamReportCount(String classid) {
        BaseSubscriber<TeamReportCountResponse> subscriber = new BaseSubscriber<TeamReportCountResponse>() {

            @Override
            protected void _onError(ErrorResponse model) {
                super._onError(model);
                showSnackbar(R.id.layout_container, model.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(TeamReportCountResponse model) {
                super._onNext(model);
                TipMsgDialog.Builder builder = TipMsgDialog.create("Generate Team Report")
                        .setDrawableId(R.drawable.pop_icon_date)
                        .setContent(ResourceUtils.getString(R.string.tip_dialog_t21, model.getSync_count()))
                        .setLeftBtnText(ResourceUtils.getString(R.string.tip_dialog_t20));
                // The cancel button (right) appears only when at least one synced record exists.
                // _onConfirm checks the count again, so confirming with zero does nothing.
                if (model.getSync_count() > 0) {
                    builder.setRightBtnText(ResourceUtils.getString(R.string.tip_dialog_t5));
                }
                showDialog(builder.build().setTipListener(new TipDialog.TipDialogListener() {

                    @Override
                    public void _onConfirm() {
                        if (model.getSync_count() > 0) {
                            // The report is made for the class whose count was shown, even if the
                            // user swiped in the meantime.
                            generateTeamReportHttp(classid);
                        }
                    }

                    @Override
                    public void _onCancel() {

                    }
                }));

            }
        };
        HttpUtil.request(Api.getReportCount(classid), subscriber, mLifecycleSubject);
    }

    /**
     * The response body is not read. A successful reply only opens TeamReportActivity for the same
     * class id, while the progress dialog covers the request.
     */
    private void generateTeamReportHttp(String classid) {
        ProgressDialogSubscriber<TeamReportResponse> progressSubscriber = new ProgressDialogSubscriber<TeamReportResponse>(new SimpleLoadDialog(getActivity(), true)) {

            @Override
            protected void _onError(ErrorResponse model) {
                super._onError(model);
                showSnackbar(R.id.layout_container, model.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(TeamReportResponse model) {
                TeamReportActivity.open(getActivity(), classid);
            }

        };
        HttpUtil.request(Api.generateTeamReport(classid), progressSubscriber, mLifecycleSubject);
    }

    @Override
    public void bluetoothOnclick(StudentModel studentModel) {

    }

    /**
     * Builds a one-member list that holds the student's data and the current class id. A bound
     * service syncs it at once. Otherwise a new binding is made and the list is synced in
     * onServiceConnected. When a bind is already pending (isCreated is true but no service is held
     * yet), the tap is dropped.
     */
    @Override
    public void syncOnclick(StudentModel studentModel) {

        if (checkDrawOverlays()) {
            DeviceMember deviceMember = new DeviceMember();
            deviceMember.setClass_id(getCurrentClassId());
            deviceMember.cloneStudenModel(studentModel);
            List<DeviceMember> deviceMemberList = new ArrayList<>();
            deviceMemberList.add(deviceMember);
            if (mBluetoothLeService != null) {
                mBluetoothLeService.sync(deviceMemberList);
            } else if (mBluetoothLeService == null && !isCreated) {
                createServiceConnect(deviceMemberList);
            }
        }
    }

    /**
     * Returns true only when every check passes. From Android M on, a missing overlay permission
     * opens the system settings screen for this app and returns false. Older versions skip that
     * check and go straight to the Bluetooth check.
     */
    public boolean checkDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, Constant.ActivityForResultCode.REQUEST_DRAW_OVERLAYS);
                return false;
            } else {
                return checkBluetoothAdapter();
            }
        } else {
            return checkBluetoothAdapter();
        }
    }

    public boolean checkBluetoothAdapter() {
        // Returns true only when an adapter exists and is enabled. Enabling runs asynchronously
        // through REQUEST_ENABLE_BLUETOOTH, so this call still returns false.
        boolean enabled = false;
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            showSnackbar(R.id.layout_container, ResourceUtils.getString(R.string.t53), Snackbar.LENGTH_LONG);
        } else if (bluetoothAdapter.isEnabled()) {
            enabled = true;
        } else {
            // The left button (OK) starts the system request to turn Bluetooth on, and
            // onActivityResult handles its result. The right button only closes the dialog.
            TipMsgDialog dialog = TipMsgDialog.create(ResourceUtils.getString(R.string.common_tips_dialog_title))
                    .setContent(ResourceUtils.getString(R.string.t54))
                    .setLeftBtnText(ResourceUtils.getString(R.string.alert_dialog_ok))
                    .setRightBtnText(ResourceUtils.getString(R.string.tip_dialog_t5))
                    .build()
                    .setTipListener(new TipDialog.TipDialogListener() {
                        @Override
                        public void _onConfirm() {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, Constant.ActivityForResultCode.REQUEST_ENABLE_BLUETOOTH);
                        }

                        @Override
                        public void _onCancel() {

                        }
                    });
            showDialog(dialog);
        }
        return enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the overlay screen (which always returns a cancelled result), Bluetooth is checked
        // again once the permission is granted, and a message is shown when it is ready. The sync
        // that started the request is not resumed.
        if (requestCode == Constant.ActivityForResultCode.REQUEST_DRAW_OVERLAYS && Settings.canDrawOverlays(getActivity())) {
            // This second check can show the Bluetooth dialog again when the adapter is off, and
            // then returns false without a message.
            if (checkBluetoothAdapter()) {
                showSnackbar(R.id.layout_container, ResourceUtils.getString(R.string.t55), Snackbar.LENGTH_LONG);
            }
        } else if (requestCode == Constant.ActivityForResultCode.REQUEST_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_OK) {
            BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            // The adapter is non-null here because REQUEST_ENABLE_BLUETOOTH is only started from the branch
            // where an adapter exists.
            if (bluetoothAdapter.isEnabled()) {
                showSnackbar(R.id.layout_container, ResourceUtils.getString(R.string.t55), Snackbar.LENGTH_LONG);
            } else {
                showSnackbar(R.id.layout_container, ResourceUtils.getString(R.string.t56), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Non-null only between onServiceConnected and a handled onServiceDisconnected.
     */
    SyncService mBluetoothLeService;
    /**
     * Set just before bindService and cleared on disconnect or in onDestroy.
     */
    ServiceConnection mBlueConnectionCallback;
    /**
     * True from the moment a bind is requested until the disconnect handler resets it.
     */
    boolean isCreated = false;

    private void createServiceConnect(final List<DeviceMember> memberList) {
        // isCreated keeps the service from being bound twice. A disconnect unbinds and resets it,
        // so Android does not reconnect and sync memberList from the first tap again, and the
        // next tap binds anew.
        if (!isCreated) {
            isCreated = true;
            mBlueConnectionCallback = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i("lintest", "BluetoothServiec onConnected.");
                    // The binder must be a ServiceBinder for this cast to work, which holds for
                    // the two sync services bound below.
                    mBluetoothLeService = ((ServiceBinder) service).getService();
                    // memberList is the list from the tap that started this binding. Later taps go
                    // straight to mBluetoothLeService.sync.
                    mBluetoothLeService.sync(memberList);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only the connection still held is let go: one already unbound is done with.
                    if (mBlueConnectionCallback == this) {
                        mBluetoothLeService = null;
                        getActivity().unbindService(this);
                        isCreated = false;
                        mBlueConnectionCallback = null;
                    }
                }
            };
            Intent intent;
            // The service class is chosen once per binding. LOCAL_SYNC_COUNT equal to 0 selects
            // SingleSyncService and any other value selects MultiSyncService, so a change in the
            // preference takes effect only on the next bind.
            if (SpfManager.getInstance().getValue(AppPrefKey.LOCAL_SYNC_COUNT).intValue() == 0) {
                intent = new Intent(getActivity(), SingleSyncService.class);
            } else {
                intent = new Intent(getActivity(), MultiSyncService.class);
            }
            // BIND_AUTO_CREATE creates the service if it is not already running.
            getActivity().bindService(intent, mBlueConnectionCallback, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a bound service is touched: it gets null in showDialog and its multi-sync result
        // dialog is closed.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.showDialog(null);
            mBluetoothLeService.closeSyncMultResultDialog();
        }
    }

    /**
     * 查看学生详情条目
     */
    @Override
    public void itemOnclick(StudentModel studentModel) {
        // The class title comes from the pager's current item, so it names the class on screen
        // when the row was tapped.
        StudentDataCenterActivity.open(getActivity(), studentModel.getStudent_id(), mPageAdapter.getTitle(mViewPager.getCurrentItem()));
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        // isCreated marks a live binding, so unbinding happens only when a bind was requested and
        // not already undone by the disconnect handler.
        if (isCreated) {
            getActivity().unbindService(mBlueConnectionCallback);
            mBlueConnectionCallback = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void refreshClass(String action) {
        if (Constant.BusAction.TAG_REFRESH_TRAINING_CENTER.equals(action)) {
            getClassInfoHttp("0");
        }
    }

    /**
     * Has no list of its own. Every method reads mClassModelList from the fragment, and the same
     * object handles clicks on each card's team image.
     */
    private class ClassModelAdapter extends PagerAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return mClassModelList.size();
        }

        public String getTitle(int position) {
            ClassModel classModel = mClassModelList.get(position);
            return classModel.getClass_name();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot false because instantiateItem adds the view itself below
            // and returns it as the page key.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_class, container, false);
            ImageView teamIv = view.findViewById(R.id.team_iv);
            TextView nameTv = view.findViewById(R.id.name_tv);

            ClassModel classModel = mClassModelList.get(position);
            PicassoUtils.showTeamIcon(classModel.getHead_image(), teamIv);
            nameTv.setText(classModel.getClass_name());

            // The position goes on the image for onClick and on the root view for the page
            // transformer's current-page check.
            teamIv.setTag(position);
            teamIv.setOnClickListener(this);

            view.setTag(position);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. This is
            // needed because the list is replaced wholesale, and otherwise old pages would keep
            // showing stale classes.
            return POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Tapping a side card scrolls to it smoothly, which fires onPageSelected and loads
            // that class. Tapping the current card does nothing.
            if (position != mViewPager.getCurrentItem()) {
                mViewPager.setCurrentItem(position, true);
            }
        }
    }

}
