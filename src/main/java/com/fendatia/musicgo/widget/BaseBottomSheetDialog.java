/*
 * Base for bottom sheet dialogs: subclasses supply a layout id and set up their views. This class
 * puts the content into the sheet, makes the sheet hideable over a transparent container and opens
 * it expanded. contentView is kept across dialog rebuilds, so initViews runs once while
 * onPrepareView runs on every rebuild.
 */
package com.fendatia.musicgo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    public Context context;
    protected View contentView;
    protected Dialog dialog;
    protected BottomSheetBehavior behavior;

    public abstract int getLayoutId();

    public abstract void initViews();

    public void onPrepareView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        if (contentView == null) {
            contentView = View.inflate(context, getLayoutId(), null);
            initViews();
        }
        onPrepareView();

        dialog.setContentView(contentView);

        // The sheet container exists only after setContentView, so the behavior is looked up on
        // the parent of contentView here.
        behavior = BottomSheetBehavior.from(((View) contentView.getParent()));
        behavior.setHideable(true);
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);


        // The height is zero until the content has been laid out, so setting the peek height is
        // posted to run after layout.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(contentView.getHeight());
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        try {
            // Detaching contentView lets a later onCreateDialog set the same view again, which
            // Android refuses for a view that still has a parent.
            super.onDestroy();
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        try{
            super.onStart();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}
