/*
 * Builds one teacher UserObj and stores it in FastData in two ways: as JSON through putUserObj and
 * field by field through putUserInfo. It then reads each getter back. Passing null to putUserInfo
 * is the logout path; afterwards the id and password read as "" and the user type and org id as
 * -1. A separate test follows the remembered-accounts list through putAccounts, getPsw and
 * delAccounts.
 */
package com.library.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in teacher as the login keeps him (FastData over Remember's SharedPreferences):
 * stored, read back, cleared on logout; the remembered accounts list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastDataTest {

    /**
     * Two classes are given. Class 101 names this teacher's own id, 1001, as its head teacher, and
     * class 102 names 2002. This is what makes 101 his only head-teacher class.
     */
    private static UserObj teacher(SubjectObj teachSubject) {
        UserObj user = new UserObj();
        user.setUserId("1001");
        user.setUserName("teacher01");
        user.setPassword("abc123");
        user.setTrueName("王老师");
        user.setUserType(4);
        user.setOrgId(9);
        user.setTeachSubject(teachSubject);
        user.setClasses(Arrays.asList(new ClassObj(101, "七年级(1)班", "1001"), new ClassObj(102, "七年级(2)班", "2002")));
        return user;
    }

    @Test
    public void storesTheSignedInTeacherAndClearsHimOnLogout() {
        UserObj user = teacher(new SubjectObj("2", "数学"));
        FastData.putUserObj(GsonUtils.beanToJson(user));
        FastData.putUserInfo(user);

        assertEquals("1001", FastData.getUserId());
        assertEquals(4, FastData.getUserType());
        assertEquals(9, FastData.getOrgId());
        assertEquals("teacher01", FastData.getUserAccount());
        assertEquals("abc123", FastData.getUserPassword());
        assertEquals("数学", FastData.getTeacherSubjectObj().getSubjectName());
        // head teacher of class 101 only
        assertEquals("101", FastData.getHeaderClassId());
        assertEquals(1, FastData.getHeaderClasses().size());
        // getClassByClassId finds a class by its id from the stored list, including a class he
        // does not lead.
        assertEquals("七年级(2)班", FastData.getClassByClassId("102").getClassName());

        FastData.putUserInfo(null);
        assertEquals("", FastData.getUserId());
        assertEquals("", FastData.getUserPassword());
        assertEquals(-1, FastData.getUserType());
        assertEquals(-1, FastData.getOrgId());
    }

    @Test
    public void teacherWithoutSubjectHasNoSubjectObject() {
        // teachSubject is null here, and only putUserInfo is called.
        FastData.putUserInfo(teacher(null));
        // stored as the JSON string "" which does not parse as a subject
        assertNull(FastData.getTeacherSubjectObj());
    }

    @Test
    public void remembersAccountsMostRecentLast() {
        // Trace: teacher01, then teacher02, then teacher01 again. The repeat moves teacher01 to
        // the end and replaces its password, giving [teacher02, teacher01] with "xyz789". An empty
        // password is still stored as an account.
        FastData.putAccounts("teacher01", "abc123");
        FastData.putAccounts("teacher02", "");
        FastData.putAccounts("teacher01", "xyz789");
        assertEquals(Arrays.asList("teacher02", "teacher01"), FastData.getAccounts());
        assertEquals("xyz789", FastData.getPsw("teacher01"));

        FastData.delAccounts("teacher02");
        assertEquals(Arrays.asList("teacher01"), FastData.getAccounts());
        // Once an account is deleted, getPsw returns "" rather than null for it.
        assertEquals("", FastData.getPsw("teacher02"));
    }
}
