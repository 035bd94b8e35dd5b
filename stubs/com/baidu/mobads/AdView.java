// Stand-in for the Baidu Mobads SDK (com.baidu.mobads), which is not served: a banner ad view. There is no ad server,
// so it never fills and stays an empty view.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }
}
