/*
 * Binds a list whose first row shows one post, held in dynamicModel, and whose later rows each
 * show one CommentModel with up to three of its replies. Every row inflates the same layout, which
 * holds both a post section and a comment section. convert hides one section and fills the other
 * based on the row's layout position. Taps on pictures, the GIF, avatars, replies and like buttons
 * are not acted on here; they are passed to the OnCommentListItemAdapterListener given to the
 * constructor. The post is shared state that is read on every bind, so a post replaced through
 * setDynamicModel appears only when the first row is bound again.
 */
package com.telvoro.fitness.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.CommentModel;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.model.ReplyModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.ArrayList;

/**
 * The first entry of the data list only reserves the slot for the post row. That branch never
 * reads its CommentModel, but the list still needs an entry at index 0 or the post row is never
 * bound.
 */
public class CommentListItemAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {
    /**
     * Both branches of convert read this field. The post row draws its title, counts, content and
     * media from it, and each comment row compares reply senders against its id. It is used
     * without a null check, so it must be set before any row is bound.
     */
    private DynamicModel dynamicModel;
    /**
     * The adapter calls this each time a row is bound or rebound. Holders are recycled between
     * positions, so every view whose visibility, text or listener varies is set on every call; a
     * view left untouched would keep whatever an earlier position put there.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CommentModel item) {
        // Layout position counts rows as they are laid out, not indexes into getData(), so
        // anything placed ahead of the first data row would change which row receives the post.
        // Every other position takes the comment branch.
        if (helper.getLayoutPosition()==0){
            helper.getView(R.id.comment_list_item_dynamic_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.comment_list_item_comment_layout).setVisibility(View.GONE);

            // The like count goes through Common.getScientificCounting, while the comment count is
            // made a String by concatenating "". Passing the bare int could pick the setText
            // overload that treats an int as a string resource id.
            helper.setText(R.id.comment_list_item_dynamic_title,dynamicModel.getTitle())
                    .setText(R.id.comment_list_item_dynamic_like,Common.getScientificCounting(dynamicModel.getLikeCount()))
                    .setText(R.id.comment_list_item_dynamic_comment,dynamicModel.getCommentCount()+"");
            Common.displayTextView(helper.getView(R.id.comment_list_item_dynamic_title));

            // Both content views are hidden first so a recycled holder starts blank. The branch
            // below then shows at most one of them, or neither when the content is empty.
            helper.getView(R.id.comment_list_item_dynamic_content).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_tag).setVisibility(View.GONE);
            if (Common.isEmpty(dynamicModel.getContent())){
                helper.getView(R.id.comment_list_item_dynamic_content).setVisibility(View.GONE);
                helper.getView(R.id.comment_list_item_dynamic_tag).setVisibility(View.GONE);
            }else {
                // Content with no space character is shown as plain text. If it contains any space
                // it is shown as tags instead: for example "morning run" becomes "morning,run" on
                // the next line, and that string is passed through Common.subStr into setTags.
                if (dynamicModel.getContent().indexOf(" ")==-1){
                    helper.getView(R.id.comment_list_item_dynamic_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.comment_list_item_dynamic_content,dynamicModel.getContent());
                }else {
                    helper.getView(R.id.comment_list_item_dynamic_tag).setVisibility(View.VISIBLE);
                    String tags = dynamicModel.getContent().replace(" ",",");
                    ((TagContainerLayout)helper.getView(R.id.comment_list_item_dynamic_tag)).setTags(Common.subStr(tags));
                }
            }

            // getData() includes the placeholder at index 0, so a size above 1 means at least one
            // real comment exists. With only the placeholder, the section title is hidden and the
            // empty-state message is shown in its place.
            if (getData().size() > 1) {
                helper.getView(R.id.comment_list_item_comment_title).setVisibility(View.VISIBLE);
                helper.getView(R.id.comment_list_item_comment_null).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.comment_list_item_comment_title).setVisibility(View.GONE);
                helper.getView(R.id.comment_list_item_comment_null).setVisibility(View.VISIBLE);
                // Html.fromHtml renders the bold, coloured first line and the <br/> line break.
                // The literal "\n" is plain whitespace in HTML and does not add another line.
                helper.setText(R.id.comment_list_item_comment_null,Html.fromHtml("<strong><font color=\"#333333\">暂无沟通</font></strong><br/>\n" +
                        "快去抢沙发吧"));
            }

            // Only an isLike value of exactly 1 counts as liked. Any other value, including 0 or
            // an unexpected number, shows the grey unliked colour and icon.
            if (dynamicModel.getIsLike()==1){
                helper.setTextColor(R.id.comment_list_item_dynamic_like, Color.parseColor("#1296DB"));
                Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dynamic_like);
                // setCompoundDrawables draws a drawable at its current bounds rather than its
                // intrinsic size. The bounds are therefore set to the minimum width and height
                // first; without that the icon would have empty bounds and would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView)helper.getView(R.id.comment_list_item_dynamic_like)).setCompoundDrawables(drawable,null,null,null);
            }else {
                helper.setTextColor(R.id.comment_list_item_dynamic_like, Color.parseColor("#CCCCCC"));
                Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dynamic_unlike);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView)helper.getView(R.id.comment_list_item_dynamic_like)).setCompoundDrawables(drawable,null,null,null);
            }

            // The single picture, the GIF, all nine grid cells and the three row containers are
            // hidden before a layout is chosen. Otherwise a recycled holder that earlier showed
            // nine pictures could leave stray cells visible on a post with fewer.
            helper.getView(R.id.comment_list_item_dynamic_img).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_gif).setVisibility(View.GONE);

            helper.getView(R.id.comment_list_item_dynamic_img1).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_img2).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_img3).setVisibility(View.GONE);

            helper.getView(R.id.comment_list_item_dynamic_img4).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_img5).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_img6).setVisibility(View.GONE);

            helper.getView(R.id.comment_list_item_dynamic_img7).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_img8).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_img9).setVisibility(View.GONE);

            // The cases below show layout1 for up to three pictures, add layout2 from four
            // pictures and layout3 from seven. This matches rows made of img1-3, img4-6 and
            // img7-9.
            helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_dynamic_layout3).setVisibility(View.GONE);
            // A post whose picture list is null or empty falls through to the GIF. If getVideoGif
            // is also null, the whole media area stays hidden.
            if (dynamicModel.getSharePicList()==null||dynamicModel.getSharePicList().size()<=0){
                if (dynamicModel.getVideoGif()!=null){
                    helper.getView(R.id.comment_list_item_dynamic_gif).setVisibility(View.VISIBLE);
                    // The non-zero width check protects the division by gifWidth on the following
                    // lines; gifHeight is only checked for null. The view width is (MyApplication
                    // width - Common.dip2px(50)) / 2, and the height is that width times gifHeight
                    // over gifWidth, evaluated left to right in integers. With 1080 and a
                    // dip2px(50) of 150, the width is 930 / 2 = 465; a gifHeight of "400" and
                    // gifWidth of "300" give 465 * 400 = 186000, then / 300 = 620.
                    if (Common.stringToInt(dynamicModel.getGifWidth())!=0&&dynamicModel.getGifHeight()!=null){
                        helper.getView(R.id.comment_list_item_dynamic_gif).setLayoutParams(new LinearLayout.LayoutParams(
                                new ViewGroup.MarginLayoutParams((MyApplication.getInstance().getWidth()- Common.dip2px(50))/2,
                                        ((MyApplication.getInstance().getWidth()-Common.dip2px(50))/2*Common.stringToInt(dynamicModel.getGifHeight())/Common.stringToInt(dynamicModel.getGifWidth())))));
                    }else {
                        // With no stored size (or a width that is 0 or no number) the height falls
                        // back to 11/9 of the width. With the width of 465 above, the height is
                        // 465*11/9 = 5115/9 = 568 after integer truncation.
                        helper.getView(R.id.comment_list_item_dynamic_gif).setLayoutParams(new LinearLayout.LayoutParams(
                                new ViewGroup.MarginLayoutParams((MyApplication.getInstance().getWidth()- Common.dip2px(50))/2,
                                        ((MyApplication.getInstance().getWidth()-Common.dip2px(50))/2*11/9))));
                    }
                    // The GIF is loaded only after its size is fixed and it has been made visible,
                    // so it is drawn into the final box.
                    Common.setImage(mContext,dynamicModel.getVideoGif(),helper.getView(R.id.comment_list_item_dynamic_gif));
                }
            }else {
                // The picture count chooses the arrangement. Cases 1 to 8 each have their own
                // layout, and default takes nine or more pictures but reads only indexes 0 to 8,
                // so any further pictures are not shown. Each setImage call below also makes its
                // own cell visible again.
                switch (dynamicModel.getSharePicList().size()){
                    case 1:
                        // A single picture is shown on its own, outside the grid rows, as a square
                        // whose side is half the MyApplication width. For example, a width of 1080
                        // gives a 540 by 540 view.
                        helper.getView(R.id.comment_list_item_dynamic_img).setLayoutParams(new LinearLayout.LayoutParams(
                                new ViewGroup.MarginLayoutParams((MyApplication.getInstance().getWidth()
                                        /2), MyApplication.getInstance().getWidth()
                                /2)));

                        // Like the grid cells, the single picture loads getSmaller() through
                        // Common.setRoundCornersImageNoStand and is made visible only after its
                        // size is set.
                        Common.setRoundCornersImageNoStand(mContext,dynamicModel.getSharePicList().get(0).getSmaller(),helper.getView(R.id.comment_list_item_dynamic_img));
                        helper.getView(R.id.comment_list_item_dynamic_img).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // The horizontal margins follow a fixed pattern per column: the left cell
                        // gets (0, 2.5), the middle (2.5, 2.5) and the right (2.5, 0). Outer edges
                        // are flush, and neighbouring cells end up 5 apart.
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        // The unused third cell is made INVISIBLE rather than GONE so it keeps its
                        // share of the row's space. The two pictures therefore stay the same width
                        // as cells in a full row of three.
                        helper.getView(R.id.comment_list_item_dynamic_img3).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        break;
                    case 3:

                        // Three pictures fill the first row exactly, so no spacer cell is needed.
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img3),dynamicModel.getSharePicList().get(2).getSmaller(),2.5f,0);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        break;
                    // Four pictures form a two-by-two block. Pictures 0 and 1 go into img1 and
                    // img2, pictures 2 and 3 into img4 and img5, and img3 and img6 are kept as
                    // invisible spacers.
                    case 4:
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        helper.getView(R.id.comment_list_item_dynamic_img3).setVisibility(View.INVISIBLE);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img4),dynamicModel.getSharePicList().get(2).getSmaller(),0f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img5),dynamicModel.getSharePicList().get(3).getSmaller(),2.5f,2.5f);
                        helper.getView(R.id.comment_list_item_dynamic_img6).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.VISIBLE);
                        break;
                    // Five pictures fill the first row and two cells of the second; img6 is an
                    // invisible spacer so img4 and img5 keep the same width as the cells above
                    // them.
                    case 5:
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img3),dynamicModel.getSharePicList().get(2).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img4),dynamicModel.getSharePicList().get(3).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img5),dynamicModel.getSharePicList().get(4).getSmaller(),2.5f,2.5f);
                        helper.getView(R.id.comment_list_item_dynamic_img6).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.VISIBLE);
                        break;
                    // Six pictures fill the first two rows completely, so only layout1 and layout2
                    // are shown.
                    case 6:
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img3),dynamicModel.getSharePicList().get(2).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img4),dynamicModel.getSharePicList().get(3).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img5),dynamicModel.getSharePicList().get(4).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img6),dynamicModel.getSharePicList().get(5).getSmaller(),2.5f,0);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.VISIBLE);
                        break;
                    // Seven pictures fill two rows and put the last one alone in img7. img8 and
                    // img9 are invisible spacers, so img7 stays one third wide instead of taking
                    // the whole row.
                    case 7:
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img3),dynamicModel.getSharePicList().get(2).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img4),dynamicModel.getSharePicList().get(3).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img5),dynamicModel.getSharePicList().get(4).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img6),dynamicModel.getSharePicList().get(5).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img7),dynamicModel.getSharePicList().get(6).getSmaller(),0,2.5f);
                        helper.getView(R.id.comment_list_item_dynamic_img8).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_img9).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_img7).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout3).setVisibility(View.VISIBLE);
                        break;
                    // Eight pictures leave only img9 empty, and it is kept as an invisible spacer.
                    case 8:
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img3),dynamicModel.getSharePicList().get(2).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img4),dynamicModel.getSharePicList().get(3).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img5),dynamicModel.getSharePicList().get(4).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img6),dynamicModel.getSharePicList().get(5).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img7),dynamicModel.getSharePicList().get(6).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img8),dynamicModel.getSharePicList().get(7).getSmaller(),2.5f,2.5f);
                        helper.getView(R.id.comment_list_item_dynamic_img9).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout3).setVisibility(View.VISIBLE);
                        break;
                    // Nine or more pictures fill all three rows; pictures past index 8 are not
                    // read.
                    default:
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img1),dynamicModel.getSharePicList().get(0).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img2),dynamicModel.getSharePicList().get(1).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img3),dynamicModel.getSharePicList().get(2).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img4),dynamicModel.getSharePicList().get(3).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img5),dynamicModel.getSharePicList().get(4).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img6),dynamicModel.getSharePicList().get(5).getSmaller(),2.5f,0);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img7),dynamicModel.getSharePicList().get(6).getSmaller(),0,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img8),dynamicModel.getSharePicList().get(7).getSmaller(),2.5f,2.5f);
                        setImage(helper.getView(R.id.comment_list_item_dynamic_img9),dynamicModel.getSharePicList().get(8).getSmaller(),2.5f,0);
                        helper.getView(R.id.comment_list_item_dynamic_layout1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_dynamic_layout3).setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Listeners are attached on every bind, whether or not the view is shown this time.
            // Hidden views receive no taps, so only the media actually shown can report. The
            // single picture reports position 0, the same as img1.
            helper.getView(R.id.comment_list_item_dynamic_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(0);
                }
            });
            // The GIF tap passes no argument, so which post or video is meant is left to the
            // listener.
            helper.getView(R.id.comment_list_item_dynamic_gif).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentListItemAdapterListener.onVideoPlay();
                }
            });
            // Each grid cell reports a fixed position that depends only on the cell: imgN reports
            // N-1, whichever picture was loaded into it for the current count.
            helper.getView(R.id.comment_list_item_dynamic_img1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(0);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(1);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(2);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(3);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(4);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(5);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(6);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img8).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(7);
                }
            });
            helper.getView(R.id.comment_list_item_dynamic_img9).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onPicPlay(8);
                }
            });

            // A tap on the post's like button changes nothing here. The colour and icon change
            // only after dynamicModel reflects the new state and the first row is bound again.
            helper.getView(R.id.comment_list_item_dynamic_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onSetIsLike();
                }
            });



        }else {
            // Comment rows hide the post section. The post's media listeners set in the other
            // branch stay attached, but those views are not visible in this row.
            helper.getView(R.id.comment_list_item_dynamic_layout).setVisibility(View.GONE);
            helper.getView(R.id.comment_list_item_comment_layout).setVisibility(View.VISIBLE);

            // The sender is read without a null check for the avatar, the name and the avatar tap,
            // so every comment shown must carry a sender.
            Common.setImageHead(mContext,item.getSender().getHeadPic(),helper.getView(R.id.comment_list_item_comment_head));
            helper.setText(R.id.comment_list_item_comment_name,item.getSender().getName())
                    .setText(R.id.comment_list_item_comment_txt,item.getContent());
            Common.displayTextView(helper.getView(R.id.comment_list_item_comment_txt));

            // The reply area appears only when the reply list is non-null and non-empty, and at
            // most three reply lines are filled from it.
            if (item.getReplyList()!=null&&item.getReplyList().size()>0){
                // All three reply lines and the count line are hidden first because the holder may
                // come from a row with more replies. The switch below then turns back on only the
                // lines it fills.
                helper.getView(R.id.comment_list_item_reply_txt1).setVisibility(View.GONE);
                helper.getView(R.id.comment_list_item_reply_txt2).setVisibility(View.GONE);
                helper.getView(R.id.comment_list_item_reply_txt3).setVisibility(View.GONE);
                helper.getView(R.id.comment_list_item_reply_number).setVisibility(View.GONE);
                helper.getView(R.id.comment_list_item_reply_view).setVisibility(View.VISIBLE);
                // The list size selects how many reply lines appear: one, two or three. default
                // covers four or more and fills the same three lines plus the count line.
                switch (item.getReplyList().size()){
                    case 1:
                        helper.getView(R.id.comment_list_item_reply_txt1).setVisibility(View.VISIBLE);
                        // When a reply's sender id equals the post's id, the line reads as sender
                        // name, colon and content. Otherwise the receiver's name is added after
                        // the connector text, so replies from A to B containing "ok" render as "A
                        // 回复 B：ok". Names are wrapped in #333333 font tags, and the content
                        // follows without a colour tag.
                        if (item.getReplyList().get(0).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(0).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }


                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt1));
                        break;
                    case 2:
                        helper.getView(R.id.comment_list_item_reply_txt1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_reply_txt2).setVisibility(View.VISIBLE);
                        // The same sender test and the same two formats as the one-reply case are
                        // applied to each line independently, so the two lines can use different
                        // formats.
                        if (item.getReplyList().get(0).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(0).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }


                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt1));
                        if (item.getReplyList().get(1).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt2,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(1).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(1).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt2,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(1).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(1).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(1).getContent()));
                        }

                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt2));
                        break;
                    case 3:
                        helper.getView(R.id.comment_list_item_reply_txt1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_reply_txt2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_reply_txt3).setVisibility(View.VISIBLE);
                        // From three replies on, the reply-count view is made visible with the
                        // count, as in the default branch, which covers four or more replies.
                        helper.getView(R.id.comment_list_item_reply_number).setVisibility(View.VISIBLE);
                        // The total comes from getReplyCount(), not from the list size, so it can
                        // be larger than the three lines actually shown.
                        helper.setText(R.id.comment_list_item_reply_number,"共"+item.getReplyCount()+"条沟通  >");
                        // Each of the three lines is formatted on its own, using the same
                        // sender-versus-post-id test as the shorter cases.
                        if (item.getReplyList().get(0).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(0).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }


                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt1));
                        if (item.getReplyList().get(1).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt2,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(1).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(1).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt2,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(1).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(1).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(1).getContent()));
                        }

                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt2));
                        if (item.getReplyList().get(2).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt3,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(2).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(2).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt3,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(2).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(2).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(2).getContent()));
                        }

                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt3));
                        break;
                    // Only the first three replies in the list are shown here. Anything beyond
                    // them is represented only by the count text set at the end of this branch.
                    default:
                        helper.getView(R.id.comment_list_item_reply_txt1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_reply_txt2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_reply_txt3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_list_item_reply_number).setVisibility(View.VISIBLE);

                        if (item.getReplyList().get(0).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt1,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(0).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(0).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(0).getContent()));
                        }


                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt1));
                        if (item.getReplyList().get(1).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt2,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(1).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(1).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt2,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(1).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(1).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(1).getContent()));
                        }

                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt2));
                        if (item.getReplyList().get(2).getSender().getId()==dynamicModel.getId()){
                            helper.setText(R.id.comment_list_item_reply_txt3,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(2).getSender().getName()+"：</font>"+
                                    item.getReplyList().get(2).getContent()));
                        }else {
                            helper.setText(R.id.comment_list_item_reply_txt3,Html.fromHtml("<font color=\"#333333\">"+item.getReplyList().get(2).getSender().getName()+"</font> 回复 "+
                                    "<font color=\"#333333\">"+item.getReplyList().get(2).getReceiver().getName()+"：</font>"+
                                    item.getReplyList().get(2).getContent()));
                        }


                        Common.displayTextView(helper.getView(R.id.comment_list_item_reply_txt3));

                        // The count text here matches the three-reply case and is also based on
                        // getReplyCount(), so a list of five with a count of 12 shows three lines
                        // and 12.
                        helper.setText(R.id.comment_list_item_reply_number,"共"+item.getReplyCount()+"条沟通  >");
                        break;
                }
            }else {
                // With no replies the whole reply area is removed. Its click listener, attached
                // below, can then never fire for this row.
                helper.getView(R.id.comment_list_item_reply_view).setVisibility(View.GONE);
            }
            // The time is shown exactly as getDateFormat() returns it. The like count uses the
            // same Common.getScientificCounting formatting as the post's count.
            helper.setText(R.id.comment_list_item_comment_time,item.getDateFormat())
                    .setText(R.id.comment_list_item_comment_like,Common.getScientificCounting(item.getLikeCount()));
            // The liked state follows the same rule as the post: only 1 counts as liked, and
            // bounds are set before setCompoundDrawables for the same reason.
            if (item.getIsLike()==1){
                helper.setTextColor(R.id.comment_list_item_comment_like, Color.parseColor("#1296DB"));
                Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dynamic_like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView)helper.getView(R.id.comment_list_item_comment_like)).setCompoundDrawables(drawable,null,null,null);
            }else {
                helper.setTextColor(R.id.comment_list_item_comment_like, Color.parseColor("#CCCCCC"));
                Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dynamic_unlike);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView)helper.getView(R.id.comment_list_item_comment_like)).setCompoundDrawables(drawable,null,null,null);
            }

            // The avatar tap passes the sender's uid. This is a different value from the sender id
            // compared against the post in the reply lines above.
            helper.getView(R.id.comment_list_item_comment_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onHeadClick(item.getSender().getUid());
                }
            });

            // A tap anywhere on the reply area passes the whole CommentModel captured at this
            // bind, not just the replies that are shown.
            helper.getView(R.id.comment_list_item_reply_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onReplayClick(item);
                }
            });
            // The position is read with getLayoutPosition() when the tap happens, not when the row
            // is bound, so it reflects the row's current place in the list. The item, by contrast,
            // is the one captured at bind time.
            helper.getView(R.id.comment_list_item_comment_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentListItemAdapterListener.onSetCommentIsLike(item,helper.getLayoutPosition());
                }
            });
        }
    }

    /**
     * The data list is handed to BaseQuickAdapter together with the shared row layout. Every click
     * handler calls the listener without a null check, so the listener passed here must not be
     * null, and the post must not be null before the first row is bound.
     */
    public CommentListItemAdapter(ArrayList<CommentModel> data, DynamicModel dynamicModel, OnCommentListItemAdapterListener onCommentListItemAdapterListener) {
        super(R.layout.adapter_comment_list_item,data);
        this.dynamicModel = dynamicModel;
        this.onCommentListItemAdapterListener = onCommentListItemAdapterListener;
    }

    /**
     * Returns whatever was last passed to the constructor or to setDynamicModel.
     */
    public DynamicModel getDynamicModel() {
        return dynamicModel;
    }

    /**
     * Only the field is replaced and no refresh is triggered. The post row shows the new values
     * once it is bound again, and comment rows compare reply senders against the new id only when
     * they are rebound.
     */
    public void setDynamicModel(DynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }
    /**
     * Sizes one grid cell, loads its picture and shows it. The height is (MyApplication width -
     * Common.dip2px(50)) / 3; for example, 1080 with a dip2px(50) of 150 gives 930 / 3 = 310. The
     * width is MATCH_PARENT with weight 1.0, so every cell in a row, including invisible spacers,
     * is sized the same way. left and right use the same units as the 50, through Common.dip2px.
     */
    private void setImage(ImageView iv,String url,float left,float right){

        ViewGroup.MarginLayoutParams marginLayoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (MyApplication.getInstance().getWidth()- Common.dip2px(50))/3);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(marginLayoutParams);
        params.weight=1.0f;
        // Only horizontal margins are set; the top and bottom margins stay 0.
        params.setMargins(Common.dip2px(left),0, Common.dip2px(right), 0);
        iv.setLayoutParams(params);
        Common.setRoundCornersImageNoStand(mContext,url,iv);
        // Visibility is set last, which undoes the GONE reset applied to every cell at the start
        // of the post branch.
        iv.setVisibility(View.VISIBLE);
    }
    /**
     * Every tap the adapter handles ends in one of these callbacks, and the adapter changes no
     * data itself in response. Any change to likes, replies or media playback is up to the
     * implementer, followed by a rebind of the affected row.
     */
    public interface OnCommentListItemAdapterListener{
        /**
         * 查看用户资料
         */
        void onHeadClick(String userId);

        /**
         * 视频
         */
        void onVideoPlay();

        /**
         * 图片
         */
        void onPicPlay(int pos);

        /**
         * 点赞和喜欢
         */
        void onSetIsLike();

        /**
         * 点赞评论
         */
        void onSetCommentIsLike(CommentModel commentModel,int pos);

        /**
         * 回复评论
         */
        void onReplayClick(CommentModel commentModel);

    }

    /**
     * This field is set once by the constructor and read inside each click handler at the moment
     * of the tap. Because it has package access, replacing it redirects later taps even on rows
     * that were already bound.
     */
    OnCommentListItemAdapterListener onCommentListItemAdapterListener;


}
