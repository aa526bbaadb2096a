/*
 * Shows the contacts of one class in a two-column grid and returns the tapped contact to the
 * caller. onCreate reads classId, binds an adapter over an empty list, shows the loading state and
 * sends the request. The response is checked: a failed answer or an error shows the retry view,
 * empty data shows the empty view, and otherwise getContacts flattens the letter groups into one
 * list that replaces the adapter's data. Tapping an item of type 2 puts it in the result intent
 * under "userContact" with RESULT_OK and closes the screen, which is the key
 * PadPublishWeiBoActivity reads.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telmedex.weibo.api.entity.ContactsData;
import telmedex.weibo.api.entity.UserContactObj;
import telmedex.weibo.api.entity.UserContactResponse;

public class PadUserContactsActivity extends BaseActivity implements EasyRecyclerViewSidebar.OnTouchSectionListener {

    private RecyclerView recyclerView;
    private RelativeLayout floatingRl;
    private TextView tvFloatView;
    private PadUserContactAdapter userContactAdapter;
    private ArrayList<UserContactObj> userInfos;
    private StaggeredGridLayoutManager layoutManager;

    private String classId;

    private RelativeLayout flContent;
    private StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_user_contacts);
        initHead();
        titletext.setText("互动交流@好友");
        flContent = (RelativeLayout) findViewById(R.id.rl_content);
        // StateView overlays the content container and switches between the loading, empty, retry
        // and content views.
        stateView = StateView.inject(flContent);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_user_contact);
        floatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);
        tvFloatView = (TextView) findViewById(R.id.section_floating_tv);

        classId = getIntent().getStringExtra("classId");

        // The list starts empty and stays so until setNewData replaces it with the loaded
        // contacts.
        userInfos = new ArrayList<>(20);
        // Two columns laid out vertically; scrollToPosition relies on this manager to place an
        // item at the top.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        userContactAdapter = new PadUserContactAdapter(userInfos);
        recyclerView.setAdapter(userContactAdapter);
        stateView.showLoading();

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserContactObj contactObj = (UserContactObj) adapter.getItem(position);
                // Only items of type 2 are returned, so taps on any other type do nothing.
                if (contactObj.getItemType() == 2) {
                    //返回数据
                    Intent data = new Intent();
                    data.putExtra("userContact", contactObj);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        reqUserContacts("");

    }


    private void reqUserContacts(String searchKey) {

        //发送内容到服务器
        Map<String, Object> params = new HashMap<>();
        // The class id from the launch intent is sent under "realclassId".
        params.put("realclassId", classId);
        params.put("userTypes", "12");
        params.put("key", "");

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0084", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<UserContactResponse>>() {
                        }.getType();
                        BaseHttpResponse<UserContactResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // If parsing yields null, the resulting exception is routed by RxJava to
                        // the error consumer below, which shows the retry view.
                        UserContactResponse userContactResponse = httpResponse.getSvcCont();
                        if (userContactResponse.success()) {
                            // Null data is treated the same as an empty list, so getSections and
                            // getContacts below always get a non-null list.
                            if (userContactResponse.getData() == null || userContactResponse.getData().size() == 0) {
                                stateView.showEmpty();
                            } else {
                                //展示内容
                                stateView.showContent();
                                List<EasySection> sections = getSections(userContactResponse);
                                List<UserContactObj> contacts = getContacts(userContactResponse);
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
                })
        ;
        addSubscription(disposable);
    }


    @Override
    public void onTouchImageSection(int section, EasyImageSection imageSection) {

    }

    @Override
    public void onTouchLetterSection(int section, EasySection letterSection) {

    }

    private void scrollToPosition(int position) {
        // An offset of 0 aligns the item's top edge with the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 从联系人数据中取出首字母分组
     */
    public static List<EasySection> getSections(UserContactResponse contactResponse) {
        // Produces one section per group, in response order, labelled with that group's first
        // letter; two groups with the same letter give two sections.
        List<ContactsData> data = contactResponse.getData();
        ArrayList<EasySection> easySections = new ArrayList<EasySection>();
        for (ContactsData contactsData : data) {
            EasySection easySection = new EasySection(contactsData.getFirstLetter());
            easySections.add(easySection);
        }
        return easySections;
    }

    public static List<UserContactObj> getContacts(UserContactResponse contactResponse) {

        // Joins every group's users in response order. For example, groups A:[Ann, Amy] and
        // B:[Bob] give [Ann, Amy, Bob].
        List<ContactsData> data = contactResponse.getData();
        ArrayList<UserContactObj> contactObjs = new ArrayList<>();
        for (ContactsData contactsData : data) {
            contactObjs.addAll(contactsData.getUserInfos());
        }

        return contactObjs;
    }
}
