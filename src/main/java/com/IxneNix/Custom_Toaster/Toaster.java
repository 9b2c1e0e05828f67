/*
 * Shows a long toast in the vertical centre of the screen, built from the custom_toast layout
 * inflated through the given activity, with the message placed in that layout's text view.
 */
package com.IxneNix.Custom_Toaster;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.Quran_Sudais_Mp3.R;

public class Toaster {
    private Activity mContext;

    public Toaster(Activity context){
        mContext=context;
    }
    public void Custom_Toast(String message){

        LayoutInflater inflater = mContext.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) mContext.findViewById(R.id.toast_layout_root));

        // The id comes from the support library's R class, so custom_toast must contain a TextView
        // with that id; otherwise findViewById returns null and setText throws.
        TextView text = (TextView) layout.findViewById(android.support.v4.R.id.text);
        text.setText(message);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
