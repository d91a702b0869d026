/*
 * Checks the booking form, started with the user_id extra that the author's page passes. Each
 * submit with an empty field toasts that field's prompt in the order name, phone, address, note.
 * After each prompt the loop fills that field, so the fifth submit is complete, books, and gets
 * the server's 预约成功 toast.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 在线预约, started as AboutAuthorActivity starts it (ProductionTest follows that step). */
public class OrderActivityTest extends AppTestBase {

    @Test
    public void eachEmptyFieldToastsItsPromptThenTheFullFormBooks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("user_id", "2");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        int[] fields = {R.id.edname, R.id.edphone, R.id.edaddress, R.id.ednote};
        String[] prompts = {"请输入姓名", "请输入电话", "请输入地址", "请输入备注"};
        // In round i, fields 0 to i-1 are already filled, so submit toasts prompts[i]; then
        // fields[i] gets the i-th word of the split string.
        for (int i = 0; i < fields.length; i++) {
            click(order.findViewById(R.id.tvsubmit));
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) order.findViewById(fields[i])).setText("张三 13900000000 上海 拍样板房".split(" ")[i]);
        }
        click(order.findViewById(R.id.tvsubmit));
        // The booking is answered by the server, so the toast is awaited.
        waitForToast("预约成功");
    }
}
