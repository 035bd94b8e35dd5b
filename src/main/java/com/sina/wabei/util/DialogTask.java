/*
 * ResultSupplier that defers building a dialog: run calls DialogUtil.createNetworkDialog with the
 * stored context and button listener and returns its result, so the build can be passed to
 * TaskRunner.runTask and get its exception handling.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.content.DialogInterface;

import com.sina.wabei.click.ResultSupplier;

final class DialogTask implements ResultSupplier {

	private final Context context;
	private final DialogInterface.OnClickListener listener;

	private DialogTask(Context context, DialogInterface.OnClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static ResultSupplier create(Context context,
			DialogInterface.OnClickListener listener) {
		return new DialogTask(context, listener);
	}

	@Override
	public Object run() {
		return DialogUtil.createNetworkDialog(context, listener);
	}

}
