/*
 * Sends user profiles and measurement records as JSON to a fixed HTTP service and fetches a
 * profile back by phone number, using asynchronous client calls whose results are only printed.
 * postUserInfo creates a profile with POST, putUserInfo updates one with PUT, postDataInfo posts a
 * measurement record and getUserInfo reads a profile with GET. The field tm links two of them:
 * getUserInfo's success callback replaces it, and putUserInfo reads its id. A PUT therefore
 * carries the server's id only if an earlier getUserInfo response has already arrived; otherwise
 * it uses the id of the initially constructed model.
 */
package com.brivitec.upload;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brivitec.data.model.UserInfoModel;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadInfo {
    private String tempid = null;
    /**
     * Holds the last profile parsed by getUserInfo; it is written on the client's callback and
     * read by putUserInfo, with no ordering enforced between them.
     */
    private PostUserInfoModel tm = new PostUserInfoModel();
    /**
     * Builds the body from the model's fields, sending password and realname as empty strings,
     * then posts it and returns before any response arrives.
     */
    public   void postUserInfo(Context context ,UserInfoModel um){
        String postUserInfo = "http://www.server.example:8686/bpnsweb/userinfo/";
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("id", um.mId);
            jsonObj.put("username", um.mUserName);
            jsonObj.put("password", "");
            jsonObj.put("realname", "");
            jsonObj.put("gender", um.mUserSex);
            jsonObj.put("age", um.mUserAge);
            jsonObj.put("height",um.mUserHigh );
            jsonObj.put("weight", um.mUserKg);
            jsonObj.put("phonenumber", um.mUserPhone);
            jsonObj.put("hospitaluid", um.mUserAddr);
            // The UTF-8 charset keeps non-ASCII names intact on the wire, while the JSON content
            // type is passed separately to post.
            StringEntity stringEntity = new StringEntity(jsonObj.toString(), "utf-8");
            client.post(context, postUserInfo, stringEntity, "application/json", new AsyncHttpResponseHandler() {  //回调函数
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    System.out.println(statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    System.out.println(statusCode);
                }
            });
        } catch (Exception e) {
            // Only errors raised while building the body land here; network and HTTP failures
            // arrive later in onFailure.
            System.out.println(e);
        }
    }
    /**
     * Takes id, phone number, SpO2 and pulse values and the timestamp from pdm, but always sends
     * mmcpulse and mpjspo2 as the constant "1".
     */
    public   void postDataInfo(Context context ,PostDataModel pdm){
        String postDataInfo = "http://www.server.example:8686/bpnsweb/userdata/";
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("id", pdm.getId());
            jsonObj.put("phonenumber", pdm.getPhonenumber());
            jsonObj.put("mhighspo2", pdm.getMhighspo2());
            jsonObj.put("mminspo2", pdm.getMminspo2());
            jsonObj.put("mpulse", pdm.getMpulse());
            jsonObj.put("mmcpulse","1");
            jsonObj.put("mpjspo2", "1");
            jsonObj.put("mdatetime",pdm.getMdatetime() );

            StringEntity stringEntity = new StringEntity(jsonObj.toString(), "utf-8");
            client.post(context, postDataInfo, stringEntity, "application/json",  new AsyncHttpResponseHandler() {  //回调函数
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    System.out.println(statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    System.out.println(statusCode);
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    /**
     * Appends the phone number to the path unencoded, so characters such as '/' or spaces change
     * the request URL; the context argument is not used.
     */
    public   void getUserInfo(Context context ,UserInfoModel um){
        String getUserInfoUrl = "http://www.server.example:8686/bpnsweb/userinfobyphone/"+um.mUserPhone;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(getUserInfoUrl, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Any other success status, such as 201, leaves tm unchanged.
                if(statusCode==200){
                    PostUserInfoModel tempUserInfoModel = new PostUserInfoModel();
                    try {
                        // getString throws JSONException if a key is missing, which skips the rest
                        // of this block.
                        tempUserInfoModel.setId(response.getString("id")); //id
                        tempUserInfoModel.setUsername(response.getString("username"));
                        tempUserInfoModel.setPassword(response.getString("password"));
                        tempUserInfoModel.setRealname(response.getString("realname"));
                        tempUserInfoModel.setGender(response.getString("gender"));
                        tempUserInfoModel.setAge(response.getString("age"));
                        tempUserInfoModel.setHeight(response.getString("height"));
                        tempUserInfoModel.setWeight(response.getString("weight"));
                        tempUserInfoModel.setPhonenumber(response.getString("phonenumber"));
                        tempUserInfoModel.setHospitaluid(response.getString("hospitaluid"));
                        System.out.println(tempUserInfoModel);
                        // Reached only after all ten fields parse, so tm never holds a half-filled
                        // profile.
                        tm = tempUserInfoModel;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the same body as postUserInfo but with PUT, and takes the id from tm instead of um.
     */
    public   void putUserInfo(Context context ,UserInfoModel um){
        String putUserInfoUrl = "http://www.server.example:8686/bpnsweb/userinfo/";
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            JSONObject jsonObj = new JSONObject();
            // For example, if getUserInfo earlier parsed id "42", this body carries "42" whatever
            // um.mId holds.
            jsonObj.put("id", tm.getId());
            jsonObj.put("username", um.mUserName);
            jsonObj.put("password", "");
            jsonObj.put("realname", "");
            jsonObj.put("gender", um.mUserSex);
            jsonObj.put("age", um.mUserAge);
            jsonObj.put("height",um.mUserHigh );
            jsonObj.put("weight", um.mUserKg);
            jsonObj.put("phonenumber", um.mUserPhone);
            jsonObj.put("hospitaluid", um.mUserAddr);

            StringEntity stringEntity = new StringEntity(jsonObj.toString(), "utf-8");
            client.put(context, putUserInfoUrl, stringEntity, "application/json", new AsyncHttpResponseHandler() {  //回调函数
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    System.out.println(statusCode);
                }


                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    System.out.println(statusCode);
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }



}
