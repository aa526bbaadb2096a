/*
 * Builds one page of a 4-column grid of students taken from a UserInfo list passed in the fragment
 * arguments. When the list is missing or empty, an empty-state message covers the grid.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.model.entity.UserInfo;
import com.library.widget.StateView;

import java.util.ArrayList;

/**
 * 选择某一选项的学生（头像+姓名的网格），TabLayoutActivity 每个选项一页
 */
public class FragmentGridStudent extends BaseFragment {

    /**
     * Bundle key under which getInstance stores the student list and onCreateView reads it back.
     */
    private static final String KEY_USERS = "users";

    /**
     * Create instances through this factory so the list sits in the arguments Bundle, where
     * onCreateView looks for it.
     */
    public static FragmentGridStudent getInstance(ArrayList<UserInfo> users) {
        FragmentGridStudent fragment = new FragmentGridStudent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_USERS, users);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // With no arguments or no stored list, the page falls back to an empty list, so the
        // adapter always gets a non-null list.
        ArrayList<UserInfo> users = getArguments() == null ? null : getArguments().<UserInfo>getParcelableArrayList(KEY_USERS);
        if (users == null) {
            users = new ArrayList<>();
        }
        // Four columns per row, so 9 students fill rows of 4, 4 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new GridStudentAdapter(users));
        // The adapter is still attached when the list is empty. StateView only lays the message
        // over the RelativeLayout with id relative_layout.
        if (users.isEmpty()) {
            StateView.inject((RelativeLayout) view.findViewById(R.id.relative_layout)).showEmpty("没有学生选择该项");
        }
        return view;
    }
}
