/*
 * Renders the circle adapters in a real RecyclerView under Robolectric, on a 360x640dp screen at
 * xxhdpi, which is density 3 and 1080x1920px, and checks what each row shows. circles builds beans
 * that carry only a name. show attaches an adapter and a layout manager to a new list and lays it
 * out full screen, so that child views exist to inspect. The hot-circle test checks the text, the
 * avatar and the margins that centre each cell in a five-column grid. The select-list tests check
 * each row's divider inset, including when one holder is rebound from the last row to an earlier
 * one.
 */
package com.yb.ballworld.circle.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yb.ballworld.circle.model.entity.CircleHotItemBean;
import com.yb.ballworld.information.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CircleAdaptersTest {

    /**
     * Builds one bean per name, in the order given, with only circleName set, so a test can index
     * the result to get the name expected at each position.
     */
    private static List<CircleHotItemBean> circles(String... names) {
        List<CircleHotItemBean> circles = new ArrayList<>();
        for (String name : names) {
            CircleHotItemBean circle = new CircleHotItemBean();
            circle.circleName = name;
            circles.add(circle);
        }
        return circles;
    }

    private static RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layout) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        // RecyclerView adds no child views until it is measured and laid out. EXACTLY 1080x1920
        // matches the configured screen, so the pixel values below follow from density 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void hotCellsShowNameAndAvatarCentredInFiveColumns() {
        RecyclerView list = show(new CircleHotAdapter(circles("Football", "Basketball")),
                new GridLayoutManager(RuntimeEnvironment.getApplication(), 5));
        // Both items fit on screen and sit in the first grid row, so both are laid out as
        // children.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View cell = list.getChildAt(i);
            TextView name = cell.findViewById(R.id.name_author);
            assertEquals(i == 0 ? "Football" : "Basketball", name.getText().toString());
            // Only checks that some drawable was set, not which one.
            assertTrue(((ImageView) cell.findViewById(R.id.avatar_author)).getDrawable() != null);
            // At 1080px and density 3: ((1080 - 42) / 5 - 162) / 2, truncated.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cell.getLayoutParams();
            // Worked through: 1038 / 5 = 207.6, less 162 gives 45.6, and half of that is 22.8,
            // which truncates to 22 on each side.
            assertEquals(22, params.leftMargin);
            assertEquals(22, params.rightMargin);
            // Each 216px column holds the 54dp (162px) cell between its two margins.
            assertEquals(216 * i + 22, cell.getLeft());
        }
    }

    @Test
    public void selectRowsShowLogoAndNameAndInsetEveryDividerButTheLast() {
        CircleSelectAdapter adapter = new CircleSelectAdapter(circles("Football", "Basketball", "Tennis"));
        RecyclerView list = show(adapter, new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // A fresh list from circles gives the expected name by index.
            assertEquals(circles("Football", "Basketball", "Tennis").get(i).circleName,
                    ((TextView) row.findViewById(R.id.tvCircleName)).getText().toString());
            assertTrue(((ImageView) row.findViewById(R.id.ivCircleLogo)).getDrawable() != null);
            // Rows 0 and 1 inset their divider by 42px, which is 14dp at density 3. The last row's
            // divider starts at the edge, with a left margin of 0.
            assertEquals(i < 2 ? 42 : 0, lineInset(row));
        }
    }

    @Test
    public void aHolderRecycledFromTheLastRowGetsItsInsetBack() {
        CircleSelectAdapter adapter = new CircleSelectAdapter(circles("Football", "Basketball"));
        // The holder is created directly rather than taken from the list, so the test controls
        // which positions it is bound to. The list serves only as the parent, which supplies the
        // context for inflation.
        BaseViewHolder holder = adapter.onCreateViewHolder(show(adapter,
                new LinearLayoutManager(RuntimeEnvironment.getApplication())), 0);
        // The holder is first bound to the last of two items, which gives an inset of 0, and is
        // then rebound to position 0. The adapter must set the inset back to 42 rather than keep
        // the 0 from the earlier bind.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(0, lineInset(holder.itemView));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(42, lineInset(holder.itemView));
    }

    /**
     * The cast needs the divider's parent to be a LinearLayout. Any other parent would throw
     * ClassCastException.
     */
    private static int lineInset(View row) {
        return ((LinearLayout.LayoutParams) row.findViewById(R.id.line).getLayoutParams()).leftMargin;
    }
}
