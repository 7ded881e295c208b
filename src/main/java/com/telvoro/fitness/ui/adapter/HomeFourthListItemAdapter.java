/*
 * Binds each DynamicModel post into one list row: author avatar and name, title, "date·address"
 * line, like and comment counts, and like styling. It then shows either a picture block or a GIF
 * preview, followed by the content as plain text or as tags. The picture block is one large square
 * picture or a grid of up to nine thumbnails in three rows. Rows are recycled, so convert first
 * hides the media and text views and then shows only what the current item needs. All taps go to
 * the one listener given to the constructor; the adapter never changes the item itself.
 */
package com.telvoro.fitness.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.List;

/**
 * Each row inflates adapter_home_fourth_list_item, and BaseQuickAdapter calls convert once per
 * bind with the item at that position.
 */
public class HomeFourthListItemAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    /**
     * The only channel for user actions. It is set once in the constructor, and every click
     * handler in convert calls it without a null check, so it must not be null.
     */
    OnHomeFourthListItemAdapterClickListener onHomeFourthListItemAdapterClickListener;

    /**
     * The data list goes straight to BaseQuickAdapter, which keeps it as the row source; this
     * adapter does no copying or filtering.
     */
    public HomeFourthListItemAdapter(List<DynamicModel> data, OnHomeFourthListItemAdapterClickListener onHomeFourthListItemAdapterClickListener) {
        super(R.layout.adapter_home_fourth_list_item, data);
        this.onHomeFourthListItemAdapterClickListener = onHomeFourthListItemAdapterClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicModel item) {
        // item.getUser() must be non-null; it is read again for the name and in the avatar click
        // handler.
        Common.setImageHead(mContext, item.getUser().getHeadPic(), helper.getView(R.id.home_fourth_list_item_head));
        // Appending an empty string turns each count into a String for the text setter. The time
        // line joins the formatted date and the address with a middle dot, e.g. "3 min ago·Park".
        helper.setText(R.id.home_fourth_list_item_name, item.getUser().getName())
                .setText(R.id.home_fourth_list_item_title, item.getTitle())
                .setText(R.id.home_fourth_list_item_time, item.getDateFormat() + "·" + item.getAddress())
                .setText(R.id.home_fourth_list_item_like, item.getLikeCount() + "")
                .setText(R.id.home_fourth_list_item_comment, item.getCommentCount() + "");
        Common.displayTextView(helper.getView(R.id.home_fourth_list_item_title));
        // Only a value of exactly 1 counts as liked; 0 or any other value gets the grey "unliked"
        // look.
        if (item.getIsLike() == 1) {
            helper.setTextColor(R.id.home_fourth_list_item_like, Color.parseColor("#1296DB"));
            Drawable like = ContextCompat.getDrawable(mContext, R.drawable.dynamic_like);
            // setCompoundDrawables draws nothing unless the drawable has bounds. The bounds are
            // set from the drawable's minimum size, so the icon appears at its natural size left
            // of the count.
            like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
            ((TextView) helper.getView(R.id.home_fourth_list_item_like)).setCompoundDrawables(like, null, null, null);
        } else {
            helper.setTextColor(R.id.home_fourth_list_item_like, Color.parseColor("#CCCCCC"));
            Drawable unlike = ContextCompat.getDrawable(mContext, R.drawable.dynamic_unlike);
            unlike.setBounds(0, 0, unlike.getMinimumWidth(), unlike.getMinimumHeight());
            ((TextView) helper.getView(R.id.home_fourth_list_item_like)).setCompoundDrawables(unlike, null, null, null);
        }
        // The frame, the single picture, the GIF, all nine grid cells and the three grid rows are
        // hidden before the branch below. The branch then only has to reveal what the current item
        // uses.
        helper.getView(R.id.home_fourth_list_item_layout).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_gif).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img1).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img2).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img3).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img4).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img5).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img6).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img7).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img8).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_img9).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_layout3).setVisibility(View.GONE);
        // Pictures win over the GIF: the GIF branch runs only when the picture list is null or
        // empty. If both are missing, the whole media area stays hidden.
        if (item.getSharePicList() != null && item.getSharePicList().size() > 0) {
            // Grid rows are revealed by count: 2–3 pictures use layout1, 4–6 add layout2, and 7 or
            // more add layout3. setImage itself makes each filled cell visible.
            switch (item.getSharePicList().size()) {
                case 1:
                    // One picture is shown in a square frame half the application width on each
                    // side; with a width of 1080 that is 540 × 540.
                    helper.getView(R.id.home_fourth_list_item_layout).setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(MyApplication.getInstance().getWidth() / 2, MyApplication.getInstance().getWidth() / 2)));
                    // Only the first picture's getSmaller URL is loaded; the grid cases load the
                    // same getSmaller URL for each cell.
                    Common.setRoundCornersImageNoStand(mContext, item.getSharePicList().get(0).getSmaller(), helper.getView(R.id.home_fourth_list_item_img));
                    helper.getView(R.id.home_fourth_list_item_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_img).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.home_fourth_list_item_flag)).setImageResource(R.drawable.home_list_item_img);
                    break;
                case 2:
                    // The margin pairs give 5 dp gaps between cells. The first column gets (0,
                    // 2.5), the middle (2.5, 2.5) and the last (2.5, 0), so adjacent cells add up
                    // to 2.5 + 2.5.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    // INVISIBLE, unlike GONE, keeps the third slot's space in the row, so the two
                    // filled cells do not stretch across it.
                    helper.getView(R.id.home_fourth_list_item_img3).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img3), item.getSharePicList().get(2).getSmaller(), 2.5f, 0);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Four pictures are laid out as two rows of two. The third cell of each row is
                    // left INVISIBLE so the rows keep a three-column rhythm.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    helper.getView(R.id.home_fourth_list_item_img3).setVisibility(View.INVISIBLE);
                    setImage(helper.getView(R.id.home_fourth_list_item_img4), item.getSharePicList().get(2).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img5), item.getSharePicList().get(3).getSmaller(), 2.5f, 2.5f);
                    helper.getView(R.id.home_fourth_list_item_img6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // Five pictures fill the first row and two cells of the second; the sixth slot
                    // is held open with INVISIBLE.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img3), item.getSharePicList().get(2).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img4), item.getSharePicList().get(3).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img5), item.getSharePicList().get(4).getSmaller(), 2.5f, 2.5f);
                    helper.getView(R.id.home_fourth_list_item_img6).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.VISIBLE);
                    break;
                case 6:
                    // Six pictures fill two full rows, so no placeholder cell is needed.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img3), item.getSharePicList().get(2).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img4), item.getSharePicList().get(3).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img5), item.getSharePicList().get(4).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img6), item.getSharePicList().get(5).getSmaller(), 2.5f, 0);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // Seven pictures add the third row with a single picture and two INVISIBLE
                    // placeholders after it.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img3), item.getSharePicList().get(2).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img4), item.getSharePicList().get(3).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img5), item.getSharePicList().get(4).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img6), item.getSharePicList().get(5).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img7), item.getSharePicList().get(6).getSmaller(), 0, 2.5f);
                    helper.getView(R.id.home_fourth_list_item_img8).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.home_fourth_list_item_img9).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.home_fourth_list_item_img7).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout3).setVisibility(View.VISIBLE);
                    break;
                case 8:
                    // Eight pictures leave only the ninth cell as an INVISIBLE placeholder.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img3), item.getSharePicList().get(2).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img4), item.getSharePicList().get(3).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img5), item.getSharePicList().get(4).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img6), item.getSharePicList().get(5).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img7), item.getSharePicList().get(6).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img8), item.getSharePicList().get(7).getSmaller(), 2.5f, 2.5f);
                    helper.getView(R.id.home_fourth_list_item_img9).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout3).setVisibility(View.VISIBLE);
                    break;
                default:
                    // Reached for nine or more pictures. Only indices 0–8 are shown, so a list of
                    // twelve still shows nine cells.
                    setImage(helper.getView(R.id.home_fourth_list_item_img1), item.getSharePicList().get(0).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img2), item.getSharePicList().get(1).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img3), item.getSharePicList().get(2).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img4), item.getSharePicList().get(3).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img5), item.getSharePicList().get(4).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img6), item.getSharePicList().get(5).getSmaller(), 2.5f, 0);
                    setImage(helper.getView(R.id.home_fourth_list_item_img7), item.getSharePicList().get(6).getSmaller(), 0, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img8), item.getSharePicList().get(7).getSmaller(), 2.5f, 2.5f);
                    setImage(helper.getView(R.id.home_fourth_list_item_img9), item.getSharePicList().get(8).getSmaller(), 2.5f, 0);
                    helper.getView(R.id.home_fourth_list_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_fourth_list_item_layout3).setVisibility(View.VISIBLE);
                    break;
            }
        } else if (item.getVideoGif() != null) {
            // The same frame used for a single picture also holds the GIF preview.
            helper.getView(R.id.home_fourth_list_item_gif).setVisibility(View.VISIBLE);
            helper.getView(R.id.home_fourth_list_item_layout).setVisibility(View.VISIBLE);
            // Frame width is half of (application width − Common.dip2px(50)); height keeps the
            // GIF's aspect ratio. Multiplying before dividing keeps the integer result accurate.
            // With 930 available the width is 465, and a 400 × 300 GIF gives 465 * 300 / 400 =
            // 348. Dividing first would give 465 / 400 * 300 = 300. The width check also guards
            // the division against zero.
            if (Common.stringToInt(item.getGifWidth()) != 0 && item.getGifHeight() != null) {
                helper.getView(R.id.home_fourth_list_item_layout).setLayoutParams(new LinearLayout.LayoutParams((MyApplication.getInstance().getWidth() - Common.dip2px(50)) / 2, ((MyApplication.getInstance().getWidth() - Common.dip2px(50)) / 2 * Common.stringToInt(item.getGifHeight())) / Common.stringToInt(item.getGifWidth())));
            } else {
                // Without GIF dimensions (or with a width that is 0 or no number) a fixed 9:11
                // width-to-height ratio is used. With a width of 465 this gives 465 * 11 / 9 = 568
                // after truncation.
                helper.getView(R.id.home_fourth_list_item_layout).setLayoutParams(new LinearLayout.LayoutParams((MyApplication.getInstance().getWidth() - Common.dip2px(50)) / 2, ((MyApplication.getInstance().getWidth() - Common.dip2px(50)) / 2 * 11) / 9));
            }
            // The preview image comes from getVideoGif, and the flag icon switches to the video
            // marker.
            Common.setImage(mContext, item.getVideoGif(), helper.getView(R.id.home_fourth_list_item_gif));
            ((ImageView) helper.getView(R.id.home_fourth_list_item_flag)).setImageResource(R.drawable.home_list_item_video);
        }
        // Content and tags are reset on every bind. At most one of them is shown afterwards.
        helper.getView(R.id.home_fourth_list_item_content).setVisibility(View.GONE);
        helper.getView(R.id.home_fourth_list_item_tag).setVisibility(View.GONE);
        // Empty content leaves both the text view and the tag container hidden.
        if (Common.isEmpty(item.getContent())) {
            helper.getView(R.id.home_fourth_list_item_content).setVisibility(View.GONE);
            helper.getView(R.id.home_fourth_list_item_tag).setVisibility(View.GONE);
        } else {
            // Content with no space is shown as plain text. Content with any space is split into
            // tags: the spaces become commas and Common.subStr turns the string into the tag list.
            // For example, "run gym" is passed on as "run,gym".
            if (item.getContent().indexOf(" ") == -1) {
                helper.getView(R.id.home_fourth_list_item_content).setVisibility(View.VISIBLE);
                helper.setText(R.id.home_fourth_list_item_content, item.getContent());
            } else {
                helper.getView(R.id.home_fourth_list_item_tag).setVisibility(View.VISIBLE);
                ((TagContainerLayout) helper.getView(R.id.home_fourth_list_item_tag)).setTags(Common.subStr(item.getContent().replace(" ", ",")));
            }
        }
        // All listeners are installed again on every bind. Each new listener replaces the one left
        // by the previous item and captures the current item and holder.
        helper.getView(R.id.home_fourth_list_item_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is passed as a String built from getId().
                onHomeFourthListItemAdapterClickListener.onHeadClick(item.getUser().getId() + "");
            }
        });
        // The single large picture always opens at index 0 of the picture list.
        helper.getView(R.id.home_fourth_list_item_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img), item, 0);
            }
        });
        // A tap on the GIF preview hands over the whole item rather than a URL, so the listener
        // decides what to play.
        helper.getView(R.id.home_fourth_list_item_gif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onVideoPlay(item);
            }
        });
        // Each grid cell passes a fixed index, img1 → 0 up to img9 → 8. The tapped ImageView is
        // passed along with it.
        helper.getView(R.id.home_fourth_list_item_img1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img1), item, 0);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img2), item, 1);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img3), item, 2);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img4), item, 3);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img5), item, 4);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img6), item, 5);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img7), item, 6);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img8), item, 7);
            }
        });
        helper.getView(R.id.home_fourth_list_item_img9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeFourthListItemAdapterClickListener.onPicPlay(helper.getView(R.id.home_fourth_list_item_img9), item, 8);
            }
        });
        // The row's position is read with getLayoutPosition when the tap happens, not when the row
        // was bound, so it matches where the row sits at that moment.
        helper.getView(R.id.home_fourth_list_item_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like state and count are not changed here. The listener must update the item
                // and refresh the row for convert to redraw the new colour and icon.
                onHomeFourthListItemAdapterClickListener.onSetIsLike(item, helper.getLayoutPosition());
            }
        });
    }

    /**
     * Sizes and fills one grid cell. The height is a third of (application width −
     * Common.dip2px(50)), e.g. 930 / 3 = 310 px. The width is shared equally among the visible and
     * invisible cells of the row through weight 1.
     */
    private void setImage(ImageView iv, String url, float left, float right) {
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (MyApplication.getInstance().getWidth() - Common.dip2px(50)) / 3);
        // LinearLayout.LayoutParams is built from the MarginLayoutParams so that the weight and
        // margins can be set; the row is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        layoutParams.weight = 1;
        // The left and right margins are given in dp and converted to pixels; the top and bottom
        // margins stay 0.
        layoutParams.setMargins(Common.dip2px(left), 0, Common.dip2px(right), 0);
        iv.setLayoutParams(layoutParams);
        Common.setRoundCornersImageNoStand(mContext, url, iv);
        // The cell is made visible here, so callers only need to hide or hold unused cells.
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks for the avatar, picture, video and like taps, implemented by the screen that owns
     * the list.
     */
    public interface OnHomeFourthListItemAdapterClickListener {
        void onHeadClick(String userId);

        /**
         * iv is the tapped image view, and index is a position in the item's getSharePicList.
         */
        void onPicPlay(ImageView iv, DynamicModel item, int index);

        void onVideoPlay(DynamicModel item);

        /**
         * position comes from getLayoutPosition at tap time.
         */
        void onSetIsLike(DynamicModel item, int position);
    }
}
