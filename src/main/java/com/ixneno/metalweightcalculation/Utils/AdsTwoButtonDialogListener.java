/*
 * A callback pair for a two-button dialog; onOk receives a cancelable flag.
 */
package com.ixneno.metalweightcalculation.Utils;

public interface AdsTwoButtonDialogListener {

    void onOk(boolean isCancelable);

    void onCancel();
}
