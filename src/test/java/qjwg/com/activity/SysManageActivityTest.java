/*
 * Checks the comment manager for panorama id 1. It waits for the server's three comments, filters
 * them with the search box, deletes one through its confirmation dialog and finally searches for
 * text no comment contains. The list is read by building each adapter row and keeping the text of
 * those that have a tvcontent view.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SysManageActivityTest extends AppTestBase {

    private static List<String> comments(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.tvcontent);
            // Rows whose view has no tvcontent are skipped, so only comment texts are compared.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listsFiltersAndDeletesAPanoramasComments() throws Exception {
        login();
        SysManageActivity manage = Robolectric.buildActivity(SysManageActivity.class, new Intent().putExtra("id", "1")).setup().get();
        ListView list = ((PullToRefreshListView) manage.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> comments(list).equals(List.of("拍得真清晰，广场很壮观", "请问用的什么相机？", "清晨的光线很好")));

        ((TextView) manage.findViewById(R.id.search_edt)).setText("清");
        click(manage.findViewById(R.id.searchImageview));
        waitUntil(() -> comments(list).equals(List.of("拍得真清晰，广场很壮观", "清晨的光线很好")));

        // the second row's 删除, then 确定
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.deleteBtn));
        // The confirmation is the latest dialog Robolectric recorded; the delete only goes ahead
        // once its positive button is clicked.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> comments(list).equals(List.of("拍得真清晰，广场很壮观")));

        ((TextView) manage.findViewById(R.id.search_edt)).setText("相机镜头");
        click(manage.findViewById(R.id.searchImageview));
        waitUntil(() -> comments(list).isEmpty());
        // A search with no match empties the list but still leaves contentLayout visible.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.contentLayout).getVisibility());
    }
}
