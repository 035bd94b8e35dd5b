// Stand-in for the Baidu Mobads offers wall (com.baidu.mobads.appoffers), which is not served: the wall's view. There
// is no ad server, so it never fills and stays an empty view.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.widget.RelativeLayout;

public class OffersView extends RelativeLayout {

    public OffersView(Context context, boolean showTitle, String adPlaceId) {
        super(context);
    }
}
