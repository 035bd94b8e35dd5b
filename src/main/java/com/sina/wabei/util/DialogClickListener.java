/*
 * Dialog button listener that keeps a Context and forwards each click, together with the dialog
 * and the button index, to DialogUtil.openSettingsOnClick; instances come from create.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	private DialogClickListener(Context context) {
		this.context = context;
	}

	public static DialogInterface.OnClickListener create(Context context) {
		return new DialogClickListener(context);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtil.openSettingsOnClick(context, dialog, which);
	}
}
