/*
 * Full-width popup with take-photo, pick-photo and cancel buttons. The caller's single listener
 * receives clicks on the first two buttons and has to tell them apart itself. Cancel only
 * dismisses the popup.
 */
package qjwg.com.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import qjwg.com.activity.R;

/**
 * 选择头像的弹出框: 拍照、从相册选择、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        Button takePhotoBtn = (Button) view.findViewById(R.id.takePhotoBtn);
        Button pickPhotoBtn = (Button) view.findViewById(R.id.pickPhotoBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        takePhotoBtn.setOnClickListener(itemsOnClick);
        pickPhotoBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets it receive key events such as back while it is shown.
        setFocusable(true);
        // A non-null background, here fully transparent, is what older platform versions need
        // before they dismiss a popup on an outside touch or the back key.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
