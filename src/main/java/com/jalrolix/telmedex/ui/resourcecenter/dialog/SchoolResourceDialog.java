/*
 * Shows a drawer on the right in which the user picks a school phase, grade and subject, then
 * either a textbook and chapter (chapter tab) or a knowledge point (knowledge-point tab), and
 * posts the result as a SchoolResourceEvent. onCreateView inflates and binds the layout once,
 * selects the chapter tab and runs initPhase, which builds all adapters and loads grades and
 * subjects for the default phase. Every click goes through myClick, which checks the earlier
 * choices and starts a request; a non-empty response fills a list panel that replaces the filter
 * panel until a head, close button, textbook pick or Back returns to it. Current picks live in the
 * adapters' select fields and in bookBean, chapterPointNodeObj and knowledgPointNodeObj, and a new
 * phase or subject clears the picks below it.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.content.DialogInterface;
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
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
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
 * 侧滑抽屉：校本资源筛选
 */
public class SchoolResourceDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Bound fields are assigned by SchoolResourceDialog$$ViewBinder.bind and nulled by its unbind,
     * so they are usable between onCreateView and onDestroyView.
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
     * The selected states of tvChapterTab and tvKnowledgePointTab record the active tab; btnFinish
     * reads them to choose the event's sysType and payload.
     */
    @Bind(R.id.tv_chapter_tab)
    TextView tvChapterTab;
    @Bind(R.id.tv_knowledge_point_tab)
    TextView tvKnowledgePointTab;
    @Bind(R.id.ll_book)
    LinearLayout llBook;//教材div
    @Bind(R.id.tv_book)
    TextView tvBook;//教材按钮
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;//章节按钮div
    @Bind(R.id.tv_chapter)
    TextView tvChapter;//章节按钮
    @Bind(R.id.ll_book_list)
    LinearLayout llBookList;//教材list div
    @Bind(R.id.ll_book_list_head)
    LinearLayout llBookListHead;//教材list div head
    @Bind(R.id.bookRecyclerView)
    RecyclerView bookRecyclerView;//教材list
    @Bind(R.id.ll_chapter_list)
    LinearLayout llChapterList;//章节list div
    @Bind(R.id.ll_chapter_list_head)
    LinearLayout llChapterListHead;//章节list div head
    @Bind(R.id.chapterRecyclerView)
    RecyclerView chapterRecyclerView;//章节list
    @Bind(R.id.knowledgePointRecyclerView)
    RecyclerView knowledgePointRecyclerView;//知识点list
    /**
     * Closes the chapter list through myClick without changing the chosen chapter.
     */
    @Bind(R.id.btn_chapter)
    Button btnChapter;
    @Bind(R.id.ll_knowledge_point)
    LinearLayout llKnowledgePoint;//知识点按钮div
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;//知识点按钮
    @Bind(R.id.ll_knowledge_point_list)
    LinearLayout llKnowledgePointList;//知识点list div
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Besides listing options, the three select adapters hold the current choice in public select
     * fields that the click handlers, the request methods and btnFinish read directly.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;
    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;
    /**
     * Tree adapters for the chapter and knowledge-point lists; their click handlers read
     * getSelectTreeItem rather than the clicked position.
     */
    private TreeRecyclerAdapter chapterAdapter;
    private TreeRecyclerAdapter knowledgPointAdapter;

    /**
     * Created lazily by addSubscription; every request's Disposable goes in here so onDestroyView
     * can clear pending ones.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The three fixed phases built in initPhase; reset searches it by id and falls back to its
     * first entry.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Kept across onCreateView calls so the inflated layout, its adapters and the current picks
     * survive when the dialog's view is recreated.
     */
    private View rootView;

    private TextbookAttribute bookBean;//当前选择的教材
    /**
     * Both node fields hold new PointNodeObj copies built from the clicked tree node's data, not
     * the tree node itself.
     */
    private PointNodeObj chapterPointNodeObj;//当前选择的章节
    private PointNodeObj knowledgPointNodeObj;//当前选择的知识点

    /**
     * Takes no arguments; all state is built when the view is first created.
     */
    public static SchoolResourceDialog newInstance() {
        return new SchoolResourceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before the dialog is created; STYLE_NO_TITLE removes its title bar and
        // theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First call: inflate without a parent, bind, select the chapter tab and build the lists.
        // Later calls reuse the retained view, so the picks made earlier are still shown.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_school_resource, null);
            ButterKnife.bind(this, rootView);
            // Must follow the bind, which installs the click listener; the click runs myClick's
            // chapter-tab branch, setting tab selection and row visibility as if the user had
            // tapped it.
            tvChapterTab.performClick();//触发点击事件
            initPhase();
        } else {
            // The retained view may still be attached to the previous dialog's container; a View
            // can have only one parent, so it is detached before being returned again.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            // Rebinding is needed because onDestroyView unbound the fields while rootView itself
            // was kept.
            ButterKnife.bind(this, rootView);
        }
        // Set on every call so Back presses on the current dialog reach onKey.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    //初始化学段view
    private void initPhase() {
        // If no class matches below, phaseId stays unmatched, equals neither "3" nor "4", and the
        // first phase is chosen.
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                // Takes the phase of the first class whose administrative-class value is "0"; any
                // later classes are ignored.
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        //学段
        GridLayoutManager phaseGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(phaseGridLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);

        // The phase choices are fixed here rather than loaded; their ids are what requestGradeList
        // and requestSubjectList send as phaseId.
        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj1 = new PhaseObj();
        phaseObj1.setPhaseId("2");
        phaseObj1.setPhaseName("小学");
        phaseObjList.add(phaseObj1);

        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("3");
        phaseObj2.setPhaseName("初中");
        phaseObjList.add(phaseObj2);

        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("4");
        phaseObj3.setPhaseName("高中");
        phaseObjList.add(phaseObj3);
        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Example: a phaseId of "3" preselects the second entry and "4" the third; any other id
        // selects the first.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);//当前学段
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        // 10 dp converted to pixels for the screen density, e.g. 10 px at density 1.0 and 30 px at
        // 3.0; the same value is used by all three grid decorations.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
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
        // Phase click: selects the phase, empties grade and subject lists and their selections,
        // clears the textbook, chapter and knowledge point, then reloads grades and subjects.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj data = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = data;
                adapter.notifyDataSetChanged();

                // Lists are emptied before the new requests return, so grades and subjects of the
                // old phase are not shown or selectable in between.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();//加载数据后进行渲染
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();//加载数据后进行渲染
                }

                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;

                // Each response fills its adapter only when it carries data, so an empty or failed
                // reply leaves the list as emptied above.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);//加载年级数据
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);//加载学科数据
            }
        });


        //年级
        GridLayoutManager gradeGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gradeGridLayoutManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);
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
        // A grade click only records the choice; unlike a phase or subject click it keeps the
        // textbook and chapter picks.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj data = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = data;
                adapter.notifyDataSetChanged();
            }
        });

        //学科
        GridLayoutManager subjectGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(subjectGridLayoutManager);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<SubjectObj> subjectList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);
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
        // A new subject clears the textbook, chapter and knowledge point, since their lists were
        // requested for the old subject.
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj data = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = data;
                adapter.notifyDataSetChanged();

                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;
            }
        });

        //教材list
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<TextbookAttribute> books = new ArrayList<>();
        mSelectTextbookAttributeAdapter = new SelectTextbookAttributeAdapter(books);
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        // Picking a textbook clears the chapter, whose list belongs to the previous textbook, and
        // closes the list back to the filter panel. The knowledge point is kept because its
        // request does not use a textbook.
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextbookAttribute btextbookAttribute = (TextbookAttribute) adapter.getItem(position);
                bookBean = btextbookAttribute;
                tvBook.setText(btextbookAttribute.getAttributeName());
                chapterPointNodeObj = null;
                tvChapter.setText("");

                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        mSelectTextbookAttributeAdapter.openLoadAnimation();//打开加载动画


        //chapterRecyclerView
        chapterAdapter = new TreeRecyclerAdapter();
        // Group and item nodes are both copied into a new PointNodeObj and shown in tvChapter;
        // other data is ignored. The list stays open until btn_chapter, its head or Back closes
        // it.
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = chapterAdapter.getSelectTreeItem();
                if (treeItem.getData() != null
                        && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(groupNodeBean.getId(), groupNodeBean.getTitle(), groupNodeBean.getLeafId(), groupNodeBean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(itemNodeBean.getId(), itemNodeBean.getTitle(), itemNodeBean.getLeafId(), itemNodeBean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                }
            }
        });
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        //knowledgeRecyclerview
        knowledgPointAdapter = new TreeRecyclerAdapter();
        // Same handling as the chapter list, writing knowledgPointNodeObj and tvKnowledgePoint.
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = knowledgPointAdapter.getSelectTreeItem();
                if (treeItem.getData() != null
                        && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(groupNodeBean.getId(), groupNodeBean.getTitle(), groupNodeBean.getLeafId(), groupNodeBean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(itemNodeBean.getId(), itemNodeBean.getTitle(), itemNodeBean.getLeafId(), itemNodeBean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                }
            }
        });
        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        // Initial load for the default phase; it runs last so the grade and subject adapters the
        // responses write to already exist.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);//加载年级数据
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);//加载学科数据
    }

    /**
     * One handler for every clickable id; each id here is also wired in
     * SchoolResourceDialog$$ViewBinder, and a new one needs both places.
     */
    @OnClick({R.id.tv_chapter_tab, R.id.tv_knowledge_point_tab, R.id.tv_book, R.id.tv_chapter, R.id.btn_reset, R.id.btn_finish, R.id.btn_chapter, R.id.btn_knowledge_point,
            R.id.ll_book_list_head, R.id.ll_chapter_list_head, R.id.ll_knowledge_point_list_head, R.id.tv_knowledge_point})
    public void myClick(View view) {
        switch (view.getId()) {
            // The chapter tab shows the textbook and chapter rows and hides the knowledge-point
            // row; the knowledge-point tab does the reverse. Picks on the hidden side are kept.
            case R.id.tv_chapter_tab:
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);
                llBook.setVisibility(View.VISIBLE);
                llChapter.setVisibility(View.VISIBLE);
                llKnowledgePoint.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point_tab:
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);
                llBook.setVisibility(View.GONE);
                llChapter.setVisibility(View.GONE);
                llKnowledgePoint.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
            case R.id.tv_book:
                // Textbooks need phase, grade and subject, checked in that order, so the toast
                // names only the first missing one.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                        if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                            requestBookList();
                        } else {
                            Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_chapter:
                // Chapters need phase, subject and a textbook; grade is not checked here, though
                // picking a textbook already required one.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        if (bookBean != null) {
                            requestChapterList();
                        } else {
                            Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                }
                break;
            // The list heads and the two close buttons only hide their list and show the filter
            // panel again; what was picked in the list is kept.
            case R.id.ll_book_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            case R.id.ll_chapter_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.ll_knowledge_point_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            case R.id.btn_chapter:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point:
                // Knowledge points need only phase and subject.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        requestKnowledgePointList();
                    } else {
                        Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_knowledge_point:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
        }
    }

    //http 加载可选年级列表
    private void requestGradeList(PhaseObj phaseObj) {
        // Sends the organisation id from FastData as schoolId together with the phase id.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", FastData.getOrgId());
        paramsMap.put("phaseId", phaseObj.getPhaseId());
        // The Disposable goes into compositeDisposable so onDestroyView can clear a request still
        // pending.
        Disposable s = RequestCompat.getInstance()
                .setupParams("FUNCM0154", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> dataInfoApiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        // The adapter changes only for a successful, non-empty list; an empty
                        // list, a failure, or an error reaching the second consumer leaves the
                        // current list unchanged.
                        if (dataInfoApiResponse.getSvcCont() != null && dataInfoApiResponse.getSvcCont().success() && dataInfoApiResponse.getSvcCont().getData() != null && dataInfoApiResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = dataInfoApiResponse.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);//加载数据后进行渲染
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(s);
    }

    //http 加载可选学科列表
    private void requestSubjectList(PhaseObj phaseObj) {
        // Same flow as requestGradeList, but keyed by phase only.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phaseId", phaseObj.getPhaseId());
        Disposable s = RequestCompat.getInstance()
                .setupParams("FUNCM0167", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> dataInfoApiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (dataInfoApiResponse.getSvcCont() != null && dataInfoApiResponse.getSvcCont().success() && dataInfoApiResponse.getSvcCont().getData() != null && dataInfoApiResponse.getSvcCont().getData().size() > 0) {
                            List<SubjectObj> subjectObjList = dataInfoApiResponse.getSvcCont().getData();
                            mSelectSubjectAdapter.setNewData(subjectObjList);//加载数据后进行渲染
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(s);
    }

    //http 查询教材列表
    private void requestBookList() {
        // Called only after myClick has checked phase, grade and subject, since all three select
        // fields are dereferenced here.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        paramsMap.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        paramsMap.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable s = RequestCompat.getInstance()
                .setupParams("FUNCM2019013", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s1 -> {
                    Type type = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                    }.getType();
                    ApiResponse<TextbookAttributeResponse> dataInfoApiResponse = GsonUtils.jsonTobean(s1, type);
                    TextbookAttributeResponse dataResponse;
                    if (dataInfoApiResponse != null && dataInfoApiResponse.getSvcCont() != null) {
                        dataResponse = dataInfoApiResponse.getSvcCont();
                    } else {
                        dataResponse = new TextbookAttributeResponse();
                        dataResponse.status = "0";
                    }
                    return dataResponse;
                })
                .subscribe(new Consumer<TextbookAttributeResponse>() {
                    @Override
                    public void accept(TextbookAttributeResponse dataInfoApiResponse) throws Exception {
                        // On a non-empty list the textbook panel replaces the filter panel;
                        // otherwise, and on any error, a toast reports that no textbook was found.
                        if (dataInfoApiResponse.success() && dataInfoApiResponse.getData() != null && dataInfoApiResponse.getData().size() != 0) {
                            mSelectTextbookAttributeAdapter.setNewData(dataInfoApiResponse.getData());
                            llFilter.setVisibility(View.GONE);
                            llBookList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(s);
    }

    //http 查询章节列表
    private void requestChapterList() {
        // Sends the chosen textbook and subject with parentId "-1" and type "1";
        // requestKnowledgePointList calls the same service with type "2" and no textbook.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bookId", bookBean.getAttributeId());
        paramsMap.put("parentId", "-1");
        paramsMap.put("type", "1");
        paramsMap.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable s = RequestCompat.getInstance()
                .setupParams("FUNCM0113", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s1 -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> dataInfoApiResponse = GsonUtils.jsonTobean(s1, type);
                    NodeListResponse dataResponse;
                    if (dataInfoApiResponse != null && dataInfoApiResponse.getSvcCont() != null) {
                        dataResponse = dataInfoApiResponse.getSvcCont();
                    } else {
                        dataResponse = new NodeListResponse();
                        dataResponse.status = "0";
                    }
                    return dataResponse;
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse dataInfoApiResponse) throws Exception {
                        if (dataInfoApiResponse.success() && dataInfoApiResponse.getData().size() != 0) {
                            List iNodeBeanList = new ArrayList<>();
                            for (PointNodeObj pointNodeObj : dataInfoApiResponse.getData()) {
                                // Nodes with isEnd 0 become GroupNodeBean entries that also carry
                                // type "1", the subject and the textbook id; every other isEnd
                                // value becomes a plain ItemNodeBean.
                                if (pointNodeObj.getIsEnd() == 0) {
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd(), "1",
                                            mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), String.valueOf(bookBean.getAttributeId()));
                                    iNodeBeanList.add(groupNodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd());
                                    iNodeBeanList.add(itemNodeBean);
                                }
                            }
                            // replaceAllItem swaps the whole tree, so chapters of a previous
                            // textbook never remain mixed in.
                            chapterAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(iNodeBeanList, null));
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
        addSubscription(s);
    }

    //http 查询知识点列表
    private void requestKnowledgePointList() {
        // Same request as requestChapterList with type "2" and bookId "-1", so the result depends
        // only on the subject.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bookId", "-1");
        paramsMap.put("parentId", "-1");
        paramsMap.put("type", "2");
        paramsMap.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable s = RequestCompat.getInstance()
                .setupParams("FUNCM0113", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s1 -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> dataInfoApiResponse = GsonUtils.jsonTobean(s1, type);
                    NodeListResponse dataResponse;
                    if (dataInfoApiResponse != null && dataInfoApiResponse.getSvcCont() != null) {
                        dataResponse = dataInfoApiResponse.getSvcCont();
                    } else {
                        dataResponse = new NodeListResponse();
                        dataResponse.status = "0";
                    }
                    return dataResponse;
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse dataInfoApiResponse) throws Exception {
                        if (dataInfoApiResponse.success() && dataInfoApiResponse.getData().size() != 0) {
                            List iNodeBeanList = new ArrayList<>();
                            for (PointNodeObj pointNodeObj : dataInfoApiResponse.getData()) {
                                if (pointNodeObj.getIsEnd() == 0) {
                                    // Group nodes get type "2" and "-1" in place of a textbook id,
                                    // matching the request above.
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd(), "2",
                                            mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), "-1");
                                    iNodeBeanList.add(groupNodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd());
                                    iNodeBeanList.add(itemNodeBean);
                                }
                            }
                            knowledgPointAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(iNodeBeanList, null));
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
        addSubscription(s);
    }

    /**
     * Back closes whichever list panel is open, checked in the order textbook, chapter, knowledge
     * point, and dismisses the drawer only when none is open. Only the key-down event is handled
     * and consumed; other keys and actions return false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean bool = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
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
            bool = true;
        }
        return bool;
    }

    //完成按钮
    private void btnFinish() {
        // Only a phase is required, so grade and subject may be null in the event. The chapter tab
        // adds sysType "1" with textbook and chapter, and the knowledge-point tab adds "2" with
        // the knowledge point; with neither tab selected only the three basic picks are sent. The
        // event goes to the default EventBus before the drawer is dismissed.
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            SchoolResourceEvent schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);

            if (tvChapterTab.isSelected()) {
                schoolResourceEvent.setSysType("1");
                schoolResourceEvent.setTextbookAttribute(bookBean);
                schoolResourceEvent.setPointNodeObj(chapterPointNodeObj);
            } else if (tvKnowledgePointTab.isSelected()) {
                schoolResourceEvent.setSysType("2");
                schoolResourceEvent.setPointNodeObj(knowledgPointNodeObj);
            }
            EventBus.getDefault().post(schoolResourceEvent);
            dismiss();
        } else {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
        }
    }

    //重置按钮
    private void reset() {
        // Finds the default phase the same way as initPhase, then looks it up in phaseObjList
        // instead of switching on fixed ids.
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        PhaseObj phaseObj = null;
        for (PhaseObj phaseObjItem : phaseObjList) {
            if (phaseId.equals(phaseObjItem.getPhaseId())) {
                phaseObj = phaseObjItem;
                break;
            }
        }
        // An id not among the three phases, or no matching class at all, falls back to the first
        // phase.
        if (phaseObj == null) {
            phaseObj = phaseObjList.get(0);
        }

        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }

        // Subject and grade selections and lists are emptied so nothing from before the reset
        // stays selectable until the new data arrives.
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();//加载数据后进行渲染
        }

        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();//加载数据后进行渲染
        }

        tvBook.setText("");
        bookBean = null;
        tvChapter.setText("");
        chapterPointNodeObj = null;
        tvKnowledgePoint.setText("");
        knowledgPointNodeObj = null;

        // Reloads for the restored phase; the selected tab is left as it was.
        requestGradeList(phaseObj);//加载年级数据
        requestSubjectList(phaseObj);//加载学科数据
    }

    @Override
    public void onStart() {
        super.onStart();
        int width;
        int height;
        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        // Using the shorter side keeps the drawer width the same in portrait and landscape.
        int len = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cleared and views are unbound on destroy. The retained rootView is
        // bound again in the next onCreateView.
        if (compositeDisposable != null) {
            // clear disposes pending requests but leaves the container usable, so requests made
            // after the view is recreated can still be added.
            compositeDisposable.clear();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Lazily creates the container on first use; each request method passes its Disposable here.
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * Disposes the container for good; unlike clear, a disposed CompositeDisposable disposes
     * anything added later at once, so requests started afterwards would be cancelled immediately.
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
