/*
 * Holds one measurement record as string fields behind getters and setters. The test fills
 * phonenumber, mminspo2 and mpulse, passes the object to UploadInfo.postDataInfo, and expects the
 * JSON the server stores to use the keys mminspo2 and mpulse.
 */
package com.brivitec.upload;

public class PostDataModel {
    private String id, phonenumber, mhighspo2, mminspo2, mpulse, mdatetime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPhonenumber() { return phonenumber; }
    public void setPhonenumber(String phonenumber) { this.phonenumber = phonenumber; }
    public String getMhighspo2() { return mhighspo2; }
    public void setMhighspo2(String mhighspo2) { this.mhighspo2 = mhighspo2; }
    public String getMminspo2() { return mminspo2; }
    public void setMminspo2(String mminspo2) { this.mminspo2 = mminspo2; }
    public String getMpulse() { return mpulse; }
    public void setMpulse(String mpulse) { this.mpulse = mpulse; }
    public String getMdatetime() { return mdatetime; }
    public void setMdatetime(String mdatetime) { this.mdatetime = mdatetime; }
}
