/*
 * Checks the history list against rows written straight into the database, and checks each delete
 * action against both the list and the database. openHistory goes through the home screen's menu,
 * and row returns the view laid out for one adapter position. The timestamps passed to
 * addCalcHistory set the order: the newest row is expected first, both in the list and in
 * getAllHistoryData.
 */
package com.ixneno.metalweightcalculation;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: the history screen, opened from the home screen's menu.
 */
public class HistoryTest extends AppTest {

    private HistoryActivity openHistory() throws Exception {
        NavigationDrawerActivity home = home();
        shadowOf(home).clickMenuItem(R.id.show_history);
        return startNext();
    }

    private static View row(HistoryActivity history, int position) {
        RecyclerView list = history.findViewById(R.id.my_recycler_view_history);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // this throws a NullPointerException for rows that are off the screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyShowsRowsNewestFirstAndDeletesOneThenAllAfterAConfirm() throws Exception {
        DemoDB db = new DemoDB(app);
        // Timestamps 1000, 2000 and 3000 make the angle row, saved last, the newest.
        db.addCalcHistory(1000L, AppConstants.ROUND_BAR, "Steel : 7.85", "Weight : 2.46 kg");
        db.addCalcHistory(2000L, AppConstants.SQUARE_TUBEING, "Steel : 7.85", "Weight : 4.5 kg");
        db.addCalcHistory(3000L, AppConstants.ANGLE, "Steel : 7.85", "Weight : 7.46 kg");
        HistoryActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.my_recycler_view_history);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("ANGLE", ((TextView) row(history, 0).findViewById(R.id.tv_calcu_type)).getText().toString());
        // The list shows the SQUARE_TUBEING type as "SQUARE TUBING".
        assertEquals("SQUARE TUBING", ((TextView) row(history, 1).findViewById(R.id.tv_calcu_type)).getText().toString());
        assertEquals("Weight : 7.46 kg", ((TextView) row(history, 0).findViewById(R.id.tv_output)).getText().toString());
        assertNotNull(((ImageView) row(history, 0).findViewById(R.id.image)).getDrawable());

        row(history, 0).findViewById(R.id.img_deleteIcon).performClick();
        idle();
        assertEquals(2, db.getAllHistoryData().size());
        assertEquals(2, list.getAdapter().getItemCount());
        // Deleting position 0 removed the angle row, so the square tubing row, the next newest,
        // now comes first.
        assertEquals(AppConstants.SQUARE_TUBEING, db.getAllHistoryData().get(0).getCalcType());
        // The deleted row's holder, reused for another entry, can delete that one.
        RecyclerView.ViewHolder reused = list.getRecycledViewPool().getRecycledView(0);
        list.getAdapter().bindViewHolder(reused, 1);
        assertTrue(reused.itemView.findViewById(R.id.img_deleteIcon).isEnabled());

        shadowOf(history).clickMenuItem(R.id.delete_all);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the confirm dialog without deleting, so both rows stay.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, db.getAllHistoryData().size());

        shadowOf(history).clickMenuItem(R.id.delete_all);
        // Confirming deletes every row and empties the list, and the no-data text appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(db.getAllHistoryData().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoDataFound).getVisibility());
    }

    @Test
    public void emptyHistoryShowsNoDataAndDeletingTheLastRowShowsItAgain() throws Exception {
        NavigationDrawerActivity home = home();
        shadowOf(home).clickMenuItem(R.id.show_history);
        HistoryActivity empty = startNext();
        // With no rows, the no-data text shows as soon as the screen opens.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoDataFound).getVisibility());

        // The row is added after the first history screen was built, so a second one is started to
        // show it.
        new DemoDB(app).addCalcHistory(1000L, AppConstants.SHEET, "Steel : 7.85", "Weight : 1 kg");
        shadowOf(home).clickMenuItem(R.id.show_history);
        HistoryActivity history = startNext();
        assertEquals(View.GONE, history.findViewById(R.id.txtNoDataFound).getVisibility());
        row(history, 0).findViewById(R.id.img_deleteIcon).performClick();
        idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoDataFound).getVisibility());
    }
}
