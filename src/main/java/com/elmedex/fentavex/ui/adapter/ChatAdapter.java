/*
 * Lists chat or comment messages with an optional load-more row kept at the end. That row is not
 * separate data: it is a NewMessageBean whose avatar is null. getItemViewType, getValidItemCount,
 * addMsgs and isShowLoadMoreView all find it by checking an item's avatar. Callers fill the list
 * with bindMsg or addMsgs, which append below, or with addMsg, which puts a message at the top,
 * and they toggle the footer with isShowLoadMoreView. Tapping the footer forwards to the
 * loadMoreListener. Content rows show plain text or, for gift messages, a gift line whose image is
 * looked up in the list from setGiftListEntities.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.DateUtils;
import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;
import com.elmedex.fentavex.ui.play.PlayChatImgActivity;
import com.elmedex.fentavex.util.GiftUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Adapter modes set through setAdapterType. Only bindHeader reads the mode, to show the bottom
     * spacer in comment mode.
     */
    public static final int ADAPTER_TYPE_CHAT = 1;
    public static final int ADAPTER_TYPE_COMMENT = 2;
    /**
     * View types for the load-more row and message rows. TYPE_BOTTOM shares the value 2 with
     * ADAPTER_TYPE_COMMENT, but the two sets are only compared in separate places.
     */
    private static final int TYPE_BOTTOM = 2;
    private static final int TYPE_CONTENT = 3;

    private Context context;
    private LayoutInflater inflater;
    private int count = 10;
    /**
     * Gift catalogue used only by getGiftImg to turn a gift id into an image URL. While it is
     * unset, gift rows load an empty URL.
     */
    private List<NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity> giftListEntities;

    /**
     * Backing list, null until the first bind or add; the load-more placeholder is appended at its
     * end.
     */
    private List<NewMessageBean> messages;
    private int adapterType = ADAPTER_TYPE_CHAT;

    private loadMoreListener listener;

    public ChatAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify, so rows already bound keep the old mode until they are rebound.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setListener(loadMoreListener listener) {
        this.listener = listener;
    }

    public void setGiftListEntities(List<NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity> giftListEntities) {
        this.giftListEntities = giftListEntities;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter. Otherwise the given list
     * itself is kept, and later adds and removals change that list.
     */
    public void bindMsg(List<NewMessageBean> msgs) {
        if (msgs == null || msgs.size() == 0) {
            return;
        }
        messages = msgs;
        notifyDataSetChanged();
    }

    public void isShowLoadMoreView(boolean isShow) {
        //添加或去掉加载更多的view
        if (isShow) {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            // Adds the placeholder only when the list is empty or the last item is a real message,
            // so repeated calls never stack footers. For example, 3 messages become 4 items, and a
            // second call leaves 4.
            if (getItemCount() == 0 || messages.get(getItemCount() - 1).getAvatar() != null) {
                messages.add(new NewMessageBean());
                notifyDataSetChanged();
            }
        } else {
            if (getItemCount() != 0) {
                // Removes the last item only if it is the placeholder.
                if (messages.get(getItemCount() - 1).getAvatar() == null) {
                    messages.remove(getItemCount() - 1);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void addMsg(NewMessageBean msg) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // Inserting at index 0 puts the message at the top while a trailing placeholder stays
        // last.
        messages.add(0, msg);
        notifyDataSetChanged();
    }

    public void addMsgs(List<NewMessageBean> msgs) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // Drops a trailing placeholder before appending, so the footer never ends up between old
        // and new messages; it is not re-added here.
        int size = getItemCount();
        if (size > 0) {
            if (messages.get(size - 1).getAvatar() == null) {
                messages.remove(size - 1);
            }
        }
        messages.addAll(msgs);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // The load-more placeholder row reuses the chat header layout.
            case TYPE_BOTTOM:
                View headView = inflater.inflate(R.layout.listitem_chat_header, null);
                holder = new chatHeadViewHolder(headView);
                break;
            case TYPE_CONTENT:
                View view = inflater.inflate(R.layout.listitem_chat, null);
                holder = new chatViewHolder(view);
                break;
            default:
                View defaultView = inflater.inflate(R.layout.listitem_chat, null);
                holder = new chatViewHolder(defaultView);
                break;
        }
        return holder;
    }

    public void setDeleteItem(String id) {
        // The single | evaluates both sides. TextUtils.isEmpty also covers a null id, so a null or
        // empty id, or an empty list, does nothing.
        if (messages != null && !(messages.size() == 0 | TextUtils.isEmpty(id))) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                if (id.equals(messages.get(i).getId())) {
                    // Only the first match is removed. Breaking out also stops i before it passes
                    // the shrunken list, whose cached size is now stale.
                    messages.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every type other than content, which here means only the placeholder, is bound as the
        // load-more row.
        if (getItemViewType(position) == TYPE_CONTENT) {
            bindView((chatViewHolder) holder, position);
        } else {
            bindHeader((chatHeadViewHolder) holder);
        }
    }

    private void bindHeader(final chatHeadViewHolder holder) {
        // The listener is read at tap time, so one set after binding still receives the call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLoadMore();
                }
            }
        });
        //评论模式下显示底部空白
        if (adapterType == ADAPTER_TYPE_COMMENT) {
            holder.vBottom.setVisibility(View.VISIBLE);
        } else {
            holder.vBottom.setVisibility(View.GONE);
        }
    }

    private void bindView(chatViewHolder holder, final int position) {
        NewMessageBean msg = messages.get(position);
        ImageLoadUtil.loadCircle(msg.getAvatar(),
                holder.ivHead, R.mipmap.icon_head_default_20);
        holder.tvTime.setText(DateUtils.formatMsgTime(msg.getDateline()));
        holder.tvUsrName.setText(msg.getUsername());
        // Holders are recycled, so every optional view and the text color go back to the
        // plain-message state before this message's flags turn any of them on.
        holder.tvTop.setVisibility(View.GONE);
        holder.tvOfficial.setVisibility(View.GONE);
        holder.ivGift.setVisibility(View.GONE);
        holder.tvGiftCount.setVisibility(View.GONE);
        holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_notes));
        holder.ivOfficialImgV.setVisibility(View.GONE);
        holder.ivOfficialImgH.setVisibility(View.GONE);
        holder.vNormal.setVisibility(View.VISIBLE);

        // Clears click handlers that a recycled holder may still carry from an earlier bind.
        holder.ivOfficialImgV.setOnClickListener(null);
        holder.ivOfficialImgH.setOnClickListener(null);

        if (msg.getTop() == 1) {
            holder.tvTop.setVisibility(View.VISIBLE);
        }
        if (msg.getIs_admin() == 1) {
            holder.tvOfficial.setVisibility(View.VISIBLE);
        }

        // getMessage must not be null here, since startsWith is called on it directly.
        if (msg.getMessage().startsWith("gift###")) {
            bindGiftView(msg.getMessage(), holder);
        } else {
            holder.tvContent.setText(msg.getMessage());
        }

        //判定是否显示线
        if (position == getItemCount() - 1) {
            holder.vBottomLine.setVisibility(View.GONE);
        } else {
            holder.vBottomLine.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.vTopLine.setVisibility(View.VISIBLE);
        } else {
            holder.vTopLine.setVisibility(View.GONE);
        }
    }

    private void bindGiftView(String message, chatViewHolder holder) {
        String[] gifts = GiftUtils.getGiftDetail(message);
        // Only a four-part result is drawn as a gift. Part 1 follows the sent label, part 2 is the
        // gift id used to find the image, and part 3 is the count. Any other result shows the raw
        // message.
        if (gifts != null && gifts.length == 4) {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_red));
            holder.tvContent.setText("送出" + gifts[1]);
            ImageLoadUtil.loadIv(getGiftImg(gifts[2]), holder.ivGift);
            holder.tvGiftCount.setText("× " + gifts[3]);
            holder.tvGiftCount.setVisibility(View.VISIBLE);
            holder.ivGift.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setText(message);
        }
    }

    //根据id获取图片连接
    private String getGiftImg(String id) {
        String img = "";
        // Returns an empty string for an empty id, a missing or empty catalogue, or an id that
        // matches no gift; otherwise the first match wins.
        if (TextUtils.isEmpty(id) || giftListEntities == null
                || giftListEntities.size() == 0) {
            return img;
        } else {
            int size = giftListEntities.size();
            for (int i = 0; i < size; i++) {
                if (giftListEntities.get(i).getId().equals(id)) {
                    img = giftListEntities.get(i).getGiftImg();
                    break;
                }
            }
            return img;
        }
    }

    /**
     * Opens PlayChatImgActivity with the URL, height and width as extras; an empty or null URL
     * does nothing.
     */
    private void toImageActivity(String url, int height, int width) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, PlayChatImgActivity.class);
        intent.putExtra("intent_chat_img", url);
        intent.putExtra("intent_chat_img_height", height);
        intent.putExtra("intent_chat_img_width", width);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only a null avatar marks the placeholder; a message with an empty avatar is a message.
        if (messages.get(position).getAvatar() == null) {
            type = TYPE_BOTTOM;
        } else {
            type = TYPE_CONTENT;
        }
        return type;
    }

    //获取有效数据数量
    public int getValidItemCount() {
        if (getItemCount() == 0) {
            return getItemCount();
        }
        // Leaves out a trailing placeholder. For example, 5 items ending in the footer give 4, and
        // a list holding only the footer gives 0.
        if (messages.get(getItemCount() - 1).getAvatar() == null) {
            return getItemCount() - 1;
        } else {
            return getItemCount();
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Called when the load-more row is tapped.
     */
    public interface loadMoreListener {
        void clickLoadMore();
    }

    public class chatViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead, ivGift, ivOfficialImgH, ivOfficialImgV;
        private TextView tvUsrName, tvTime, tvTop, tvOfficial, tvContent,
                tvGiftCount;
        private View vBottomLine, vTopLine, vNormal;

        public chatViewHolder(View itemView) {
            super(itemView);

            ivHead = (ImageView) itemView.findViewById(R.id.iv_chat_head);
            tvUsrName = (TextView) itemView.findViewById(R.id.tv_chat_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_chat_time);
            tvTop = (TextView) itemView.findViewById(R.id.tv_chat_top);
            tvOfficial = (TextView) itemView.findViewById(R.id.tv_chat_official);
            tvContent = (TextView) itemView
                    .findViewById(R.id.tv_chat_content);

            vBottomLine = itemView.findViewById(R.id.v_chat_item_line);
            vTopLine = itemView.findViewById(R.id.v_chat_item_line_top);

            ivGift = (ImageView) itemView.findViewById(R.id.iv_chat_gift);
            tvGiftCount = (TextView) itemView.findViewById(R.id.tv_chat_gift_count);

            vNormal = itemView.findViewById(R.id.ll_chat_normal);
            ivOfficialImgH = (ImageView) itemView.findViewById(R.id.iv_chat_offcial_img_h);
            ivOfficialImgV = (ImageView) itemView.findViewById(R.id.iv_chat_offcial_img_v);
        }
    }

    /**
     * Holder for the load-more row; vBottom is the spacer shown in comment mode.
     */
    public class chatHeadViewHolder extends RecyclerView.ViewHolder {
        private View vBottom;
        private TextView tvHeader;

        public chatHeadViewHolder(View itemView) {
            super(itemView);

            tvHeader = (TextView) itemView.findViewById(R.id.tv_chat_header);
            vBottom = itemView.findViewById(R.id.v_chat_item_empty);
        }
    }
}
