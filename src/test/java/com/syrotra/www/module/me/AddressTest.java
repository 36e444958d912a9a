/*
 * Robolectric tests of the address book, the new or edit address form with its region picker, and
 * feedback with a picture, all checked against the stub server's state. The book starts the form
 * for a result. form() runs that form from the recorded intent, and finishForm() hands the form's
 * result back to the book with receiveResult, after which the book's list is expected to update.
 * pickRegion() walks the picker's levels, and clickRow() taps a list row by its text.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.me.vo.AddressBean;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;

public class AddressTest extends AppTestBase {

    /** Taps the row of the list that shows this text. */
    static void clickRow(RecyclerView list, String text) {
        // Waits until a laid-out child shows the text, then taps the first such child. Only views
        // currently present in the list are searched.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return true;
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        // Runs work posted by the tap, such as closing a picker, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the form the address book asked for; its result goes back to the book when it finishes. */
    static NewAddressActivity form(AddressActivity book) {
        // Consumes the book's next for-result start, which must use request code 16.
        ShadowActivity.IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(16, started.requestCode);
        return start(NewAddressActivity.class, started.intent);
    }

    static void finishForm(AddressActivity book, NewAddressActivity form) {
        waitFor(form::isFinishing);
        // Delivers the form's result code and data to the book as the answer to that request.
        shadowOf(book).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Walks the region picker province → city → area. */
    static void pickRegion(NewAddressActivity form, String... names) {
        click(form, R.id.tv_area);
        for (String name : names) {
            // Each level is picked in the latest dialog that holds tv_address. Picking must close
            // that dialog, and the next name is looked up in the dialog that opens after it.
            Dialog picker = MeTest.dialog(R.id.tv_address);
            clickRow(picker.findViewById(R.id.mRecyclerView), name);
            assertTrue(!picker.isShowing());
        }
    }

    @Test
    public void addEditDefaultAndPickAddresses() {
        State.User u = server.state.login("13905300001");
        login(u.phone);
        AddressActivity book = start(AddressActivity.getIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shows(book, "暂无数据"));

        click(book, R.id.btn_add);
        NewAddressActivity add = form(book);
        set(add, R.id.et_people, "张三");
        set(add, R.id.et_tel, "13905300002");
        pickRegion(add, "浙江省", "杭州市", "西湖区");
        // The area label is the names joined, each followed by a space. The server stores the
        // district's area code 330106.
        assertEquals("浙江省 杭州市 西湖区 ", text(add, R.id.tv_area));
        set(add, R.id.et_detail_address, "文三路2号");
        click(add, R.id.btn_save);
        finishForm(book, add);
        State.Address a = server.state.addresses.get(server.state.addresses.size() - 1);
        assertEquals(u.id, a.userId);
        assertEquals(330106, a.areaCode);
        RecyclerView list = book.findViewById(R.id.mRecyclerView);
        // The list row shows the region and detail without spaces.
        waitFor(() -> shows(book, "浙江省杭州市西湖区文三路2号"));

        clickRow(list, "张三");
        NewAddressActivity edit = form(book);
        assertEquals("文三路2号", text(edit, R.id.et_detail_address));
        // a new province whose city list is closed unpicked keeps no old city or area
        pickRegion(edit, "广东省");
        // Closes the city level without a pick, so saving is refused with 请选择省市区.
        MeTest.dialog(R.id.tv_address).dismiss();
        click(edit, R.id.btn_save);
        assertEquals("请选择省市区", toast());
        pickRegion(edit, "浙江省", "杭州市", "西湖区");
        set(edit, R.id.et_people, "李四");
        click(edit, R.id.btn_save);
        finishForm(book, edit);
        waitFor(() -> shows(book, "李四"));
        // The edit updated the same server record, and the user still has exactly one address.
        assertEquals("李四", a.name);
        assertEquals(1, server.state.addresses.stream().filter(x -> x.userId == u.id).count());

        // The first row's default toggle sets isDefault to 1 on the server.
        list.getChildAt(0).findViewById(R.id.dtv_default).performClick();
        waitFor(() -> a.isDefault == 1 && "操作成功".equals(toast()));

        // In pick mode, tapping a row finishes with RESULT_OK and returns that address as the
        // "item" extra.
        AddressActivity picker = start(AddressActivity.getIntent(book, true));
        clickRow(picker.findViewById(R.id.mRecyclerView), "李四");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(a.id, ((AddressBean) shadowOf(picker).getResultIntent().getSerializableExtra("item")).id);
    }

    @Test
    public void eachEmptyFieldShowsItsMessageAndServerRefusalShowsItsMsg() {
        login("13905300011");
        // A null address opens an empty form. The checks come in a fixed order: name, phone,
        // region, detail.
        NewAddressActivity add = start(NewAddressActivity.getIntent(RuntimeEnvironment.getApplication(), null));
        click(add, R.id.btn_save);
        assertEquals("请输入收货人", toast());
        set(add, R.id.et_people, "王五");
        click(add, R.id.btn_save);
        assertEquals("请输入收货人手机号", toast());
        set(add, R.id.et_tel, "12345");
        click(add, R.id.btn_save);
        assertEquals("请选择省市区", toast());
        pickRegion(add, "广东省", "广州市", "天河区");
        click(add, R.id.btn_save);
        assertEquals("请输入详细地址", toast());
        set(add, R.id.et_detail_address, "体育西路1号");
        click(add, R.id.btn_save);
        // "12345" passes the form's own checks and is refused by the server. The server's message
        // is shown and the form stays open.
        waitFor(() -> "手机号格式不正确".equals(toast()));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void feedbackOnLessonWithPictureIsSubmitted() throws IOException {
        State.User u = server.state.login("13905300021");
        login(u.phone);
        FeedbackActivity feedback = start(FeedbackActivity.getIntent(RuntimeEnvironment.getApplication(),
                "lesson_section", 12, "", "第2节 拍摄", "短视频入门：从0到1"));
        assertTrue(shows(feedback, "第2节 拍摄"));
        RecyclerView grid = feedback.findViewById(R.id.mRecyclerView);
        // The grid starts with one cell. Tapping it and answering a GET_CONTENT pick with
        // ProfileTest.pick adds an image, making two items.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        ProfileTest.pick(feedback, Intent.ACTION_GET_CONTENT, 188);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        click(feedback, R.id.btn_commit);
        assertEquals("请输入反馈内容", toast());
        set(feedback, R.id.et_content, "第2节视频没有声音");
        click(feedback, R.id.btn_commit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
        State.Feedback f = server.state.feedbacks.get(server.state.feedbacks.size() - 1);
        assertEquals(u.id, f.userId);
        assertEquals("lesson_section", f.type);
        assertEquals(12, f.linkId);
        // The stored feedback's images value must be a key of an upload on the server.
        assertTrue(server.state.uploads.containsKey(f.images));
    }
}
