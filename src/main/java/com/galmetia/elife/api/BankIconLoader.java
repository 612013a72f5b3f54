/*
 * Shows a bank's icon from the app assets in an ImageView, and falls back to a default asset when
 * the named one can't be opened.
 */
package com.galmetia.elife.api;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class BankIconLoader {
    private static void showDefaultBankIcon(Context context,ImageView imageView){
        try {
            InputStream inputStream = context.getAssets().open("bank_icon/normal.png");
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        }catch (IOException exception){
            exception.printStackTrace();
        }
    }
    /**
     * The path is built as bank_icon/ plus bank plus .png, so bank "X" reads bank_icon/X.png and a
     * null bank reads bank_icon/null.png. An IOException prints the trace and loads the default
     * icon.
     */
    public static void loadBankIcon(Context context,ImageView imageView,String bank){
        try {
            InputStream inputStream = context.getAssets().open("bank_icon/" + bank + ".png");
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        }catch (IOException exception){
            exception.printStackTrace();
            showDefaultBankIcon(context, imageView);
        }
    }
}
