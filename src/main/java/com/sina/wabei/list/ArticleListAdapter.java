/*
 * Adapts a list of Article items for a ListView, where each item's item_type selects one of
 * fourteen row layouts. newView inflates the layout for a type and creates its holder, which binds
 * its fields through ButterKnife and stores itself as the view's tag. initView casts that tag back
 * and dispatches to a bind method for the same type, then increments the item's display count.
 * Clicks on ordinary rows go through notifyArticleClick to the registered listener, while app
 * promotion rows (types 7 and 8) show installed, downloading, downloaded or partial state read
 * from DownSerivce.downloads and local files. reportShows later sends the accumulated display
 * counts in batches and zeroes them.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.click.ThrottledClickListener;
import com.sina.wabei.download.DownSerivce;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.download.DownloadTask;
import com.sina.wabei.model.Ad;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.rxhttp.dispatch.DownloadError;
import com.sina.wabei.rxhttp.dispatch.DownloadListener2;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.DateUtil;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.ImageSizeHelper;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ResourceHelper;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.widget.DivideLinearLayout;
import com.sina.wabei.widget.DivideRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseListAdapter<Article> {
    /**
     * The list the rows live in; download callbacks use it to map an adapter position to the child
     * view currently showing it.
     */
    private final ListView listView;
    private OnArticleClickListener clickListener;
    /**
     * Set when the user taps a download or a task reports that it started; nothing here resets it,
     * and isAdClicked returns it.
     */
    private boolean downloadStarted;
    private boolean enableDownload;
    /**
     * Channel id; "0" selects reporting source 2 and any other value, null included, selects 3. It
     * is also sent with every article_shows request.
     */
    private String channelId;

    public ArticleListAdapter(Context ctx, boolean enableDownload, ArrayList<Article> list, ListView listView, String channelId) {
        super(ctx, list);
        this.listView = listView;
        this.channelId  = channelId;
        this.enableDownload = enableDownload;
    }

    /**
     * Inflates the layout for viewType and builds the matching holder, which stores itself as the
     * view tag. convertView is never reused: every known type inflates a fresh view, and an
     * unknown type returns convertView unchanged, which may be null. Some types share a layout (2
     * and 10, 1 and 5, 11 and 13), and 7 and 8 use different layouts with the same SpreadHolder.
     */
    @Override
    public View newView(int viewType, int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        switch (viewType) {
            case 2:
            case 10:
                // The holder is kept only through the tag its constructor sets, so the new
                // expression's result is discarded.
                ret = mInflater.inflate(R.layout.native_ad_row, parent, false);
                new BaiduHolder(ret);
                break;
            case 9:
                ret = mInflater.inflate(R.layout.home_tencentad_big, parent, false);
                new TencentHolder(ret);
                break;
            case 0:
                ret = mInflater.inflate(R.layout.item_article_ad, parent, false);
                new AdHolder(ret);
                break;
            case 5:
            case 1:
                ret = mInflater.inflate(R.layout.item_articlelist_big, parent, false);
                new BigImageHolder(ret);
                break;
            case 3:
                ret = mInflater.inflate(R.layout.item_articlelist, parent, false);
                new ViewHolder(ret);
                break;
            case 4:
                ret = mInflater.inflate(R.layout.item_articlelist_moreimage, parent, false);
                new MoreImageViewHolder(ret);
                break;
            case 6:
                ret = mInflater.inflate(R.layout.item_article_other, parent, false);
                new NoImageHolder(ret);
                break;
            case 7:
                ret = mInflater.inflate(R.layout.home_spread_big_app, parent, false);
                new SpreadHolder(ret);
                break;
            case 8:
                ret = mInflater.inflate(R.layout.home_spread_app, parent, false);
                new SpreadHolder(ret);
                break;
            case 11:
            case 13:
                ret = mInflater.inflate(R.layout.item_articlelist_baidu_big_image, parent, false);
                new BaiduBigAd(ret);
                break;
            case 12:
                ret = mInflater.inflate(R.layout.item_articlelist_baidu_three_image, parent, false);
                new BaiduThreeAd(ret);
                break;
        }
        // Logs each inflation with its view type.
        com.orhanobut.logger.Logger.d("newView %s", viewType);
        return ret;
    }

    /**
     * Dispatches on viewType and casts the tag set in newView, so each type must map to the same
     * holder class in both switches or the cast fails. Type 9 has no branch here, so its holder is
     * created but never filled.
     */
    @Override
    public void initView(int viewType, int position, View view, ViewGroup parent) {
        switch (viewType) {
            case 0:
                bindAd(view, position);
                break;
            case 1:
                bindBigAd(view, position);
                break;
            case 2:
                bindBaiduAd(view, position);
                break;
            case 3:
                bindImage(viewType, position, view, (ViewHolder) view.getTag());
                break;
            case 4:
                bindMoreImage(viewType, position, view, (MoreImageViewHolder) view.getTag());
                break;
            case 5:
                bindBigImage(viewType, view, position);
                break;
            case 6:
                bindNoImage(view, position);
                break;
            case 7:
                bindSpread(view, position, true);
                break;
            case 8:
                bindSpread(view, position, false);
                break;
            case 10:
                bindNativeAd(view, position);
                break;
            case 11:
            case 13:
                bindBaiduBigAd(view, position);
                break;
            case 12:
                bindBaiduThreeAd(view, position);
                break;
        }
        // Runs after every bind, type 9 included, so a row bound three times adds 3; reportShows
        // sends these counts and resets them to zero.
        getItem(position).count++;
    }

    /**
     * Binds type 4 rows: up to three thumbnails from article.extra, then title, info line, reward
     * label and time.
     */
    private void bindMoreImage(int viewType, int position, View view, MoreImageViewHolder holder) {
        Article article = items.get(position);
        // The layout has three image views, so a list of 5 URLs fills three and a list of 2 fills
        // only imageview1 and imageview2, leaving the third untouched.
        int count = Math.min(3, article.extra.size());
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0: {
                    ImageSizeHelper.fitImageToColumnFlag(holder.imageview1, 154.0F, 106.0F, false);
                    ImageLoaderHelper.getInstance().loadDefaultImage(holder.imageview1, article.extra.get(0));
                    break;
                }
                case 1: {
                    ImageSizeHelper.fitImageToColumnFlag(holder.imageview2, 154.0F, 106.0F, false);
                    ImageLoaderHelper.getInstance().loadDefaultImage(holder.imageview2, article.extra.get(1));
                    break;
                }
                case 2: {
                    ImageSizeHelper.fitImageToColumnFlag(holder.imageview3, 154.0F, 106.0F, false);
                    ImageLoaderHelper.getInstance().loadDefaultImage(holder.imageview3, article.extra.get(2));
                    break;
                }
            }
        }
        holder.title.setText(article.title);
        // Selected state is how the title shows an already read article; notifyArticleClick sets
        // is_read on click.
        holder.title.setSelected(article.is_read);

        //0 不是视频 1是视频
        holder.videoFlag.setVisibility(1 == article.video ? View.VISIBLE : View.GONE);
        // A non-empty bottom_desc is rendered as HTML; otherwise the line falls back to the read
        // count formatted through read_count_value.
        String bottomDesc = article.bottom_desc;
        if (!TextUtils.isEmpty(bottomDesc)) {
            holder.accountName.setText(Html.fromHtml(bottomDesc));
        } else {
            holder.accountName.setText(App.getStr(R.string.read_count_value, article.read_num));
        }
        // The reward label shows only for articles whose type is 1.
        holder.read_reward_text.setVisibility(article.type == 1 ? View.VISIBLE : View.GONE);

        // Read and share counts are always hidden on this row; the info line carries that text
        // instead.
        holder.readCount.setVisibility(View.GONE);
        holder.shareCount.setVisibility(View.GONE);
        // Type 4 is one of the two types for which setTimeLabel shows a time.
        setTimeLabel(viewType, holder.inviteTime, article);
        // Passing the title view lets a click mark this title read at once.
        setClickAction(position, view, holder.title, holder.readCount);
    }

    /**
     * Binds type 10 rows from article.ad into the same BaiduHolder layout as type 2; it returns
     * without touching the views when the item or its ad is null.
     */
    private void bindNativeAd(View view, int position) {
        Article article = getItem(position);
        if (article == null || article.ad == null) return;

        BaiduHolder holder = (BaiduHolder) view.getTag();
        ImageSizeHelper.fitImageToColumnScaled(holder.mainImage, 154.0F, 106.0F, 1.0F);
        Ad ad = article.ad;
        // Only the first image URL and first description are used; a null or empty list leaves
        // that view as it was.
        if (ad.getImage_src() != null && !ad.getImage_src().isEmpty()) {
            ImageLoaderHelper.getInstance().loadDefaultImage(holder.mainImage, ad.getImage_src().get(0));
        }
        if (ad.getDescription() != null && !ad.getDescription().isEmpty()) {
            holder.text.setText(ad.getDescription().get(0));
        }

        holder.title.setText(ad.getTitle());
        holder.spreadLabel.setText(R.string.spread);
        // Interaction type 2 gets the first call-to-action label and every other type the second.
        holder.cta.setText(ad.getInteraction_type() == 2 ? "下载" : "查看");
        setClickAction(position, view, null, null);
        // Reports a "show" event on every bind, so rebinding the same row reports again; the first
        // argument is 2 on channel "0" and 3 elsewhere.
        ShareConfigLoader.reportAdEvent("0".equals(channelId) ? 2 : 3, "show", 4, 0);
    }

    /**
     * Binds type 12 rows from the Baidu NativeResponse, returning early when the item or its
     * response is null.
     */
    private void bindBaiduThreeAd(View view, int position) {
        Article ad = getItem(position);
        if (ad == null || ad.nativeResponse == null) return;
        BaiduThreeAd holder = (BaiduThreeAd) view.getTag();
        com.baidu.mobad.feeds.NativeResponse nativeResponse = ad.nativeResponse;

        List<String> urls = nativeResponse.getMultiPicUrls();
        // At most three of the multi-picture URLs are shown, one per thumbnail, in list order.
        int count = Math.min(3, urls.size());
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0: {
                    ImageSizeHelper.fitImageToColumnFlag(holder.ivArticleThumb1, 154.0F, 106.0F, false);
                    ImageLoaderHelper.getInstance().loadDefaultImage(holder.ivArticleThumb1, urls.get(0));
                    break;
                }
                case 1: {
                    ImageSizeHelper.fitImageToColumnFlag(holder.ivArticleThumb2, 154.0F, 106.0F, false);
                    ImageLoaderHelper.getInstance().loadDefaultImage(holder.ivArticleThumb2, urls.get(1));
                    break;
                }
                case 2: {
                    ImageSizeHelper.fitImageToColumnFlag(holder.ivArticleThumb3, 154.0F, 106.0F, false);
                    ImageLoaderHelper.getInstance().loadDefaultImage(holder.ivArticleThumb3, urls.get(2));
                    break;
                }
            }
        }

        holder.tvBrandname.setText(nativeResponse.getBrandName());
        // The download area is visible only for download-app ads.
        holder.rlDownload.setVisibility(nativeResponse.isDownloadApp() ? View.VISIBLE : View.GONE);
        holder.tvArticleTitle.setText(nativeResponse.getTitle());


        // The impression is recorded against the bound view on each bind.
        nativeResponse.recordImpression(view);
        holder.ivDeleteItem.setVisibility(View.GONE);
        // No title view is passed, and notifyArticleClick skips read marking for items with a
        // nativeResponse, so ad rows are never marked read.
        setClickAction(position, view, null, null);
    }

    /**
     * Binds types 11 and 13 from the Baidu NativeResponse; both share one layout and differ in
     * image sizing and the download button.
     */
    private void bindBaiduBigAd(View view, int position) {
        Article ad = getItem(position);
        if (ad == null || ad.nativeResponse == null) return;
        BaiduBigAd holder = (BaiduBigAd) view.getTag();
        com.baidu.mobad.feeds.NativeResponse nativeResponse = ad.nativeResponse;


        // Type 13 fits the image to the full width from the response's picture size; type 11 fits
        // it to the column.
        boolean isBigImage = getItemViewType(position) == 13;
        if (isBigImage) {
            //带按钮的大图
            ImageSizeHelper.fitImageToWidth(holder.ivArticleThumb, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
        } else {
            ImageSizeHelper.fitImageToColumnFlag(holder.ivArticleThumb, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight(), true);
        }
        // If getImageUrl() is empty, the image falls back to getIconUrl().
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            ImageLoaderHelper.getInstance().loadDefaultImage(holder.ivArticleThumb, nativeResponse.getImageUrl());
        } else {
            ImageLoaderHelper.getInstance().loadDefaultImage(holder.ivArticleThumb, nativeResponse.getIconUrl());
        }
        // If either string is empty, getTitle() is used. Otherwise the longer one wins, and ties go
        // to getDesc(). For example, "Sale" against "Big sale today" shows the second.
        if (TextUtils.isEmpty(nativeResponse.getTitle()) || TextUtils.isEmpty(nativeResponse.getDesc())) {
            holder.tvArticleTitle.setText(nativeResponse.getTitle());
        } else {
            if (nativeResponse.getTitle().length() > nativeResponse.getDesc().length()) {
                holder.tvArticleTitle.setText(nativeResponse.getTitle());
            } else {
                holder.tvArticleTitle.setText(nativeResponse.getDesc());
            }
        }
        // If getBrandName() is empty, the brand line falls back to getTitle().
        if (!TextUtils.isEmpty(nativeResponse.getBrandName())) {
            holder.tvBrandname.setText(nativeResponse.getBrandName());
        } else {
            holder.tvBrandname.setText(nativeResponse.getTitle());
        }
        if (isBigImage) {
            holder.rlDownload.setVisibility(View.VISIBLE);
            // Type 13 always shows the button, and its text depends on whether the ad downloads an
            // app.
            holder.tvDownload.setText(nativeResponse.isDownloadApp() ? "立即下载" : "查看详情");
        } else {
            // Type 11 shows the download area only for download-app ads and leaves its text as
            // inflated.
            holder.rlDownload.setVisibility(nativeResponse.isDownloadApp() ? View.VISIBLE : View.GONE);
        }
        nativeResponse.recordImpression(view);
        setClickAction(position, view, null, null);
        holder.ivDeleteItem.setVisibility(View.GONE);
    }

    /**
     * Binds type 2 rows from nativeResponse. The image falls back from getImageUrl() to
     * getIconUrl() when it is empty.
     */
    private void bindBaiduAd(View view, int position) {
        // Returns early when the item or its nativeResponse is null, so nothing below needs a null
        // check on the response.
        Article ad = getItem(position);
        if (ad == null || ad.nativeResponse == null) return;
        BaiduHolder holder = (BaiduHolder) view.getTag();
        // Same 154 by 106 ratio as the other single-thumbnail rows.
        ImageSizeHelper.fitImageToColumnScaled(holder.mainImage, 154.0F, 106.0F, 1.0F);
        com.baidu.mobad.feeds.NativeResponse nativeResponse = ad.nativeResponse;

        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            ImageLoaderHelper.getInstance().loadDefaultImage(holder.mainImage, nativeResponse.getImageUrl());
        } else {
            ImageLoaderHelper.getInstance().loadDefaultImage(holder.mainImage, nativeResponse.getIconUrl());
        }
        holder.text.setText(nativeResponse.getDesc());
        holder.title.setText(nativeResponse.getTitle());
        holder.spreadLabel.setText(R.string.spread);
        holder.cta.setText(nativeResponse.isDownloadApp() ? "下载" : "查看");

        nativeResponse.getExtras();
        // These values are only logged under the "baidu" tag; none of them reach the views.
        com.orhanobut.logger.Logger.t("baidu").d("getAdLogoUrl %s", nativeResponse.getAdLogoUrl());
        com.orhanobut.logger.Logger.t("baidu").d("getMultiPicUrls %s", nativeResponse.getMultiPicUrls());

        // Records the impression on each bind, then sets the row click like the other Baidu rows.
        nativeResponse.recordImpression(view);
        setClickAction(position, view, null, null);
    }

    /**
     * Binds type 1 promoted rows with the wide banner image; unlike type 5 it reports a show and
     * draws the op mark.
     */
    private void bindBigAd(View view, int position) {
        BigImageHolder holder = (BigImageHolder) view.getTag();
        Article item = getItem(position);
        holder.title.setText(item.title);
        // 991 by 392 is the banner ratio shared with type 5 rows and big spread rows.
        ImageSizeHelper.fitImageToColumnFlag(holder.thumb, 991.0F, 392.0F, true);
        ImageLoaderHelper.getInstance().loadBigImage(holder.thumb, item.thumb);
        holder.spread.setText(item.ad_label);
        // The spread label is hidden when ad_label is null or empty.
        holder.spread.setVisibility(!TextUtils.isEmpty(item.ad_label)? View.VISIBLE : View.GONE);
        holder.accountName.setText(item.source);

        setClickAction(position, view, holder.title, null);
        // Reports a show with the item's ad_id on every bind, choosing 2 or 3 from the channel as
        // elsewhere.
        ShareConfigLoader.reportAdEvent("0".equals(channelId) ? 2 : 3, "show", 1, item.ad_id);
        bindOpMark(holder.artilceIcon, holder.articleFlag, item);
    }

    /**
     * Binds type 0 ad rows; the text line under the thumbnail shows item.description rather than a
     * title.
     */
    private void bindAd(View view, int position) {
        AdHolder holder = (AdHolder) view.getTag();
        Article item = getItem(position);
        holder.title.setText(item.description);
        ImageSizeHelper.fitImageToColumnScaled(holder.thumb, 154.0F, 106.0F, 1.0F);
        ImageLoaderHelper.getInstance().loadDefaultImage(holder.thumb, item.thumb);
        holder.spread.setText(item.ad_label);
        holder.spread.setVisibility(!TextUtils.isEmpty(item.ad_label) ? View.VISIBLE : View.GONE);
        holder.accountName.setText(item.source);

        setClickAction(position, view, holder.title, null);
        ShareConfigLoader.reportAdEvent("0".equals(channelId) ? 2 : 3, "show", 1, item.ad_id);
        bindOpMark(holder.artilceIcon, holder.articleFlag, item);
    }

    /**
     * Shows a relative time only for types 4 and 5; other types get INVISIBLE, which keeps the
     * label's space in the layout, rather than GONE.
     */
    private void setTimeLabel(int viewType, TextView inviteTime, Article item) {
        if (5 == viewType || 4 == viewType) {
            inviteTime.setVisibility(View.VISIBLE);
            // input_time is in seconds and is multiplied by 1000 for milliseconds, so 1500 becomes
            // 1,500,000; a value of 0 sets null text, leaving the label visible but empty.
            String displayText = 0 == Long.valueOf(item.input_time) ? null : DateUtil.formatRelativeTime(Long.valueOf(item.input_time) * 1000);
            inviteTime.setText(displayText);
        } else {
            inviteTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds type 6 rows: title, account name, row click and op mark, with no image.
     */
    private void bindNoImage(View view, int position) {
        NoImageHolder holder = (NoImageHolder) view.getTag();
        Article article = getItem(position);
        holder.title.setText(article.title);
        holder.accountName.setText(article.account_name);
        setClickAction(position, view, holder.title, null);
        bindOpMark(holder.artilceIcon, holder.articleFlag, article);
    }

    /**
     * Shows the operation mark text and icon when the article carries them and hides each view
     * otherwise.
     */
    private void bindOpMark(ImageView artilceIcon, TextView articleFlag, Article article) {
        if (!TextUtils.isEmpty(article.op_mark)) {
            articleFlag.setVisibility(View.VISIBLE);
            int color = Color.GRAY;
            try {
                // Any exception from Color.parseColor, such as a malformed or null color string,
                // leaves the text gray; "#FF0000" would give red.
                color = Color.parseColor(article.op_mark_icolor);
            } catch (Exception e) {
            }
            articleFlag.setTextColor(color);
            articleFlag.setText(article.op_mark);
        } else {
            articleFlag.setVisibility(View.GONE);
        }

        // The icon is loaded from op_mark_iurl only when it is non-empty.
        if (!TextUtils.isEmpty(article.op_mark_iurl)) {
            artilceIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().loadImage(artilceIcon, article.op_mark_iurl);
        } else {
            artilceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds type 3 rows: one thumbnail, title with read state, video flag, info line, reward label
     * and hidden time.
     */
    private void bindImage(int viewType, int position, View view, ViewHolder holder) {
        Article article = items.get(position);
        ImageSizeHelper.fitImageToColumnScaled(holder.thumb, 154.0F, 106.0F, 1.0F);
        ImageLoaderHelper.getInstance().loadDefaultImage(holder.thumb, article.thumb);
        holder.title.setText(article.title);
        holder.title.setSelected(article.is_read);
        //0 不是视频 1是视频
        holder.videoFlag.setVisibility(1 == article.video ? View.VISIBLE : View.GONE);

        // data_type 1 replaces the info line with a fixed badge using its own background, red text
        // and 10 dp side padding; the else branch resets background, text color and padding, so
        // every styling property one branch sets the other clears.
        if (article.data_type == 1) {
            holder.accountName.setText("高价");
            holder.accountName.setBackgroundResource(R.drawable.high_task_flag_bg);
            holder.accountName.setTextColor(App.getResourcesColor(R.color.red));
            holder.accountName.setPadding(ResourceHelper.dpToPx(mContext, 10.0F), 0, ResourceHelper.dpToPx(mContext, 10.0F), 0);
        } else {
            String bottomDesc = article.bottom_desc;
            if (!TextUtils.isEmpty(bottomDesc)) {
                holder.accountName.setText(Html.fromHtml(bottomDesc));
            } else {
                holder.accountName.setText(App.getStr(R.string.read_count_value, article.read_num));
            }
            holder.accountName.setBackgroundDrawable(null);
            holder.accountName.setTextColor(App.getResourcesColor(R.color.dark_text_color));
            holder.accountName.setPadding(0, 0, 0, 0);
        }

        holder.read_reward_text.setVisibility(article.type == 1 ? View.VISIBLE : View.GONE);

        holder.readCount.setVisibility(View.GONE);
        holder.shareCount.setVisibility(View.GONE);
        setTimeLabel(viewType, holder.inviteTime, article);
        setClickAction(position, view, holder.title, holder.readCount);
    }

    /**
     * Binds type 5 rows with the banner image; unlike type 1 it shows the video flag and a time,
     * and reports nothing.
     */
    private void bindBigImage(int viewType, View view, int position) {
        BigImageHolder holder = (BigImageHolder) view.getTag();
        Article article = getItem(position);
        holder.title.setText(article.title);
        ImageSizeHelper.fitImageToColumnFlag(holder.thumb, 991.0F, 392.0F, true);
        ImageLoaderHelper.getInstance().loadBigImage(holder.thumb, article.thumb);
        holder.spread.setText(article.ad_label);
        //0 不是视频 1是视频
        holder.videoFlag.setVisibility(1 == article.video ? View.VISIBLE : View.GONE);
        holder.spread.setVisibility(!TextUtils.isEmpty(article.ad_label) ? View.VISIBLE : View.GONE);
        String bottomDesc = article.bottom_desc;
        if (!TextUtils.isEmpty(bottomDesc)) {
            holder.accountName.setText(Html.fromHtml(bottomDesc));
        } else {
            holder.accountName.setText(App.getStr(R.string.read_count_value, article.read_num));
        }

        holder.readCount.setVisibility(View.GONE);
        holder.shareCount.setVisibility(View.GONE);
        setTimeLabel(viewType, holder.inviteTime, article);
        setClickAction(position, view, holder.title, holder.readCount);
    }

    /**
     * Sets a throttled click on the whole row that forwards the position captured at bind time and
     * the title view to notifyArticleClick.
     */
    private void setClickAction(int position, View view, TextView titleView, TextView tv) {
        view.setOnClickListener(new ThrottledClickListener(v -> notifyArticleClick(position, titleView, v)));
    }

    /**
     * Passes the listener article.clone() rather than the list item, and does nothing when no
     * listener is set or getItem returns null. Items with neither a nativeResponse nor an ad are
     * marked read first, both in the list and in the clone.
     */
    void notifyArticleClick(int position, TextView titleView, View view) {
        Article article = (Article) getItem(position);
        if (clickListener != null && article != null) {
            Article clone = article.clone();
            if (null == clone.nativeResponse && null == clone.ad) {
                // Setting is_read on the list item too keeps the row showing as read when it is
                // bound again.
                article.is_read = true;
                clone.is_read = true;

                if (titleView != null) {
                    titleView.setSelected(clone.is_read);
                }

                // strip highlight tags from search results
                clone.title = clone.title.replaceAll("</?em>", "");
            }
            clickListener.onArticleClick(view, clone);
        }
    }

    /**
     * Binds app promotion rows, 7 with the banner image and 8 with a rounded icon. The button
     * state is picked in order: package installed, task for ad_id present in
     * DownSerivce.downloads, finished file present, temp file present, otherwise not yet
     * downloaded.
     */
    private void bindSpread(View view, int position, boolean isBig) {
        SpreadHolder holder = (SpreadHolder) view.getTag();
        Article article = getItem(position);
        holder.title.setText(article.title);
        holder.appName.setText(article.app_name);
        if (isBig) {
            ImageSizeHelper.fitImageToColumnFlag(holder.thumb, 991.0F, 392.0F, true);
            ImageLoaderHelper.getInstance().loadBigImage(holder.thumb, article.thumb);
        } else {
            ImageLoaderHelper.getInstance().loadRoundedImage(holder.thumb, article.thumb);
        }
        holder.accountName.setText(article.source);
        holder.spread.setText(article.ad_label);
        holder.spread.setVisibility(!TextUtils.isEmpty(article.ad_label) ? View.VISIBLE : View.GONE);


        // This flag alone decides below whether a click opens the app or starts a download.
        boolean installedFlag = AppUtil.isPackageInstalled(article.pkg);
        File file = DownloadHelper.getDownloadFile(article.download_url);
        // Installed apps show the open label and no progress.
        if (AppUtil.isPackageInstalled(article.pkg)) {
            setDownloadState(holder, false);
            holder.download.setText(R.string.open);
        } else if (DownSerivce.downloads != null && DownSerivce.downloads.get(article.ad_id) != null) {
            // A task stored under ad_id means a download is running; its byte counts drive the bar
            // and the rate text.
            setDownloadState(holder, true);
            holder.status.setText(R.string.now_downloading);
            holder.download.setText(R.string.down_parse);
            Logger.info("handler:" + DownSerivce.downloads.size());
            DownloadTask task = DownSerivce.downloads.get(article.ad_id);
            Logger.info("正在下载:" + article.ad_id + " current:" + task.downloadedBytes + " total:" + task.totalBytes);
            if (task != null && 0 != task.totalBytes && 0 != task.downloadedBytes) {
                // Percent is downloaded over total times 100, so 3 MB of 12 MB gives 25; when
                // either count is zero the bar is set to 0 instead.
                holder.progressBar.setProgress((int) (((float) task.downloadedBytes / task.totalBytes) * 100));
                holder.rate.setText(ImageUtils.formatSize(task.downloadedBytes) + "/" + ImageUtils.formatSize(task.totalBytes));
            } else {
                holder.progressBar.setProgress(0);
            }
        } else if (file.exists()) {
            // A finished download file without the package installed offers installation.
            setDownloadState(holder, false);
            holder.download.setText(R.string.just_install_app);
        } else if(DownloadHelper.getTempFile(article.download_url).exists()){
            // Only a temp file present means a paused partial download, so the row shows progress
            // mode with the continue label.
            setDownloadState(holder, true);
            holder.download.setText(R.string.down_continue);
        } else {
            setDownloadState(holder, false);
            holder.download.setText(installedFlag ? App.getStr(R.string.already_install) : App.getStr(R.string.just_download_app));
        }

        // The same listener goes on both the button and the whole row, so tapping anywhere on the
        // row opens or downloads.
        if (installedFlag) {
            View.OnClickListener listener = v -> openPackage(article, v);
            holder.download.setOnClickListener(listener);
            view.setOnClickListener(listener);

        } else {
            View.OnClickListener listener = createDownloadListener(article, holder);
            holder.download.setOnClickListener(listener);
            view.setOnClickListener(listener);
        }

        // Hooks the running task, if any, so later progress updates this row.
        bindDownloadCallback(holder, position, article);
        // Reports a show on every bind, with the same source choice as the other ad rows.
        ShareConfigLoader.reportAdEvent("0".equals(channelId) ? 2 : 3, "show", 1, article.ad_id);
        bindOpMark(holder.artilceIcon, holder.articleFlag, article);
    }

    /**
     * Launches the app named by article.pkg; the view parameter lets it serve as a click handler.
     */
    static void openPackage(Article article, View view1) {
        AppUtil.launchApp(article.pkg);
    }

    /**
     * Attaches a listener to the running task for this article, replacing any earlier
     * enqueueListener, so only the most recently bound row receives callbacks. With no task map or
     * no task for ad_id it does nothing. Each callback looks the row up by position at callback
     * time and skips updating when that row is off screen or holds a different holder type.
     */
    private void bindDownloadCallback(final SpreadHolder holder, final int position, Article article) {
        if (DownSerivce.downloads == null) return;
        DownloadTask downloadTask = DownSerivce.downloads.get(article.ad_id);
        if (downloadTask == null) return;
        downloadTask.enqueueListener = new DownloadListener2() {
            @Override
            public void onStart(int totalLength) {
                // A task starting counts as an ad click for isAdClicked, even when no row is
                // visible.
                downloadStarted = true;
                SpreadHolder current = findVisibleHolder(position);
                if (current == null) return;
                setDownloadState(current, true);
                current.status.setText(R.string.now_downloading);
                current.download.setText(R.string.down_parse);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onProgress(int progress, long currentLength, long totalLength) {
                // Updates only when position falls in the computed visible range and both lengths
                // are non-zero; progress is used as the bar value as given.
                int headerViewsCount = listView.getHeaderViewsCount();
                int fv = listView.getFirstVisiblePosition() - headerViewsCount;
                int lv = listView.getLastVisiblePosition();
                if (fv <= position && position <= lv) {
                    SpreadHolder viewTag = findVisibleHolder(position);
                    if (viewTag == null) return;
                    if (0 != totalLength && 0 != currentLength) {
                        viewTag.progressBar.setProgress(progress);
                        viewTag.rate.setText(ImageUtils.formatSize(currentLength) + "/" + ImageUtils.formatSize(totalLength));
                    }

                }
            }

            @Override
            public void onFinish() {
                // On completion the row leaves progress mode and offers installation.
                SpreadHolder current = findVisibleHolder(position);
                if (current == null) return;
                setDownloadState(current, false);
                current.download.setText(R.string.just_install_app);
            }

            @Override
            public void onError(DownloadError error) {
                // On error the row returns to idle state; the button keeps whatever text it had.
                SpreadHolder current = findVisibleHolder(position);
                if (current == null) return;
                setDownloadState(current, false);
            }
        };

    }

    private SpreadHolder findVisibleHolder(int position) {
        // The child index is position minus the first visible list position plus the header count:
        // with 1 header, first visible 4 and position 6, child 3 is read. getChildAt returns null
        // outside the visible children, which gives null here.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
        if (view == null || !(view.getTag() instanceof SpreadHolder)) return null;
        return (SpreadHolder) view.getTag();
    }

    /**
     * Builds the click handler used for rows whose package is not installed.
     */
    private View.OnClickListener createDownloadListener(Article article, SpreadHolder holder) {
        return v -> onDownloadClicked(article, v);
    }

    /**
     * Sets the click flag before starting, so isAdClicked turns true even if the download is
     * rejected later.
     */
    void onDownloadClicked(Article article, View view) {
        downloadStarted = true;
        startDownload(article);
    }

    /**
     * Switches a spread row between idle, with the hot label shown, and downloading, with the
     * button selected and progress bar, rate and status shown. Leaving download mode also clears
     * status, rate and progress; entering it keeps them for the caller to fill.
     */
    private void setDownloadState(SpreadHolder holder, boolean isDownloading) {
        if (!isDownloading) {
            holder.status.setText(null);
            holder.rate.setText(null);
            holder.progressBar.setProgress(0);
        }
        holder.download.setSelected(isDownloading);
        holder.hotLabel.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        holder.progressBar.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        holder.rate.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        holder.status.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the article's download fields into a SpreadApp and hands it to
     * DownloadHelper.startDownloadWithCheck.
     */
    private void startDownload(Article article) {
        SpreadApp app = new SpreadApp();
        app.id = article.ad_id;
        app.url = article.download_url;
        app.pkg = article.pkg;
        app.image = article.thumb;
        app.title = article.title;
        app.description = article.description;
        // from follows the same channel rule as the event reports: 2 for channel "0", 3 otherwise.
        app.from = "0".equals(channelId) ? 2 : 3;
        DownloadHelper.startDownloadWithCheck(mInflater.getContext(), app);
        // A "click" event is reported only when no temp file for the URL exists once the start
        // call has returned.
        File tempFile = DownloadHelper.getTempFile(article.download_url);
        if(null != tempFile && !tempFile.exists()) {
            ShareConfigLoader.reportAdEvent("0".equals(channelId) ? 2 : 3, "click", 1, article.ad_id);
        }
    }

    /**
     * 14 covers item_type values 0 to 13; because getItemViewType returns item_type unchanged,
     * ListView needs every item's type to stay in that range.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the article's item_type as given, so newView, initView and this count
        // must agree on its values.
        return ((Article) getItem(position)).item_type;
    }

    /**
     * True once any download has been tapped or has reported a start through this adapter.
     */
    public boolean isAdClicked() {
        return downloadStarted;
    }

    /**
     * Common holder for article-style rows, extended by ViewHolder, SpreadHolder and
     * BigImageHolder. Its constructor binds every annotated field through ButterKnife and stores
     * itself as the view tag, so each layout using it or a subclass must contain all these ids.
     */
    public static class BaseHolder {
        @BindView(R.id.tv_item_sort)
        TextView sort;
        @BindView(R.id.iv_article_thumb)
        ImageView thumb;
        @BindView(R.id.iv_article_flag)
        ImageView artilceIcon;
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.tv_spread_label)
        TextView spread;
        @BindView(R.id.tv_account_name)
        TextView accountName;
        @BindView(R.id.tv_read_count)
        TextView readCount;
        @BindView(R.id.tv_share_count)
        TextView shareCount;
        @BindView(R.id.tv_invite_time)
        TextView inviteTime;
        @BindView(R.id.tv_article_flag)
        TextView articleFlag;

        public BaseHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for types 2 and 10, which share the native_ad_row layout.
     */
    public static class BaiduHolder {
        @BindView(R.id.native_main_image)
        ImageView mainImage;
        @BindView(R.id.iv_article_flag)
        ImageView articleFlag;
        @BindView(R.id.native_text)
        TextView text;
        @BindView(R.id.native_cta)
        TextView cta;
        @BindView(R.id.native_title)
        TextView title;
        @BindView(R.id.tv_spread_label)
        TextView spreadLabel;
        @BindView(R.id.tv_account_name)
        TextView accountName;
        @BindView(R.id.tv_read_count)
        TextView readCount;
        @BindView(R.id.tv_invite_time)
        TextView inviteTime;

        public BaiduHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for types 11 and 13, which share the Baidu big-image layout.
     */
    static class BaiduBigAd {
        @BindView(R.id.ll_info)
        LinearLayout llInfo;
        @BindView(R.id.iv_delete_item)
        ImageView ivDeleteItem;
        @BindView(R.id.iv_article_thumb)
        ImageView ivArticleThumb;
        @BindView(R.id.tv_invite_time)
        TextView tvInviteTime;
        @BindView(R.id.tv_h_line)
        TextView tvHLine;
        @BindView(R.id.tv_catname)
        TextView tvCatname;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_brandname)
        TextView tvBrandname;
        @BindView(R.id.tv_account_name)
        TextView tvAccountName;
        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;
        @BindView(R.id.ll_article_big)
        DivideLinearLayout llArticleBig;
        @BindView(R.id.tv_download)
        TextView tvDownload;
        @BindView(R.id.rl_download)
        RelativeLayout rlDownload;

        BaiduBigAd(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for type 12, the Baidu layout with three thumbnails.
     */
    static class BaiduThreeAd {
        @BindView(R.id.ll_title_layout)
        LinearLayout llTitleLayout;
        @BindView(R.id.iv_delete_item)
        ImageView ivDeleteItem;
        @BindView(R.id.tv_invite_time)
        TextView tvInviteTime;
        @BindView(R.id.tv_h_line)
        TextView tvHLine;
        @BindView(R.id.tv_catname)
        TextView tvCatname;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_brandname)
        TextView tvBrandname;
        @BindView(R.id.tv_account_name)
        TextView tvAccountName;
        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;
        @BindView(R.id.ll_image_layout)
        LinearLayout llImageLayout;
        @BindView(R.id.lr_more_article)
        DivideRelativeLayout lrMoreArticle;
        @BindView(R.id.ll_info)
        LinearLayout llInfo;
        @BindView(R.id.rl_download)
        RelativeLayout rlDownload;
        @BindView(R.id.iv_article_thumb1)
        ImageView ivArticleThumb1;
        @BindView(R.id.iv_article_thumb2)
        ImageView ivArticleThumb2;
        @BindView(R.id.iv_article_thumb3)
        ImageView ivArticleThumb3;
        @BindView(R.id.tv_download)
        TextView tvDownload;

        BaiduThreeAd(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for type 9; newView creates it but initView has no branch that fills it.
     */
    public static class TencentHolder {
        @BindView(R.id.native_main_image)
        ImageView mainImage;
        @BindView(R.id.native_text)
        TextView text;
        @BindView(R.id.rb_level)
        RatingBar rbProgress;
        @BindView(R.id.tv_native_button)
        TextView nativeButton;
        @BindView(R.id.tv_play_label)
        TextView label;

        public TencentHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for type 3, adding the reward label and video flag to the BaseHolder fields.
     */
    public static class ViewHolder extends BaseHolder {
        @BindView(R.id.read_reward_text)
        TextView read_reward_text;
        @BindView(R.id.iv_article_video)
        ImageView videoFlag;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for type 4, with three thumbnails; it does not extend BaseHolder, so it binds and
     * tags itself.
     */
    public static class MoreImageViewHolder {
        @BindView(R.id.iv_article_thumb1)
        ImageView imageview1;
        @BindView(R.id.iv_article_thumb2)
        ImageView imageview2;
        @BindView(R.id.iv_article_thumb3)
        ImageView imageview3;
        @BindView(R.id.tv_account_name)
        TextView accountName;
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.read_reward_text)
        TextView read_reward_text;
        @BindView(R.id.tv_invite_time)
        TextView inviteTime;
        @BindView(R.id.iv_article_video)
        ImageView videoFlag;

        @BindView(R.id.tv_read_count)
        TextView readCount;
        @BindView(R.id.tv_share_count)
        TextView shareCount;

        public MoreImageViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for type 6 rows without an image.
     */
    public static class NoImageHolder {
        @BindView(R.id.tv_item_sort)
        TextView sort;
        @BindView(R.id.iv_article_flag)
        ImageView artilceIcon;
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.tv_account_name)
        TextView accountName;
        @BindView(R.id.tv_article_flag)
        TextView articleFlag;

        public NoImageHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for type 0 ad rows.
     */
    public static class AdHolder {
        @BindView(R.id.iv_article_thumb)
        ImageView thumb;
        @BindView(R.id.iv_article_flag)
        ImageView artilceIcon;
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.tv_spread_label)
        TextView spread;
        @BindView(R.id.tv_account_name)
        TextView accountName;
        @BindView(R.id.tv_article_flag)
        TextView articleFlag;

        public AdHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holder for types 7 and 8, adding the download button, hot label, progress bar, rate and
     * status views that setDownloadState toggles.
     */
    public static class SpreadHolder extends BaseHolder {
        @BindView(R.id.tv_app_name)
        TextView appName;
        @BindView(R.id.tv_download_app)
        TextView download;
        @BindView(R.id.tv_hot_label)
        TextView hotLabel;
        @BindView(R.id.pb_progress)
        ProgressBar progressBar;
        @BindView(R.id.tv_down_rate)
        TextView rate;
        @BindView(R.id.tv_down_status)
        TextView status;

        public SpreadHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for types 1 and 5, adding the video flag to the BaseHolder fields.
     */
    public static class BigImageHolder extends BaseHolder {
        @BindView(R.id.iv_article_video)
        ImageView videoFlag;

        public BigImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Replaces any earlier listener; with null, row clicks on ordinary rows do nothing.
     */
    public void setOnArticleClickListener(OnArticleClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the clicked view and a clone of the article, not the list item itself.
     */
    public interface OnArticleClickListener {
        void onArticleClick(View view, Article article);
    }

    /**
     * Sends display counts for items with a non-empty id and a count above zero as "id-count"
     * pairs joined by commas, at most 50 pairs per article_shows request. Each count is reset to 0
     * as it is added, before its request is made. For items a (2), b (0) and c (1) it sends one
     * request, "a-2,c-1"; an empty list sends nothing.
     */
    public void reportShows() {
        ArrayList<Article> items = getItems();
        if (items.isEmpty()) return;

        int size = items.size();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Article article = items.get(i);
            if (TextUtils.isEmpty(article.id))
                continue;

            // Items with no displays since the last report are skipped and do not count toward the
            // batch of 50.
            if (article.count > 0) {
                count++;
                sb.append(article.id + "-" + article.count + ",");
                article.count = 0;
                // At 50 pairs the trailing comma is dropped, the batch is sent and the builder
                // cleared; 120 counted items give requests of 50, 50 and 20 pairs.
                if (50 <= count) {
                    sb.deleteCharAt(sb.length() - 1);
                    Logger.info("提交结果:" + sb.toString());
                    RxHttp.requestWithTagAndArgs(null, "article_shows", sb.toString(), channelId);
                    sb.delete(0, sb.length());
                    count = 0;
                }
            }
        }

        // Sends the remaining partial batch; with exactly 50 counted items the builder is already
        // empty and nothing more is sent.
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
            Logger.info("提交结果:" + sb.toString());
            RxHttp.requestWithTagAndArgs(null, "article_shows", sb.toString(), channelId);
        }
    }
}
