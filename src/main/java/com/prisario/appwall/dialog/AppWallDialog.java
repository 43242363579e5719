/*
 * Shows a single gift in a plain dialog with its title and icon. The first button closes the
 * dialog and passes the gift to AppWallManager.doClickOperation; the second button only closes it.
 */
package com.prisario.appwall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prisario.adv.R;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.image.AppWallBitmapLoader;

/**
 * One gift with go / skip; go clicks it as the list would.
 */
public class AppWallDialog {

    public static void showDialog(Context context, final GiftEntity gift) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.gift_dialog_message);
        dialog.setContentView(R.layout.dialog_appwall);
        ((TextView) dialog.findViewById(R.id.appwall_name)).setText(gift.getTitle());
        // The icon loads in the background and is set only while the image view's tag still
        // matches this path.
        AppWallBitmapLoader.loadBitmap(dialog.findViewById(R.id.appwall_image), gift.getIconPath());
        dialog.findViewById(R.id.appwall_dialog_button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the click is handled.
                dialog.dismiss();
                AppWallManager.getInstance().doClickOperation(gift);
            }
        });
        dialog.findViewById(R.id.appwall_dialog_button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping records nothing, so the same gift can be offered again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
