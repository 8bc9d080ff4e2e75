/*
 * Plain holder for one user's profile, with every field a public string and no checks.
 */
package com.brivitec.data.model;

public class UserInfoModel {
    public String mId;
    public String mUserName;
    public String mUserSex;
    public String mUserAge;
    public String mUserHigh;
    public String mUserKg;
    public String mUserPhone;
    public String mUserAddr;
}
