/*
 * Modal loading dialog that can't be cancelled by the user. It shows the dialog layout, rescales
 * the window's view tree through the screen-scaling helper, and starts the frame animation set as
 * the image view's background.
 */
package com.lc.jingpai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.jingpai.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.AppDialog);
		this.setContentView(R.layout.dialog);

		// This call comes after setContentView so that the inflated layout is part of the decor
		// view when it is scaled.
		ScaleScreenHelperFactory.getInstance().loadViewGroup(
				(ViewGroup) getWindow().getDecorView());

		ImageView dialog_imageview = (ImageView) this.findViewById(R.id.dialog_imageview);

		// The cast needs the image view's background in the layout to be an animation-list
		// drawable; any other drawable throws ClassCastException here.
		AnimationDrawable animationDrawable = (AnimationDrawable) dialog_imageview.getBackground();
		animationDrawable.start();
		// The back key and outside taps won't close the dialog, so the caller must call dismiss()
		// itself.
		this.setCancelable(false);
	}

}
