/*
 * Shows the students of one class in a three-column grid grouped under letter headers, and lets a
 * teacher open comment screens for one or several of them. onCreate reads classId from the
 * arguments. onCreateView binds views and builds the adapter in setupView, then reqCommentData
 * fetches the list with classId, the search keywords and the user id and turns it into header and
 * student sections through generateData. The search field, swipe refresh, retry button and several
 * event-bus events all lead back into reqCommentData or into shared state: bottomVisibility for
 * the selection bar, isShow for the search header, and the adapter's selectList.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.base.model.StudentInfo;
import com.jalrolix.telmedex.base.model.TeachCommentObj;
import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
import com.jalrolix.telmedex.support.events.OnClickComments;
import com.jalrolix.telmedex.support.events.SelectCommentEvent;
import com.jalrolix.telmedex.support.events.SendCommentEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadCommentSection;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadTeachCommentObj;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadTeacherCommentsResponse;
import com.jalrolix.telmedex.ui.studentcomment.CommitListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ChildrenCommentObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadCommentFragment extends BaseFragment implements IEventBus {

    /**
     * Passes classId through the arguments Bundle so it survives fragment recreation; onCreate
     * reads it back and falls back to an empty string if the key is absent.
     */
    public static PadCommentFragment newInstance(String classId) {
        PadCommentFragment fragment = new PadCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements CommitListener; otherwise it stays
        // null and the add-comments button skips the commitConfig notification.
        if (getContext() instanceof CommitListener) {
            listener = (CommitListener) getContext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getString("classId", "");
    }

    /**
     * Holds the flat list of header and student sections built by generateData; its selectList is
     * shared by the select-all toggle and the add-comments button.
     */
    private PadCommentAdapter commentAdapter;

    // 查询关键字
    private String keywords = "";

    /**
     * Wraps rlRoot to switch between loading, content and retry states; it is created in
     * onCreateView after setupView, so only listeners that run later may use it.
     */
    private StateView stateView;

    @Bind(R.id.srLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    @Bind(R.id.layout_select)
    LinearLayout layoutSelectAll;

    @Bind(R.id.img_select)
    ImageView selectImg;

    @Bind(R.id.tv_add_comments)
    TextView tvAddComments;

    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * True while the bottom selection bar is shown and the adapter is in editor mode; flipped by
     * OnClickComments events and reset to false after comments are started for a selection.
     */
    public boolean bottomVisibility = false;

    private String classId;

    private CommitListener listener;

    private ArrayList<ChildrenCommentObj> commentObjs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_detail_pad, container, false);
        // Views must be bound before setupView, which touches them, and setupView must run before
        // reqCommentData because it creates the commentAdapter that the response handler fills.
        ButterKnife.bind(this, view);

        setupView();

        // StateView is injected into rlRoot and starts in loading; reqCommentData later switches
        // it to content or retry.
        stateView = StateView.inject(rlRoot);
        // Retry and swipe refresh both rerun the request with the current keywords, so a search
        // stays applied after either.
        stateView.setOnRetryClickListener(this::reqCommentData);
        stateView.showLoading();

        reqCommentData();

        mSwipeRefreshLayout.setOnRefreshListener(() -> reqCommentData());
        return view;
    }

    private View headerView;
    /**
     * Search field inside headerView, reachable even while the header is not attached to the
     * adapter; its action listener is what sets keywords.
     */
    EditText etSearch;

    /**
     * Only ClassManageKeyBordEvent events whose tab index equals this value toggle the search
     * header.
     */
    private int menuType = 3;

    // 容器高度
    private int rlContentHeight = 1500;

    /**
     * Subtracted from the empty view's height in setEmptyView when a header view is attached; it
     * is read once in setupView.
     */
    private int headerViewHeight = 0;

    /**
     * Inflates the search header without a parent so it can be added to and removed from the
     * adapter later. It also wires the select-all, add-comments, per-item and search listeners,
     * and installs the grid with an empty adapter.
     */
    private void setupView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_header_bar, null);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);

        rlRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself on the first pre-draw captures rlRoot's height once, replacing
                // the 1500 fallback; returning true lets that frame draw.
                rlRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                rlContentHeight = rlRoot.getHeight();
                return true;
            }
        });
        headerViewHeight = headerView.getMeasuredHeight();

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        commentAdapter = new PadCommentAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(commentAdapter);

        // Select-all toggles. Selecting copies every adapter item, header sections included, into
        // selectList, while deselecting empties it; the add-comments handler later skips the
        // header entries.
        layoutSelectAll.setOnClickListener(v -> {
            if (selectImg.isSelected()) {
                selectImg.setSelected(false);
                commentAdapter.selectList.clear();
            } else {
                selectImg.setSelected(true);
                commentAdapter.selectList.clear();
                commentAdapter.selectList.addAll(commentAdapter.getData());
            }
            // Redraws every item so each one reflects its new selection state.
            commentAdapter.notifyDataSetChanged();
        });

        tvAddComments.setOnClickListener(v -> {
            List<PadCommentSection> list = commentAdapter.getSelectList();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<String> imgList = new ArrayList<>();
            // Builds three parallel lists with one entry per selected student at the same index;
            // for example, selecting the A header and two A students gives two ids, two names and
            // two avatars.
            for (PadCommentSection obj : list) {
                if (!obj.isHeader){
                    idList.add(String.valueOf(obj.t.getStudentInfo().getUserId()));
                    nameList.add(obj.t.getStudentInfo().getTrueName());
                    imgList.add(obj.t.getStudentInfo().getAvatar());
                }
            }
            // With no student selected only a toast is shown, and the selection and editor mode
            // stay as they are.
            if (idList.size() == 0) {
                showToast("请选择学生");
                return;
            }
            PadAddCommentActivity.start(getActivity(), classId, idList,nameList,imgList);
            // After starting the add screen, the selection, the select-all icon, the bottom bar
            // and editor mode are all reset. bottomVisibility is cleared so the next
            // OnClickComments event shows the bar again.
            selectImg.setSelected(false);
            commentAdapter.selectList.clear();
            layoutBottom.setVisibility(View.GONE);
            commentAdapter.setEditor(false);
            commentAdapter.notifyDataSetChanged();
            bottomVisibility = false;
            if (listener != null) {
               listener.commitConfig(classId);
            }
        });

        // Item buttons act on a single student. tv_add opens the add screen with one-element lists
        // in the same shape as the multi-select path, and tv_check opens that student's comment
        // detail by id and name.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_add) {
                    StudentInfo studentInfo = ((PadCommentSection)adapter.getData().get(position)).t.getStudentInfo();
                    ArrayList<String> idList = new ArrayList<>();
                    idList.add(studentInfo.getUserId() + "");
                    ArrayList<String> nameList = new ArrayList<>();
                    nameList.add(studentInfo.getTrueName() + "");
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(studentInfo.getAvatar());
                    PadAddCommentActivity.start(getActivity(), classId, idList,nameList,imgList);

                } else if (view.getId() == R.id.tv_check) {
                    StudentInfo studentInfo = ((PadCommentSection) adapter.getData().get(position)).t.getStudentInfo();
                    PadStudentCommentDetailActivity.start(getActivity(), classId, studentInfo.getUserId() + "", studentInfo.getTrueName() + "");
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action updates keywords and reloads; the method returns true for
                // every action, so other editor actions are consumed too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();

                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden through the window's decor view token;
                    // peekDecorView can return null, in which case the keyboard is left alone.
                    View v = getActivity().getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    stateView.showLoading();
                    reqCommentData();
                }
                return true;
            }
        });
    }

    private View notLoadingView;

    /**
     * Sends request FUNCWC018 with classId, keywords and the user id, and registers the disposable
     * with addSubscription. On success it ends any swipe refresh, parses the response, and either
     * shows the sectioned list or falls back to setEmptyView. Any error ends the refresh and shows
     * the retry state instead.
     */
    private void reqCommentData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("keywords", keywords);
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC018", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // mSwipeRefreshLayout is null after ButterKnife.unbind, so this check keeps a
                    // late response from touching it.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // The anonymous TypeToken subclass keeps the full generic type so Gson can
                    // build the nested PadTeacherCommentsResponse inside BaseHttpResponse.
                    Type type = new TypeToken<BaseHttpResponse<PadTeacherCommentsResponse>>() {
                    }.getType();
                    BaseHttpResponse<PadTeacherCommentsResponse> httpResponse = (BaseHttpResponse<PadTeacherCommentsResponse>) GsonUtils.jsonTobean(s, type);

                    PadTeacherCommentsResponse response = httpResponse.getSvcCont();
                    if (response.success() && response.getResultData() != null && response.getResultData().getData() != null) {
                        PadTeachCommentObj dataObjs = response.getResultData().getData();
                        if (dataObjs == null) {
                            if (TextUtils.isEmpty(keywords)) {
                                setEmptyView();
                            } else {
                                commentAdapter.setNewData(new ArrayList<>());
                                setEmptyView();
                            }
                        } else {
                            // Clears the empty-state footer so a successful reload after an empty
                            // one does not show both.
                            commentAdapter.removeAllFooterView();
                            stateView.showContent();
                            commentAdapter.setNewData(generateData(dataObjs));
                        }
                    } else {
                        // On a failure flag or missing data, a keyword search first replaces the
                        // old list with an empty one; both cases then show the empty footer.
                        if (TextUtils.isEmpty(keywords)) {
                            setEmptyView();
                        } else {
                            commentAdapter.setNewData(new ArrayList<>());
                            setEmptyView();
                        }
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // On error the retry view replaces the content, and its retry click reruns
                    // reqCommentData.
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * Shows content mode with the adapter data cleared in place and a full-height empty view as
     * footer. The footer fills the container, minus the header when one is attached: with rlRoot
     * at 1200 and no header it is 1200 high, and with a header of 100 it is 1100. loadMoreEnd
     * marks the list as having no further pages.
     */
    private void setEmptyView() {
        stateView.showContent();
        commentAdapter.getData().clear();
        int headerLayoutCount = commentAdapter.getHeaderLayoutCount();
        View emptyView = LayoutInflater.from(getContext()).inflate(com.veldero.R.layout.base_empty, null);
        if (headerLayoutCount == 0) {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight));

        } else {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));
        }
        // A footer from an earlier empty result is replaced, not stacked.
        commentAdapter.removeAllFooterView();
        commentAdapter.addFooterView(emptyView);
        commentAdapter.loadMoreEnd();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens the per-letter student lists into one list for the adapter. Each non-empty letter
     * from A to Z contributes a header section followed by its students, and the Other group comes
     * last in the same way. For example, A with two students and C with one gives [A header, a1,
     * a2, C header, c1]. Letters with null or empty lists add nothing, and a null bean gives an
     * empty list.
     */
    private ArrayList<PadCommentSection> generateData(PadTeachCommentObj bean){
        ArrayList<PadCommentSection> list;
        if (bean == null){
            list = new ArrayList<>();
        }else {
            list = new ArrayList<>();
            if (bean.getA() != null && bean.getA().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"A");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getA()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getB() != null && bean.getB().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"B");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getB()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getC() != null && bean.getC().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"C");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getC()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }


            if (bean.getD() != null && bean.getD().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"D");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getD()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getE() != null && bean.getE().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"E");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getE()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getF() != null && bean.getF().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"F");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getF()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getG() != null && bean.getG().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"G");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getG()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getH() != null && bean.getH().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"H");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getH()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getI() != null && bean.getI().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"I");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getI()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getJ() != null && bean.getJ().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"J");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getJ()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getK() != null && bean.getK().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"K");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getK()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getL() != null && bean.getL().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"L");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getL()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getM() != null && bean.getM().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"M");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getM()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getN() != null && bean.getN().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"N");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getN()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getO() != null && bean.getO().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"O");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getO()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getP() != null && bean.getP().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"P");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getP()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getQ() != null && bean.getQ().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"Q");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getQ()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getR() != null && bean.getR().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"R");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getR()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getS() != null && bean.getS().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"S");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getS()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getT() != null && bean.getT().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"T");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getT()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getU() != null && bean.getU().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"U");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getU()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getV() != null && bean.getV().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"V");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getV()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getW() != null && bean.getW().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"W");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getW()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getX() != null && bean.getX().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"X");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getX()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getY() != null && bean.getY().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"Y");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getY()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            if (bean.getZ() != null && bean.getZ().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"Z");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getZ()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }

            // Students outside the letter groups go under an Other header placed after Z, which
            // getPositionForSection can also find.
            if (bean.getOther() != null && bean.getOther().size() > 0){
                PadCommentSection aSection = new PadCommentSection(true,"Other");
                list.add(aSection);
                for (TeachCommentObj obj : bean.getOther()){
                    PadCommentSection section = new PadCommentSection(obj);
                    list.add(section);
                }
            }


        }
        return list;
    }

    /**
     * Reloads after a comment is sent, but only when the event names this fragment's class; an
     * empty class id is ignored. The reload keeps the current keywords and does not show the
     * loading state.
     */
    @Subscribe
    public void onEvent(SendCommentEvent sendCommentEvent) {
        if (TextUtils.isEmpty(sendCommentEvent.classId))
            return;
        if (sendCommentEvent.classId.equals(classId))
            reqCommentData();
    }

    /**
     * The event's position is matched against classId so only this class's fragment reacts. Each
     * match flips between showing the bottom bar with editor mode on and hiding it with editor
     * mode off.
     */
    @Subscribe
    public void onEvent(OnClickComments comments) {
        if (comments.getPosition().equals(classId)) {
            if (bottomVisibility) {
                layoutBottom.setVisibility(View.GONE);
                commentAdapter.setEditor(false);
                commentAdapter.notifyDataSetChanged();
                bottomVisibility = !bottomVisibility;
            } else {
                layoutBottom.setVisibility(View.VISIBLE);
                commentAdapter.setEditor(true);
                commentAdapter.notifyDataSetChanged();
                bottomVisibility = !bottomVisibility;
            }
        }
    }

    /**
     * Whether headerView is currently attached to the adapter; the keyboard event keeps it in step
     * so additions and removals alternate.
     */
    private boolean isShow = false;

    /**
     * Ignores null events, hide events and events for other tabs. Each remaining show event adds
     * the search header if absent or removes it if present.
     */
    @Subscribe
    public void onEvent(ClassManageKeyBordEvent event) {
        if (event == null)
            return;
        if (!event.isShow())
            return;
        if (event.getTabIndex() != menuType)
            return;
        if (!isShow) {
            commentAdapter.addHeaderView(headerView);
            commentAdapter.notifyDataSetChanged();
            isShow = true;
        } else {
            commentAdapter.removeHeaderView(headerView);
            commentAdapter.notifyDataSetChanged();
            isShow = false;
        }
    }

    /**
     * Jumps to a letter section for this class. The first item whose header equals the letter is
     * scrolled to and pinned to the top with a zero offset. When the letter has no section,
     * getPositionForSection returns -1 and nothing scrolls.
     */
    @Subscribe
    public void onEvent(SelectCommentEvent event){
        if (event == null)
            return;
        if (!event.getPosition().equals(classId))
            return;
        String s = event.getLetter();
        int position = getPositionForSection(s);
        Log.e("position=",position + "");
        if (position != -1) {
            mRecyclerView.scrollToPosition(position);
            GridLayoutManager mLayoutManager =
                    (GridLayoutManager) mRecyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Linear scan of the adapter data that returns the index of the first item whose header text
     * equals the given string, skipping items with a null header, or -1 when none matches.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            String sortStr = commentAdapter.getData().get(i).header;
            if (sortStr != null && sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unbinding after super.onDestroy nulls the bound view fields through the ViewBinder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
