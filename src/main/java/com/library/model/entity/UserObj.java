/*
 * Models a user record that is read as a response (it extends BaseResponse) and can also write a
 * small part of itself into a local table. Plain fields with getters and setters hold profile,
 * class, subject and organisation data. The nested Builder collects only the user id and user name
 * into ContentValues, keyed by the USER_ID and USER_NAME column constants, for the table named by
 * TABLE. getTeachSubjectString turns a subject into JSON through GsonUtils, and toString prints
 * most fields on one line for logging.
 */
package com.library.model.entity;

import android.content.ContentValues;

import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;

import java.util.List;

public class UserObj extends BaseResponse {
	/**
	 * Name of the local table whose rows Builder prepares; Builder uses the two column keys below
	 * as its ContentValues keys.
	 */
	public static final String TABLE = "user_table";

	/**
	 * Key used by Builder.userId; renaming it changes the column key of every row written through
	 * Builder.
	 */
	public static final String USER_ID = "userId";
	public static final String USER_NAME = "userName";

	/**
	 * Fluent collector of column values for one row. Each setter puts its value under a fixed key
	 * and returns the same builder, so calls chain. Setting the same key twice keeps only the last
	 * value, because ContentValues replaces an existing key.
	 */
	public static final class Builder {
		/**
		 * Created once per builder and never replaced, so every build() on the same builder hands
		 * out this one instance.
		 */
		private final ContentValues values = new ContentValues();

		/**
		 * A null id is stored as a null value under USER_ID rather than being skipped.
		 */
		public Builder userId(String userId) {
			values.put(USER_ID, userId);
			return this;
		}

		public Builder userName(String userName) {
			values.put(USER_NAME, userName);
			return this;
		}



		/**
		 * Returns the live ContentValues rather than a copy, so setter calls made after build()
		 * also change values already handed out. A builder on which no setter was called yields an
		 * empty ContentValues.
		 */
		public ContentValues build() {
			return values;
		}
	}

	private String address;
	private String bagExpiredDate;
	private String teacherCertification;
	private String briefIntroduce;


	public String getAhEduUserName() {
		return ahEduUserName;
	}

	public void setAhEduUserName(String ahEduUserName) {
		this.ahEduUserName = ahEduUserName;
	}

	private String ahEduUserName;
	private String childId;
	/**
	 * Null until set, like every object field here; the int fields default to 0.
	 */
	private List<ClassObj> classes;
	private String email;
	private String grade;
	private String gradeSubject;
	private String headPicture;
	private String isHideTrueName;
	private String lastLoginTime;
	private String mobileFlag;
	private String nickName;
	private int orgId;
	private String orgName;
	private String password;
	private String phonenumber;
	private String realClassId;//真实班级id
	private String realClassName;
	private String serialState;
	private String serviceFlag;
	private String sex;
	private String subject;
	private List<SubjectObj> subjects;
	private SubjectObj teachSubject;  // 我教的学科
	private int teacherState;
	private String tel;
	private String trueName;
	private String userId;
	private String userName;
	private int userType;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBagExpiredDate() {
		return bagExpiredDate;
	}

	public void setBagExpiredDate(String bagExpiredDate) {
		this.bagExpiredDate = bagExpiredDate;
	}

	public String getTeacherCertification() {
		return teacherCertification;
	}

	public void setTeacherCertification(String teacherCertification) {
		this.teacherCertification = teacherCertification;
	}

	public String getBriefIntroduce() {
		return briefIntroduce;
	}

	public void setBriefIntroduce(String briefIntroduce) {
		this.briefIntroduce = briefIntroduce;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public List<ClassObj> getClasses() {
		return classes;
	}

	public void setClasses(List<ClassObj> classes) {
		this.classes = classes;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGradeSubject() {
		return gradeSubject;
	}

	public void setGradeSubject(String gradeSubject) {
		this.gradeSubject = gradeSubject;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public String getIsHideTrueName() {
		return isHideTrueName;
	}

	public void setIsHideTrueName(String isHideTrueName) {
		this.isHideTrueName = isHideTrueName;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getMobileFlag() {
		return mobileFlag;
	}

	public void setMobileFlag(String mobileFlag) {
		this.mobileFlag = mobileFlag;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getRealClassId() {
		return realClassId;
	}

	public void setRealClassId(String realClassId) {
		this.realClassId = realClassId;
	}

	public String getRealClassName() {
		return realClassName;
	}

	public void setRealClassName(String realClassName) {
		this.realClassName = realClassName;
	}

	public String getSerialState() {
		return serialState;
	}

	public void setSerialState(String serialState) {
		this.serialState = serialState;
	}

	public String getServiceFlag() {
		return serviceFlag;
	}

	public void setServiceFlag(String serviceFlag) {
		this.serviceFlag = serviceFlag;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public List<SubjectObj> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<SubjectObj> subjects) {
		this.subjects = subjects;
	}

	public SubjectObj getTeachSubject() {
		return teachSubject;
	}

	public void setTeachSubject(SubjectObj teachSubject) {
		this.teachSubject = teachSubject;
	}

	public int getTeacherState() {
		return teacherState;
	}

	public void setTeacherState(int teacherState) {
		this.teacherState = teacherState;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * Serialises the subject passed in, not the teachSubject field, so callers pass the field to
	 * get its JSON. A null argument is replaced by an empty string, so beanToJson is never handed
	 * null.
	 */
	public String getTeachSubjectString(SubjectObj teachSubject) {
		return GsonUtils.beanToJson(null == teachSubject ? "" : teachSubject);
	}

	/**
	 * Prints the fields in a fixed order for logging; email and ahEduUserName are not included,
	 * and list and subject fields print through their own toString.
	 */
	@Override
	public String toString() {
		return "UserObj{" +
				"address='" + address + '\'' +
				", bagExpiredDate='" + bagExpiredDate + '\'' +
				", briefIntroduce='" + briefIntroduce + '\'' +
				", childId='" + childId + '\'' +
				", classes=" + classes +
				", grade='" + grade + '\'' +
				", gradeSubject='" + gradeSubject + '\'' +
				", headPicture='" + headPicture + '\'' +
				", isHideTrueName='" + isHideTrueName + '\'' +
				", lastLoginTime='" + lastLoginTime + '\'' +
				", mobileFlag='" + mobileFlag + '\'' +
				", nickName='" + nickName + '\'' +
				", orgId=" + orgId +
				", orgName='" + orgName + '\'' +
				", password='" + password + '\'' +
				", phonenumber='" + phonenumber + '\'' +
				", realClassId=" + realClassId +
				", realClassName='" + realClassName + '\'' +
				", serialState='" + serialState + '\'' +
				", serviceFlag='" + serviceFlag + '\'' +
				", sex='" + sex + '\'' +
				", subject='" + subject + '\'' +
				", subjects=" + subjects +
				", teachSubject=" + teachSubject +
				", teacherCertification='" + teacherCertification + '\'' +
				", teacherState=" + teacherState +
				", tel='" + tel + '\'' +
				", trueName='" + trueName + '\'' +
				", userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", userType=" + userType +
				'}';
	}
}
