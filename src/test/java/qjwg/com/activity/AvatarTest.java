/*
 * Checks the avatar flow on the 我的 tab for a signed-in user. The popup's camera and gallery
 * buttons start the capture and content-picker intents, and a cancelled pick starts nothing. A
 * picked image goes to the crop action, whose bitmap result is uploaded, shown in the avatar view
 * and stored in the app cache under "face". Results are fed back with receiveResult, which
 * delivers them to the home activity's onActivityResult.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AvatarTest extends AppTestBase {

    /** 我的 avatar, then a button of the popup that it shows. */
    private static void choose(HomeActivity home, int button) {
        // The popup is taken as the application's latest popup window, so the avatar click must be
        // what showed it.
        click(home.findViewById(R.id.face));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(button));
        // Each popup button dismisses the popup as well as starting its action.
        assertFalse(popup.isShowing());
    }

    @Test
    public void cameraOrGalleryThenCropUploadsShowsAndCachesTheAvatar() throws Exception {
        // Signs in first; without a session the avatar leads to LoginActivity instead, as
        // LoginRegisterTest shows.
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        choose(home, R.id.takePhotoBtn);
        // Only the camera intent's action is checked; no capture result is fed back.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
        choose(home, R.id.pickPhotoBtn);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled gallery result must not start the crop step.
        assertNull(shadowOf(home).getNextStartedActivity());

        choose(home, R.id.pickPhotoBtn);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.fromFile(new File(home.getCacheDir(), "picked.jpg"));
        // The picked URI comes back as the result's data; the crop intent checked below must carry
        // the same URI.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The crop result returns the image as a Bitmap extra named "data".
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The toast appears only after the upload has been answered, so the test waits for it
        // before checking the view and cache.
        waitForToast("头像保存成功");
        ImageView face = home.findViewById(R.id.face);
        // sameAs compares size, config and pixels, so this checks the very image that was cropped,
        // not just that some image is shown.
        assertTrue(photo.sameAs(((BitmapDrawable) face.getDrawable()).getBitmap()));
        assertTrue(photo.sameAs(AppApplication.getAcache().getAsBitmap("face")));
    }
}
