/*
 * Shows each hot circle's name in fake bold and its avatar, and sets equal left and right margins
 * on every row view so five items share the screen width.
 */
package com.yb.ballworld.circle.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yb.ballworld.base.ScreenUtils;
import com.yb.ballworld.circle.model.entity.CircleHotItemBean;
import com.yb.ballworld.common.utils.DisplayUtil;
import com.yb.ballworld.common.utils.ImgLoadUtil;
import com.yb.ballworld.information.R;

import java.util.List;

public class CircleHotAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    /**
     * The screen width is read once, when the adapter is built, and every bind after that reuses
     * it.
     */
    private int screenWidth;

    public CircleHotAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.item_circle_hot, data);
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int position) {
        TextView nameAuthor = helper.getView(R.id.name_author);
        nameAuthor.setText(item.circleName);
        nameAuthor.getPaint().setFakeBoldText(true);
        ImgLoadUtil.loadWrapAvatar(mContext, item.icon, helper.getView(R.id.avatar_author));
        // 五列均分，两侧留出相同的外边距
        int itemMargin = (int) (((1.0f * (screenWidth - DisplayUtil.dip2px(14))) / 5 - DensityUtil.dp2px(54)) / 2);
        // The margins are applied only when the row has RecyclerView layout params. For a 1080px
        // screen where both converters give 3px per dp, the width left over is 1080 - 42 = 1038, a
        // fifth of that is 207.6, taking away 162 leaves 45.6, and half of that is 22px on each
        // side.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.rightMargin = itemMargin;
            params.leftMargin = itemMargin;
            helper.itemView.setLayoutParams(params);
        }
    }
}
