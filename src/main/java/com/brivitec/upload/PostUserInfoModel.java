/*
 * Carries a user's account and profile as strings. Only id can be read back; the other fields come
 * out only through toString. UploadInfo.getUserInfo prints an instance of this class, and the
 * test's expected line fixes the exact order, spelling and spacing that toString produces.
 */
package com.brivitec.upload;

public class PostUserInfoModel {
    private String id, username, password, realname, gender, age, height, weight, phonenumber, hospitaluid;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
    public void setRealname(String realname) { this.realname = realname; }
    public void setGender(String gender) { this.gender = gender; }
    public void setAge(String age) { this.age = age; }
    public void setHeight(String height) { this.height = height; }
    public void setWeight(String weight) { this.weight = weight; }
    public void setPhonenumber(String phonenumber) { this.phonenumber = phonenumber; }
    public void setHospitaluid(String hospitaluid) { this.hospitaluid = hospitaluid; }

    @Override
    public String toString() {
        // Plain concatenation writes an unset field as null and an empty one as nothing, so
        // password= in the test's expected line means that field held an empty string, not null.
        return "PostUserInfoModel{id=" + id + ", username=" + username + ", password=" + password
                + ", realname=" + realname + ", gender=" + gender + ", age=" + age + ", height=" + height
                + ", weight=" + weight + ", phonenumber=" + phonenumber + ", hospitaluid=" + hospitaluid + "}";
    }
}
