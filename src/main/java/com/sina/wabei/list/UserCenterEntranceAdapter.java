/*
 * Shows user-center entries as an icon, a title and an optional badge, and passes taps on to an
 * ItemClickListener. initView sets badge visibility from show_badge: type 1 asks DateChangeChecker
 * with the entry's first tag, type 2 reads a preference under its second tag, and any other type
 * hides it. It gives the row a listener built from the same badge type, holder, entry and position
 * that onEntryClick takes. onEntryClick hides the badge, updates that store and calls the
 * ItemClickListener.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.UserCenterEntrance;
import com.sina.wabei.preference.util.DateChangeChecker;
import com.sina.wabei.preference.util.SharedPrefUtil;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.StringUtils;

import java.util.ArrayList;

public class UserCenterEntranceAdapter extends BaseListAdapter<UserCenterEntrance> {
    /**
     * The base adapter's context is kept again here for the image loader call in initView.
     */
    Context context;
    private ItemClickListener itemClickListener;

    public UserCenterEntranceAdapter(Context context, ArrayList<UserCenterEntrance> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.item_user_center_entrance_1, viewGroup, false);
        new ViewHolder(convertView);
        return convertView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initView(int viewType, final int position, View view, ViewGroup viewGroup) {
        final UserCenterEntrance entrance = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.taskName.setText(StringUtils.toNonNullString(entrance.title));

        final int badgeType = entrance.show_badge;
        // Starts hidden, so any show_badge value other than 1 or 2 leaves the badge invisible.
        boolean visible = false;
        if (badgeType == 1) {
            // Called with false here and with true in onEntryClick; its boolean result sets the
            // badge's visibility.
            visible = DateChangeChecker.updateIfChanged(entrance.getTag1(), false);
        } else if (badgeType == 2) {
            // A missing preference counts as true, so the badge shows until onEntryClick saves
            // false under this tag.
            visible = SharedPrefUtil.getBoolean(entrance.getTag2(), true);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        viewHolder.badgeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        viewHolder.rootView.setOnClickListener(UserCenterEntryClickListener.create(this, badgeType, viewHolder, entrance, position));
        // Local defaults use a bundled drawable id; other entries load entrance.icon through the
        // image helper, passing the makemoney_icon drawable.
        if (entrance.isLocalDefault) {
            viewHolder.taskIcon.setImageDrawable(App.getAppDrawable(entrance.localIcon));
        } else {
            ImageLoaderHelper.getHelper().loadImage(context, 96, App.getAppDrawable(R.drawable.makemoney_icon), viewHolder.taskIcon, entrance.icon);
        }
    }

    /**
     * Does nothing, not even clear the badge, when no ItemClickListener is set; otherwise types 1
     * and 2 clear their badge before the listener is called.
     */
    final void onEntryClick(int badgeType, ViewHolder viewHolder, UserCenterEntrance entrance, int position, View view) {
        if (itemClickListener != null) {
            if (badgeType == 1) {
                viewHolder.badgeView.setVisibility(View.INVISIBLE);
                DateChangeChecker.updateIfChanged(entrance.getTag1(), true);
            } else if (badgeType == 2) {
                viewHolder.badgeView.setVisibility(View.INVISIBLE);
                SharedPrefUtil.saveBoolean(entrance.getTag2(), false);
            }
            // Reports the row's root view, not the view passed in to this method.
            itemClickListener.onItemClick(viewHolder.rootView, position, entrance);
        }
    }

    /**
     * A non-static inner class, so each holder refers to its adapter; rootView is assigned by hand
     * because it is the bound row itself, not a child view with an id.
     */
    class ViewHolder {
        View rootView;

        @BindView(R.id.task_name)
        TextView taskName;

        @BindView(R.id.task_icon)
        ImageView taskIcon;

        @BindView(R.id.badge_view)
        RoundTextView badgeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            rootView = view;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, UserCenterEntrance entrance);
    }
}
