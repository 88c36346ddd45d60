/*
 * Tests the metal list screen, opened from the drawer, and its add, update and delete dialogs
 * against the database. getMetalHistoryDataList is expected to hold only the added metals, while
 * getMetalHistoryData also counts the 22 seeded ones, so both counts are checked after changes.
 * The last test keeps the home, metal list and round bar screens alive together. It checks that
 * deleting the metal chosen on a calculator resets the stored choice to id 1.
 */
package com.ixneno.metalweightcalculation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Model.SpinnerModel;
import com.ixneno.metalweightcalculation.Utils.AppPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: the metal list, opened from the drawer, with the add, update and delete dialogs.
 */
public class MetalListTest extends AppTest {

    private MetalListActivity openMetalList(NavigationDrawerActivity home) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_metal, 0);
        return startNext();
    }

    private static View row(MetalListActivity metals, int position) {
        RecyclerView list = metals.findViewById(R.id.metal_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fills the name and density fields of the add or update dialog without pressing any button.
     */
    private static void fill(Dialog dialog, String name, String density) {
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edt_density)).setText(density);
    }

    @Test
    public void addEditAndDeleteAMetal() throws Exception {
        DemoDB db = new DemoDB(app);
        MetalListActivity metals = openMetalList(home());
        // No metals have been added yet, so the list shows its no-data text even though the seeded
        // metals exist.
        assertEquals(View.VISIBLE, metals.findViewById(R.id.txtNoDataFound).getVisibility());

        shadowOf(metals).clickMenuItem(R.id.add);
        Dialog add = ShadowDialog.getLatestDialog();
        fill(add, "Tungsten", "19.25");
        add.findViewById(R.id.btn_save).performClick();
        idle();
        List<SpinnerModel> added = db.getMetalHistoryDataList();
        assertEquals(1, added.size());
        assertEquals("Tungsten", added.get(0).getName());
        // 22 seeded metals plus the one added.
        assertEquals(23, db.getMetalHistoryData().size());
        assertEquals(View.GONE, metals.findViewById(R.id.txtNoDataFound).getVisibility());
        assertEquals("Tungsten", ((TextView) row(metals, 0).findViewById(R.id.metal_name)).getText().toString());

        // Clicking a row opens the update dialog filled with that metal's values.
        row(metals, 0).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("19.25", ((EditText) update.findViewById(R.id.edt_density)).getText().toString());
        // Clear empties the fields, so Update is refused with a toast and the dialog stays open.
        update.findViewById(R.id.btn_clear).performClick();
        update.findViewById(R.id.btn_update).performClick();
        assertEquals("Plz Enter Metal Name", toast());
        assertTrue(update.isShowing());
        fill(update, "Tungsten W", "19.3");
        update.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals("19.3", db.getMetalHistoryDataList().get(0).getDensity());
        assertEquals("Tungsten W", ((TextView) row(metals, 0).findViewById(R.id.metal_name)).getText().toString());

        View removed = row(metals, 0), delete = removed.findViewById(R.id.img_deleteIcon);
        // Two clicks on the delete icon and a click on the removed row still leave all 22 seeded
        // metals and no added ones.
        delete.performClick();
        delete.performClick();
        removed.performClick();
        idle();
        assertTrue(db.getMetalHistoryDataList().isEmpty());
        assertEquals(22, db.getMetalHistoryData().size());
        assertEquals(View.VISIBLE, metals.findViewById(R.id.txtNoDataFound).getVisibility());
    }

    @Test
    public void addMetalDialogAsksForEachEmptyField() throws Exception {
        MetalListActivity metals = openMetalList(home());
        shadowOf(metals).clickMenuItem(R.id.add);
        Dialog add = ShadowDialog.getLatestDialog();
        // With both fields empty, the density is asked for first; the name is checked only once a
        // density is given.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter Metal Density", toast());
        fill(add, "", "19.25");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter Metal Name", toast());
        assertTrue(add.isShowing());
        assertTrue(new DemoDB(app).getMetalHistoryDataList().isEmpty());
    }

    @Test
    public void deletingTheChosenMetalResetsTheChoiceToTheFirstMetal() throws Exception {
        NavigationDrawerActivity home = home();
        MetalListActivity metals = openMetalList(home);
        shadowOf(metals).clickMenuItem(R.id.add);
        Dialog add = ShadowDialog.getLatestDialog();
        fill(add, "Tungsten", "19.25");
        add.findViewById(R.id.btn_save).performClick();
        idle();
        long tungsten = new DemoDB(app).getMetalHistoryDataList().get(0).getSpinnerId();

        click(home, R.id.layout_round_bar);
        Activity roundBar = startNext();
        ((Spinner) roundBar.findViewById(R.id.spinner)).setSelection(22);
        idle();
        // Choosing it stores its id in AppPreference and shows its density.
        assertEquals(tungsten, AppPreference.getMetalId(app));
        assertEquals("19.25", text(roundBar, R.id.tv_constant));

        // Deleting it through the metal list, still open, resets the stored metal id to 1.
        row(metals, 0).findViewById(R.id.img_deleteIcon).performClick();
        idle();
        assertEquals(1L, AppPreference.getMetalId(app));

        click(home, R.id.layout_round_bar);
        Activity again = startNext();
        // A new round bar screen then starts on the first metal, shown as 7.85.
        assertEquals(0, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("7.85", text(again, R.id.tv_constant));
    }
}
