/*
 * Runs UploadInfo's four calls under Robolectric against an in-memory BpnsServer on port 8686.
 * Each test checks what the server kept and what was printed to standard output. Standard output
 * is captured for each test, and the helpers poll it, idling the main looper between checks, until
 * an expected whole line appears. postUser creates the user with id 1 and then clears the captured
 * output, so later waits can't match its 200. Two cases together expect putUserInfo to succeed
 * only after getUserInfo has run on the same UploadInfo.
 */
package com.brivitec.upload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import bpnsweb.BpnsServer;
import com.brivitec.data.model.UserInfoModel;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.io.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UploadInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UploadInfo upload = new UploadInfo();
    /**
     * Collects everything printed while a test runs; the autoflushing stream set in start makes
     * each println visible to the polls at once.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private BpnsServer server;

    @Before
    public void start() throws IOException {
        // JUnit builds a fresh instance and server for each test, so the store starts empty and
        // the first posted user gets id 1.
        server = new BpnsServer(8686);
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void stop() {
        System.setOut(stdout);
        server.stop();
    }

    /**
     * Checks up to 500 times, 20 ms apart, for about ten seconds in all. Each pass idles the
     * Robolectric main looper so callbacks posted to the main thread can run. On timeout, the
     * assertion message shows all captured output.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(out.toString(), done.getAsBoolean());
    }

    private void awaitLine(String line) throws InterruptedException {
        // Matches only a whole line. The leading newline lets the first line match, and the
        // trailing one stops "200" from matching "2000". The server's own lines start with
        // "bpnsweb:", so they never equal a bare status.
        await(() -> ("\n" + out).contains("\n" + line + "\n"));
    }

    private UserInfoModel user(String name) {
        UserInfoModel um = new UserInfoModel();
        um.mUserName = name;
        um.mUserSex = "F";
        // Age, height and weight all share "30", which is why the expected toString line shows
        // age=30, height=30, weight=30.
        um.mUserAge = um.mUserHigh = um.mUserKg = "30";
        um.mUserPhone = "138";
        um.mUserAddr = "H1";
        return um;
    }

    private JSONObject postUser() throws Exception {
        upload.postUserInfo(context, user("lily"));
        awaitLine("200");
        // Cleared so that a later awaitLine("200") waits for the next call's status rather than
        // this one's.
        out.reset();
        return server.users.get("1");
    }

    @Test
    public void postUserInfoKeepsTheUser() throws Exception {
        JSONObject kept = postUser();
        assertEquals("lily", kept.getString("username"));
        assertEquals("H1", kept.getString("hospitaluid"));
    }

    @Test
    public void postDataInfoKeepsTheRecord() throws Exception {
        PostDataModel pdm = new PostDataModel();
        pdm.setPhonenumber("138");
        pdm.setMminspo2("94");
        pdm.setMpulse("72");
        upload.postDataInfo(context, pdm);
        awaitLine("200");
        JSONObject kept = server.records.get(0);
        assertEquals("94", kept.getString("mminspo2"));
        assertEquals("72", kept.getString("mpulse"));
    }

    @Test
    public void getUserInfoPrintsTheKeptUser() throws Exception {
        postUser();
        upload.getUserInfo(context, user("lily"));
        awaitLine("PostUserInfoModel{id=1, username=lily, password=, realname=, gender=F, age=30,"
                + " height=30, weight=30, phonenumber=138, hospitaluid=H1}");
    }

    @Test
    public void putUserInfoAfterGetUserInfoChangesThatUser() throws Exception {
        // Runs the earlier test's steps on this instance's UploadInfo, which then has fetched user
        // 1 before the PUT.
        getUserInfoPrintsTheKeptUser();
        upload.putUserInfo(context, user("lucy"));
        awaitLine("200");
        assertEquals("lucy", server.users.get("1").getString("username"));
        // A single entry shows the PUT replaced user 1 rather than adding a second user.
        assertEquals(1, server.users.size());
    }

    @Test
    public void getUserInfoForAnUnknownPhonePrintsNothing() throws Exception {
        UserInfoModel stranger = user("lily");
        // No stored user has phone 139, so the server finds no match and answers 404 with {}.
        stranger.mUserPhone = "139";
        upload.getUserInfo(context, stranger);
        // With no success line to wait for, this waits instead for an onFailure entry logged under
        // the JsonHttpRH tag.
        await(() -> ShadowLog.getLogsForTag("JsonHttpRH").stream().anyMatch(l -> l.msg.startsWith("onFailure")));
        assertFalse(out.toString().contains("PostUserInfoModel"));
    }

    @Test
    public void putUserInfoWithNoIdPrints404AndChangesNothing() throws Exception {
        postUser();
        // With no getUserInfo beforehand on this UploadInfo, the test expects a 404 here and user
        // 1 left unchanged.
        upload.putUserInfo(context, user("lucy"));
        awaitLine("404");
        assertEquals("lily", server.users.get("1").getString("username"));
    }
}
