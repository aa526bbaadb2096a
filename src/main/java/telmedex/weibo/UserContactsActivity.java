/*
 * Shows a pick-list of a class's contacts, grouped under letter rows with a touchable letter
 * sidebar, and hands the tapped contact back to the caller as the activity result. onCreate wires
 * the views, reads the class id from the launching intent and starts one request. The reply is
 * parsed and its groups feed two parallel builds: one sidebar section per group, and a flat list
 * of letter rows each followed by that group's contacts for the adapter. Touching a sidebar letter
 * shows the floating label and scrolls that letter's position to the top of the list.
 */
package telmedex.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.telmedex.weibo.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telmedex.weibo.adapter.UserContactAdapter;
import telmedex.weibo.api.entity.ContactsData;
import telmedex.weibo.api.entity.UserContactObj;
import telmedex.weibo.api.entity.UserContactResponse;

public class UserContactsActivity extends BaseActivity implements EasyRecyclerViewSidebar.OnTouchSectionListener {

    private EasyRecyclerViewSidebar viewSidebar;
    private TextView tvFloatView;
    private RelativeLayout floatingRl;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private UserContactAdapter userContactAdapter;
    /**
     * Comes from the launching intent's "classId" extra and is sent as "realclassId";
     * getStringExtra yields null when the extra is absent.
     */
    private String classId;
    private ArrayList<UserContactObj> userInfos;
    private RelativeLayout flContent;
    private StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contacts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        flContent = (RelativeLayout) findViewById(R.id.rl_content);
        // The state overlay sits over the content container and switches between loading, empty,
        // retry and content as the request settles.
        stateView = StateView.inject(flContent);
        getSupportActionBar().setTitle("联系人");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_user_contact);
        viewSidebar = (EasyRecyclerViewSidebar) findViewById(R.id.section_sidebar);
        floatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);
        tvFloatView = (TextView) findViewById(R.id.section_floating_tv);
        // The sidebar shows this floating layout while a letter is touched; onTouchLetterSection
        // puts the letter into its text view.
        viewSidebar.setFloatView(floatingRl);
        classId = getIntent().getStringExtra("classId");
        viewSidebar.setOnTouchSectionListener(this);
        // Only the adapter's starting list; the parsed contacts arrive later through setNewData.
        userInfos = new ArrayList<>(20);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        userContactAdapter = new UserContactAdapter(userInfos);
        recyclerView.setAdapter(userContactAdapter);
        // Loading stays visible until one of the request's callbacks switches to another state.
        stateView.showLoading();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserContactObj contactObj = (UserContactObj) adapter.getItem(position);
                // Only rows whose item type is 2 can be picked; any other row type, such as the
                // letter rows from getContacts, ignores taps.
                if (contactObj.getItemType() == 2) {
                    Intent data = new Intent();
                    // The picked contact goes back under "userContact" with RESULT_OK, and
                    // finish() closes the list right away.
                    data.putExtra("userContact", contactObj);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        reqUserContacts("");
    }

    /**
     * Sends the contact request on the IO scheduler and maps the JSON reply to a screen state:
     * empty when the call succeeds with no groups, content when groups exist, retry when the
     * success flag is false or the stream errors.
     */
    private void reqUserContacts(String searchKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("realclassId", classId);
        params.put("userTypes", "12");
        params.put("key", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0084", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested response and its payload instead of plain maps.
                        Type type = new TypeToken<BaseHttpResponse<UserContactResponse>>() {
                        }.getType();
                        BaseHttpResponse<UserContactResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        UserContactResponse userContactResponse = httpResponse.getSvcCont();
                        if (userContactResponse.success()) {
                            if (userContactResponse.getData() == null || userContactResponse.getData().size() == 0) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                // Sections and rows are both built from the same group list in the
                                // same order, so the sidebar letters follow the list's grouping.
                                List<EasySection> sections = getSections(userContactResponse);
                                List<UserContactObj> contacts = getContacts(userContactResponse);
                                viewSidebar.setSections(sections);
                                userContactAdapter.setNewData(contacts);
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });

        // The disposable is handed to the base activity together with its other subscriptions.
        addSubscription(disposable);
    }

    /**
     * getSections only creates letter sections, so image-section touches have no work here.
     */
    @Override
    public void onTouchImageSection(int sectionIndex, EasyImageSection imageSection) {

    }

    @Override
    public void onTouchLetterSection(int sectionIndex, EasySection letterSection) {
        floatingRl.setVisibility(View.VISIBLE);
        tvFloatView.setVisibility(View.VISIBLE);
        final String letter = letterSection.letter;
        tvFloatView.setText(letter);
        // The adapter turns the letter into a list position, and the list is then scrolled to that
        // position.
        scrollToPosition(userContactAdapter.getPositionForSection(letter));
    }

    private void scrollToPosition(int position) {
        // An offset of 0 pins the item to the top edge, whereas a plain scrollToPosition only
        // brings it into view.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Builds one sidebar section per group, in reply order, using each group's first letter; two
     * groups with the same letter give two sections. The data must be non-null, which the caller
     * checks first.
     */
    public static List<EasySection> getSections(UserContactResponse contactResponse) {
        List<ContactsData> data = contactResponse.getData();
        ArrayList<EasySection> easySections = new ArrayList<>();
        for (ContactsData contactsData : data) {
            EasySection easySection = new EasySection(contactsData.getFirstLetter());
            easySections.add(easySection);
        }
        return easySections;
    }

    /**
     * Flattens the groups into adapter rows: each group adds a row built from 1 and its letter,
     * then all of its contacts. For groups A with two contacts and B with one, the result holds
     * five rows: A, a1, a2, B, b1.
     */
    public static List<UserContactObj> getContacts(UserContactResponse contactResponse) {
        List<ContactsData> data = contactResponse.getData();
        ArrayList<UserContactObj> contactObjs = new ArrayList<>();
        for (ContactsData contactsData : data) {
            contactObjs.add(new UserContactObj(1, contactsData.getFirstLetter()));
            contactObjs.addAll(contactsData.getUserInfos());
        }
        return contactObjs;
    }

}
