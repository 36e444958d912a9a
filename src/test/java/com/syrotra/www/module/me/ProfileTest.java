/*
 * Tests of the profile screen reached from the Me tab: changing the avatar from the album and from
 * the camera, and changing the nickname. Each test seeds a user in the stub server, opens
 * PersonActivity through MeTest.meTab, and answers the pickers with a generated picture. It then
 * checks the server user, the cached user info and the shown text.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;

public class ProfileTest extends AppTestBase {

    /** A real picture file, as the gallery would hand over. */
    static Uri picture() throws IOException {
        // Writes a blank 1600×1200 RGB PNG into the app's cache dir, so the screen reads a real
        // image file through the returned file URI.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the picker the screen started (album 188 or camera 909) with a picture. */
    static void pick(Activity activity, String action, int request) throws IOException {
        // Takes the result-expecting intent the screen started, checks its action and request
        // code, then delivers RESULT_OK with the picture's URI as data.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(request, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picture()));
    }

    @Test
    public void avatarFromAlbumIsUploadedAndShown() throws IOException {
        State.User u = server.state.login("13905200001");
        MainActivity main = MeTest.meTab(u.phone);
        waitFor(() -> shows(main, u.nickname));
        click(main, R.id.ll_person);
        PersonActivity person = next(PersonActivity.class);
        String before = u.avatar;

        click(person, R.id.ll_header);
        MeTest.dialog(R.id.tv_photo).findViewById(R.id.tv_photo).performClick();
        pick(person, Intent.ACTION_GET_CONTENT, 188);
        // Waits until the server avatar has changed and the locally cached user info holds the
        // same URL.
        waitFor(() -> !u.avatar.equals(before) && u.avatar.equals(WrapperApplication.getInfoVo().avatar));
        // The regex drops everything up to /uploads/ and from the first dot on, leaving the upload
        // key, e.g. host/uploads/ab12.jpg gives ab12.
        State.Upload up = server.state.uploads.get(u.avatar.replaceAll(".*/uploads/|\\..*", ""));
        // The stored upload is named .jpg and is not empty, although the picked file was a PNG.
        assertTrue(up.name.endsWith(".jpg") && up.bytes.length > 0);

        String album = u.avatar;
        click(person, R.id.ll_header);
        MeTest.dialog(R.id.tv_camera).findViewById(R.id.tv_camera).performClick();
        pick(person, MediaStore.ACTION_IMAGE_CAPTURE, 909);
        // The camera path must produce yet another avatar, distinct from the one the album set.
        waitFor(() -> !u.avatar.equals(album) && u.avatar.equals(WrapperApplication.getInfoVo().avatar));
    }

    @Test
    public void nicknameChangeShowsOnProfileAndDashboard() {
        State.User u = server.state.login("13905200011");
        MainActivity main = MeTest.meTab(u.phone);
        waitFor(() -> shows(main, u.nickname));
        click(main, R.id.ll_person);
        PersonActivity person = next(PersonActivity.class);
        click(person, R.id.ll_nick);
        ChangeNickActivity change = next(ChangeNickActivity.class);
        EditText nick = change.findViewById(R.id.et_nick);
        assertEquals(u.nickname, nick.getText().toString());

        click(change, R.id.iv_clear);
        // Saving with the field cleared is refused with a toast.
        click(change, R.id.tv_title_right);
        assertEquals("请输入昵称", toast());

        nick.setText("带货小能手");
        click(change, R.id.tv_title_right);
        // A valid name saves and finishes the screen; the server user, the profile row and the
        // dashboard all then show it.
        waitFor(change::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("带货小能手", u.nickname);
        waitFor(() -> text(person, R.id.tv_nick).equals("带货小能手") && shows(main, "带货小能手"));
    }
}
