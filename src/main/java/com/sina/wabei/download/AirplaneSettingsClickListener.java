/*
 * Dialog button listener that keeps the context it was created with and passes each click to
 * DownloadHelper.openAirplaneSettings. The no-network dialog uses it for its settings button.
 */
package com.sina.wabei.download;

import android.content.Context;
import android.content.DialogInterface;

final class AirplaneSettingsClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private AirplaneSettingsClickListener(Context context)
    {
        this.context = context;
    }

    public static android.content.DialogInterface.OnClickListener create(Context context)
    {
        return new AirplaneSettingsClickListener(context);
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // openAirplaneSettings swallows any exception from starting the settings screen, so the
        // click then does nothing.
        DownloadHelper.openAirplaneSettings(context, dialoginterface, i);
    }

    private final Context context;
}
