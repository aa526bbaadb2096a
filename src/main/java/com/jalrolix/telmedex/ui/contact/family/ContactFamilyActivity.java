/*
 * Shows a paged, pull-to-refresh list of contacts fetched through ApiNew. onCreate binds the
 * views, wires the refresh helper and the adapter, then loads page 1. Pull-down resets to page 1
 * and reloads, while pull-up advances the page and appends. Each response is merged into
 * contactObjList, which setupListData copies into arrayList, the list the adapter reads, with
 * head-teacher entries moved to the front. After each load the helper's mode is switched to allow
 * or block pulling up for more.
 */
package com.jalrolix.telmedex.ui.contact.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.widget.ptr.IPTRRecyclerListener;
import com.jalrolix.telmedex.support.widget.ptr.TFPTRRecyclerViewHelper;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ContactObj;
import com.library.model.response.ClassTeacherContactResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ContactFamilyActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rc_contact_family)
    RecyclerView rcContactFamily;
    @Bind(R.id.swl_family_contact)
    SwipeRefreshLayout swlFamilyContact;
    @Bind(R.id.activity_contact_family)
    CoordinatorLayout activityContactFamily;
    ArrayList<ContactObj> contactObjArrayList;

    /**
     * Shared by reference with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter always reads the current rows.
     */
    ArrayList<ContactObj> arrayList;
    private TFPTRRecyclerViewHelper tftrrViewHelper;
    private ContactFamilyAdapter contactFamilyAdapter;
    private IPTRRecyclerListener iptrrListener;

    private static final int PAGE_SIZE=20;
    /**
     * One-based page number sent with each request.
     */
    private int currentPage=1;
    /**
     * All contacts loaded so far across pages, in the order the server returned them.
     */
    ArrayList<ContactObj> contactObjList=new ArrayList<>(PAGE_SIZE);


    public static void start(Context context) {
        Intent starter = new Intent(context, ContactFamilyActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_family);
        // Binding must come before setupToolbar and setupRefreshListener, which use the bound
        // views. The request is issued last because its callback uses the helper and the adapter
        // created just above.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        contactObjArrayList=new ArrayList<>();
        arrayList = new ArrayList<ContactObj>();
        setupRefreshListener();
        setupView();
        reqContactList(true);
    }

    private void setupRefreshListener() {
        iptrrListener = new IPTRRecyclerListener() {

            @Override
            public void onTFPullDownToRefresh(View view) {
                currentPage=1;
                reqContactList(true);
            }

            @Override
            public void onTFPullUpToRefresh(View view) {
                // The page is advanced before the request, and the false flag makes the result
                // append to what is already loaded.
                currentPage++;
                reqContactList(false);
            }

            @Override
            public void onScrollUp(int first) {

            }

            @Override
            public void onScrollDown(int last) {

            }
        };

        // Starts in BOTH mode, allowing pull-down and pull-up until the first response decides
        // otherwise.
        tftrrViewHelper = new TFPTRRecyclerViewHelper(this, rcContactFamily, swlFamilyContact)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(iptrrListener);
    }
    /**
     * 请求获取联系人
     */
    private void reqContactList(final boolean isfresh) {
        showProgress();
        // The arguments after the page and size are fixed values. The response reaches the first
        // consumer as a raw JSON string, which is parsed below.
        Disposable disposable = ApiNew.getContactsList(null,currentPage,PAGE_SIZE, "270707", 4, 5)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        tftrrViewHelper.finishTFPTRRefresh();
                        ClassTeacherContactResponse classTeacherContactResponse = GsonUtils.jsonTobean(s, ClassTeacherContactResponse.class);

                        List<ContactObj>items=classTeacherContactResponse.getData().getList();
                        // A refresh drops all earlier pages so that page 1 replaces the list; a
                        // load-more keeps them and appends.
                        if(isfresh)
                            contactObjList.clear();
                        contactObjList.addAll(items);
                        // The check uses the total loaded, not the size of the last page. A first
                        // page of 12 gives 12 < 20 and leaves only pull-down, while 20 items keep
                        // pull-up enabled.
                        if(contactObjList.size()<PAGE_SIZE){
                            tftrrViewHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                        }else{
                            tftrrViewHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                        }
                        setupListData(contactObjList);
                        // With nothing to show, the server's errorInfo text is shown as a toast.
                        if (contactObjList.size() == 0) {
                            Toast.makeText(ContactFamilyActivity.this, classTeacherContactResponse.errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure also stops the progress and refresh indicators before showing
                        // the error message.
                        dismissProgress();
                        tftrrViewHelper.finishTFPTRRefresh();
                        showToast(throwable.getMessage());
                    }
                });
        addSubscription(disposable);
    }

    private void setupListData(List<ContactObj> contactObjList) {
        arrayList.clear();
        for (int i = 0; i < contactObjList.size(); i++) {
            // Entries whose flag is the string "1" are inserted at index 0, so they lead the list.
            // For [A, B(1), C] the result is [B, A, C]; with two flagged entries, the later one
            // ends up first.
            if (contactObjList.get(i).getIsHeaderTeacher().equals("1")) {
                arrayList.add(0, contactObjList.get(i));
            } else {
                arrayList.add(contactObjList.get(i));
            }
        }
        // A full data-set notification is needed because arrayList was changed in place.
        contactFamilyAdapter.notifyDataSetChanged();
    }



    private void setupView() {
        rcContactFamily.setLayoutManager(new LinearLayoutManager(this));
        contactFamilyAdapter=new ContactFamilyAdapter(this, arrayList);
        rcContactFamily.setAdapter(contactFamilyAdapter);

    }
}
