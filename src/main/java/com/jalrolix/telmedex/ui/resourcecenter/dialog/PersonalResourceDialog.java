/*
 * A side dialog that lets the user pick a phase, grade and subject, then either a textbook and
 * chapter or a knowledge point, and posts the choices as a PersonalResourceEvent. onCreateView
 * inflates the layout once, binds it, selects the chapter tab and calls initPhase, which builds
 * the adapters and item listeners and requests grades and subjects. Clicks on the book, chapter
 * and knowledge-point rows check the earlier choices, then fire a request whose result swaps the
 * filter panel for a list panel; picking an item stores it in a selection field. Choosing a phase
 * or subject clears the choices that depend on it. Every request is held in compositeDisposable
 * and disposed in onDestroyView.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.NodeListResponse;
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectGradeAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectPhaseAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectSubjectAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectTextbookAttributeAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.model.response.TextbookAttributeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要用于有关右侧的对话框
 */
public class PersonalResourceDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * The filter panel; request results hide it to show one of llBookList, llChapterList or
     * llKnowledgePointList, and the list heads, back buttons and back key show it again.
     */
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    /**
     * The selected state of this tab and tvKnowledgePointTab decides which mode btnFinish reports,
     * sysType "1" or "2".
     */
    @Bind(R.id.tv_chapter_tab)
    TextView tvChapterTab;
    @Bind(R.id.tv_knowledge_point_tab)
    TextView tvKnowledgePointTab;
    /**
     * llBook and llChapter are visible only in chapter mode; llKnowledgePoint is visible only in
     * knowledge-point mode.
     */
    @Bind(R.id.ll_book)
    LinearLayout llBook;
    /**
     * tvBook, tvChapter and tvKnowledgePoint show the chosen titles and open their lists when
     * tapped.
     */
    @Bind(R.id.tv_book)
    TextView tvBook;
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    @Bind(R.id.ll_book_list)
    LinearLayout llBookList;
    /**
     * Tapping a list head closes its list panel and shows the filter again.
     */
    @Bind(R.id.ll_book_list_head)
    LinearLayout llBookListHead;
    @Bind(R.id.bookRecyclerView)
    RecyclerView bookRecyclerView;
    @Bind(R.id.ll_chapter_list)
    LinearLayout llChapterList;
    @Bind(R.id.ll_chapter_list_head)
    LinearLayout llChapterListHead;
    @Bind(R.id.chapterRecyclerView)
    RecyclerView chapterRecyclerView;
    @Bind(R.id.knowledgePointRecyclerView)
    RecyclerView knowledgePointRecyclerView;
    @Bind(R.id.btn_chapter)
    Button btnChapter;
    @Bind(R.id.ll_knowledge_point)
    LinearLayout llKnowledgePoint;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    @Bind(R.id.ll_knowledge_point_list)
    LinearLayout llKnowledgePointList;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Its selectPhaseObj is the current phase, read by every request and check in this class; the
     * other Select adapters hold the grade and subject selections the same way.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    /**
     * The three fixed phases built in initPhase; reset searches this list to restore the default.
     */
    private List<PhaseObj> phaseObjList;

    private SelectSubjectAdapter mSelectSubjectAdapter;

    private SelectGradeAdapter mSelectGradeAdapter;

    /**
     * Kept across onCreateView calls, so the view tree and all choices survive a recreated view
     * without inflating again.
     */
    private View rootView;
    // 章节树Adapter
    private TreeRecyclerAdapter chapterAdapter;
    // 知识点树Adapter
    private TreeRecyclerAdapter knowledgPointAdapter;

    /**
     * Lists the textbooks returned by requestBookList.
     */
    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;

    //已选教材
    private TextbookAttribute bookBean;
    //已选章节
    private PointNodeObj chapterPointNodeObj;
    //已选知识点
    private PointNodeObj knowledgPointNodeObj;

    /**
     * Created lazily by addSubscription, and disposed then nulled in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    public static PersonalResourceDialog newInstance() {
        return new PersonalResourceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the no-title style is set before the dialog is
        // built; theme 0 leaves the theme to the default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and initialises; later calls reuse rootView and skip initPhase,
        // so adapters, decorations and listeners are never added twice.
        if (null == rootView) {
            // Inflated without a parent; the window size and position are set in onStart instead.
            rootView = inflater.inflate(R.layout.dialog_personal_resource, null);
            ButterKnife.bind(this, rootView);
            // Runs myClick's chapter-tab case, so the dialog opens in chapter mode; it must follow
            // bind, because tvChapterTab is null before it.
            tvChapterTab.performClick();
            //初始化学段
            initPhase();
        } else {
            // A view can have only one parent, so rootView is detached from its old container
            // before it is returned to the new dialog.
            ViewGroup viewgroup = (ViewGroup) rootView.getParent();
            if (viewgroup != null) {
                viewgroup.removeView(rootView);
            }
            // Binding again is needed because onDestroyView unbinds and nulls every view field.
            ButterKnife.bind(this, rootView);
        }
        // Sends back presses to onKey, which closes an open list panel before closing the dialog.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    /**
     * 初始化学段
     */
    private void initPhase() {
        //初始阶段
        String phaseId = "";
        // Takes the phase of the first class whose getAdministrativeClass is "0"; if the list is
        // null or nothing matches, phaseId stays "" and the first phase is used.
        List<ClassObj> classs = FastData.getClassObj();
        if (classs != null) {
            for (ClassObj classientity : classs) {
                if ("0".equals(classientity.getAdministrativeClass())) {
                    phaseId = classientity.getPhaseId(); //2小学3初中4高中
                    break;
                }
            }
        }
        //学段
        GridLayoutManager phaseManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(phaseManager);
        // Turning off nested scrolling lets the enclosing scroll container scroll the grid along
        // with the rest of the panel.
        phaseRecyclerView.setNestedScrollingEnabled(false);

        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj = new PhaseObj();
        phaseObj.setPhaseId("2");
        phaseObj.setPhaseName("小学");
        phaseObjList.add(phaseObj);

        PhaseObj phaseObj1 = new PhaseObj();
        phaseObj1.setPhaseId("3");
        phaseObj1.setPhaseName("初中");
        phaseObjList.add(phaseObj1);

        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("4");
        phaseObj2.setPhaseName("高中");
        phaseObjList.add(phaseObj2);

        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Maps the class phase id to a list index: "3" gives 1, "4" gives 2, and anything else,
        // including "2" and "", gives 0.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }

        // 10dp in pixels, shared by all three decorations; at density 2.0 space is 20px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });

        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // Choosing a phase clears the subject and grade lists and selections and the textbook,
        // chapter and knowledge-point choices before reloading, so the old phase's lists and
        // choices cannot carry over while the new requests are pending.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PhaseObj obj = (PhaseObj) baseQuickAdapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = obj;
                baseQuickAdapter.notifyDataSetChanged();

                //学段发生变化，学科、年级、教材、章节、知识点也发生变化
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }

                tvBook.setText("");
                bookBean = null;

                tvChapter.setText("");
                chapterPointNodeObj = null;

                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;
                // Grades and subjects load as two independent requests; each fills its own adapter
                // when its response arrives.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });

        //年级
        GridLayoutManager gradeManager = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gradeManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);

        List<GradeObj> data2 = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(data2);
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        // Choosing a grade only updates the grade selection; the textbook, chapter and knowledge
        // point are left as they are.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                GradeObj obj = (GradeObj) baseQuickAdapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = obj;
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        //学科
        GridLayoutManager subjectManager = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(subjectManager);
        subjectRecyclerView.setNestedScrollingEnabled(false);

        List<SubjectObj> data3 = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(data3);
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        // A new subject clears the textbook, chapter and knowledge point, since all three were
        // fetched for the previous subject.
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SubjectObj obj = (SubjectObj) baseQuickAdapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = obj;
                baseQuickAdapter.notifyDataSetChanged();

                //学科发生变化，教材、章节、知识点也发生变化
                tvBook.setText("");
                bookBean = null;

                tvChapter.setText("");
                chapterPointNodeObj = null;

                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;
            }
        });

        //教材列表
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSelectTextbookAttributeAdapter = new SelectTextbookAttributeAdapter(new ArrayList<TextbookAttribute>());
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        // Picking a textbook stores it, clears the chapter that belonged to the old book, and
        // returns to the filter panel; the knowledge point is kept.
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TextbookAttribute bean = (TextbookAttribute) baseQuickAdapter.getItem(position);
                bookBean = bean;
                tvBook.setText(bean.getAttributeName());

                tvChapter.setText("");
                chapterPointNodeObj = null;

                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        mSelectTextbookAttributeAdapter.openLoadAnimation();

        //章节树
        chapterAdapter = new TreeRecyclerAdapter();
        // The selected node is read from the adapter's getSelectTreeItem rather than from
        // position. Both directory (GroupNodeBean) and leaf (ItemNodeBean) nodes become a
        // PointNodeObj with the same four fields, and any other data is ignored. The list panel
        // stays open after a pick.
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = chapterAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean node = (GroupNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(node.getId(), node.getTitle(), node.getLeafId(), node.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());

                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean node = (ItemNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(node.getId(), node.getTitle(), node.getLeafId(), node.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                }
            }
        });
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        //知识点树
        knowledgPointAdapter = new TreeRecyclerAdapter();
        // Same selection logic as the chapter tree, but the result goes to knowledgPointNodeObj
        // and tvKnowledgePoint.
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = knowledgPointAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {

                    GroupNodeBean node = (GroupNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(node.getId(), node.getTitle(), node.getLeafId(), node.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());

                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean node = (ItemNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(node.getId(), node.getTitle(), node.getLeafId(), node.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());

                }
            }
        });
        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        //请求初始条件下的年级和学科
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * One handler for twelve ids, chosen by view id; ids with no case do nothing.
     */
    @OnClick({R.id.tv_chapter_tab, R.id.tv_knowledge_point_tab, R.id.tv_book, R.id.tv_chapter,
            R.id.tv_knowledge_point, R.id.btn_chapter, R.id.btn_knowledge_point, R.id.ll_book_list_head,
            R.id.ll_chapter_list_head, R.id.ll_knowledge_point_list_head, R.id.btn_reset, R.id.btn_finish})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset://重置按钮
                reset();
                break;
            case R.id.btn_finish://完成按钮
                btnFinish();
                break;
            // Chapter mode shows the book and chapter rows and hides the knowledge-point row;
            // btnFinish later reads the tab's selected state.
            case R.id.tv_chapter_tab://章节表按钮
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);
                llBook.setVisibility(View.VISIBLE);
                llChapter.setVisibility(View.VISIBLE);
                llKnowledgePoint.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point_tab://知识点表按钮
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);
                llBook.setVisibility(View.GONE);
                llChapter.setVisibility(View.GONE);
                llKnowledgePoint.setVisibility(View.VISIBLE);
                break;
            // Checks phase, then grade, then subject, and only the first one missing is reported;
            // for example, with a phase set but no grade, only the grade prompt appears and
            // nothing is requested.
            case R.id.tv_book://选择教材
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                } else if (mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                } else if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                } else {
                    requestBookList();
                }
                break;
            // The grade is not checked here; bookBean can only be set after a book request, which
            // already needed a grade.
            case R.id.tv_chapter://选择章节
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                } else if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                } else if (bookBean == null) {
                    Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                } else {
                    requestChapterList();
                }
                break;
            // The knowledge-point tree depends only on the subject, so no grade or textbook is
            // needed.
            case R.id.tv_knowledge_point://选择知识点
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                } else if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                } else {
                    requestKnowledgePointList();
                }
                break;
            // These cases only swap panels back; no selection changes.
            case R.id.ll_book_list_head://教材列表的头部
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            case R.id.ll_chapter_list_head://章节列表的头部
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.ll_knowledge_point_list_head://知识点列表的头部
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            case R.id.btn_chapter://从章节树返回章节（章节列表）
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.btn_knowledge_point://知识点树就是知识点列表
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 请求年级
     */
    private void requestGradeList(final PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // Registered so onDestroyView can cancel a request still in flight.
        addSubscription(disposable);
    }

    /**
     * 请求学科列表
     */
    private void requestSubjectList(final PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 请求教材列表
     */
    private void requestBookList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019013",
                params).compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type responseType = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                    }.getType();
                    // If parsing yields null or no svcCont, the map step returns an empty response
                    // with status "0", so the subscriber always receives an object and decides
                    // through success() and the data list.
                    ApiResponse<TextbookAttributeResponse> httpResponse = (ApiResponse<TextbookAttributeResponse>) GsonUtils.jsonTobean(s, responseType);
                    TextbookAttributeResponse response;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new TextbookAttributeResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<TextbookAttributeResponse>() {
                    @Override
                    public void accept(TextbookAttributeResponse response) throws Exception {
                        // Only success with at least one textbook opens the book list panel;
                        // otherwise the same "not found" toast is shown as for an error.
                        if (response.success() && response.getData() != null && response.getData().size() != 0) {
                            mSelectTextbookAttributeAdapter.setNewData(response.getData());
                            llFilter.setVisibility(View.GONE);
                            llBookList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors and exceptions thrown while parsing in the map step both
                        // end here.
                        Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 根据教材请求章节列表
     */
    private void requestChapterList() {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookBean.getAttributeId());
        params.put("parentId", "-1");

        params.put("type", "1");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable mSubjectCallback = RequestCompat.getInstance().setupParams("FUNCM0113",
                params).compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type responseType = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = (ApiResponse<NodeListResponse>) GsonUtils.jsonTobean(s, responseType);
                    NodeListResponse response;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new NodeListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {
                        // Nodes are converted in response order; for isEnd values 0, 1, 0 the tree
                        // gets a directory, a leaf and a directory.
                        if (response.success() && response.getData().size() != 0) {
                            ArrayList test_beans = new ArrayList<>();
                            for (PointNodeObj item : response.getData()) {
                                //如果是目录
                                if (item.getIsEnd() == 0) {
                                    // Directory nodes also carry the type "1", subject id and book
                                    // id that this request used.
                                    GroupNodeBean bean = new GroupNodeBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd(),
                                            "1", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), String.valueOf(bookBean.getAttributeId()));
                                    test_beans.add(bean);
                                }
                                //如果是叶子节点
                                else {
                                    ItemNodeBean bean = new ItemNodeBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd());
                                    test_beans.add(bean);
                                }
                            }
                            // Replaces the whole tree, so the previous book's chapters disappear,
                            // then the chapter panel is shown.
                            chapterAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(test_beans, null));
                            llFilter.setVisibility(View.GONE);
                            llChapterList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(mSubjectCallback);
    }

    /**
     * 请求所有的知识点
     */
    private void requestKnowledgePointList() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("bookId", "-1");

        params.put("parentId", "-1");
        params.put("type", "2");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable mSubjectCallback = RequestCompat.getInstance().setupParams("FUNCM0113",
                params).compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type responseType = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = (ApiResponse<NodeListResponse>) GsonUtils.jsonTobean(s, responseType);
                    NodeListResponse response;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new NodeListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {
                        if (response.success() && response.getData().size() != 0) {
                            ArrayList test_beans = new ArrayList<>();
                            for (PointNodeObj item : response.getData()) {
                                //如果是目录
                                if (item.getIsEnd() == 0) {
                                    // Directory nodes here carry type "2", the subject id and "-1"
                                    // in place of a book id.
                                    GroupNodeBean bean = new GroupNodeBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd(),
                                            "2", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), "-1");
                                    test_beans.add(bean);
                                }
                                //如果是叶子节点
                                else {
                                    ItemNodeBean bean = new ItemNodeBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd());
                                    test_beans.add(bean);
                                }
                            }
                            knowledgPointAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(test_beans, null));
                            llFilter.setVisibility(View.GONE);
                            llKnowledgePointList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(mSubjectCallback);
    }

    /**
     * On back ACTION_DOWN, closes the first open panel in the order book list, chapter list,
     * knowledge list, and dismisses only when none is open; for example, with the book list open
     * it returns to the filter panel and the dialog stays. Returns true only for the down event.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (llBookList.getVisibility() == View.VISIBLE) {
                llBookList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else if (llChapterList.getVisibility() == View.VISIBLE) {
                llChapterList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else if (llKnowledgePointList.getVisibility() == View.VISIBLE) {
                llKnowledgePointList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else {
                dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 完成按钮
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }

        PersonalResourceEvent personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
        if (tvChapterTab.isSelected()) {
            personalResourceEvent.setSysType("1");
            personalResourceEvent.setTextbookAttribute(bookBean);
            personalResourceEvent.setPointNodeObj(chapterPointNodeObj);
        } else if (tvKnowledgePointTab.isSelected()) {
            personalResourceEvent.setSysType("2");
            personalResourceEvent.setPointNodeObj(knowledgPointNodeObj);
        }
        EventBus.getDefault().post(personalResourceEvent);
        dismiss();
    }

    /**
     * 重置按钮
     */
    private void reset() {
        //初始阶段
        String phaseId = "";
        List<ClassObj> classs = FastData.getClassObj();
        if (classs != null) {
            for (ClassObj classientity : classs) {
                if ("0".equals(classientity.getAdministrativeClass())) {
                    phaseId = classientity.getPhaseId(); //2小学3初中4高中
                    break;
                }
            }
        }

        PhaseObj selectPhaseObj = null;
        //预设学段
        for (PhaseObj phaseObj : phaseObjList) {
            if (phaseId.equals(phaseObj.getPhaseId())) {
                selectPhaseObj = phaseObj;
                break;
            }
        }
        if (selectPhaseObj == null) {
            selectPhaseObj = phaseObjList.get(0);
        }

        // Nothing is selected visibly unless the phase adapter exists; the requests at the end
        // still use the computed phase.
        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = selectPhaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }

        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }

        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }

        tvBook.setText("");
        bookBean = null;

        tvChapter.setText("");
        chapterPointNodeObj = null;

        tvKnowledgePoint.setText("");
        knowledgPointNodeObj = null;
        requestGradeList(selectPhaseObj);
        requestSubjectList(selectPhaseObj);
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenWidth;
        int screenHeight;
        // Display.getSize exists from API 13; older devices fall back to getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

        int length = Math.min(screenWidth, screenHeight);

        //设置dialog的宽、高
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout((int) (length * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            //设置背景色
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            //设置位置
            dialogWindow.setGravity(Gravity.RIGHT);
            //设置动画
            dialogWindow.setWindowAnimations(R.style.right_dialog_animation);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        destroyDisposable();
        // A disposed CompositeDisposable disposes anything added to it later, so it is dropped and
        // addSubscription creates a fresh one for the next view.
        compositeDisposable = null;
    }

    /**
     * 添加订阅
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * 释放RxJava
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }
}
