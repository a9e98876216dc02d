/*
 * Binds each circle item to the item_circle_select layout with its team-style logo and name. It
 * also sets the row's divider so that it runs flush on the last row and is indented on the others.
 */
package com.yb.ballworld.circle.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yb.ballworld.circle.model.entity.CircleHotItemBean;
import com.yb.ballworld.common.utils.ImgLoadUtil;
import com.yb.ballworld.information.R;

import java.util.List;

public class CircleSelectAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    public CircleSelectAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.item_circle_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int position) {
        ImgLoadUtil.loadWrapTeamLogo(mContext, item.icon, helper.getView(R.id.ivCircleLogo));
        helper.setText(R.id.tvCircleName, item.circleName);
        View lineView = helper.getView(R.id.line);
        // The cast works only while the divider's parent in item_circle_select is a LinearLayout,
        // because other parents supply a different params type.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        // The last position gets zero margins, so its divider spans the full width. Every other
        // row indents its divider by dp_14 from the left. Setting both cases explicitly matters
        // because recycled rows keep the margin from their previous bind.
        if (position == this.getItemCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins((int) mContext.getResources()
                            .getDimension(R.dimen.dp_14), 0,
                    0, 0);
        }
        // Setting the params back on the view makes it lay out again with the new margin.
        lineView.setLayoutParams(layoutParams);
    }
}
