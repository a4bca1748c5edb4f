/*
 * Checks that opening transactions from the points menu, for an account with no stored payment,
 * pops up the no-record message rather than listing anything.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransactionDetailsTest extends ServerTestBase {

    @Test
    public void noStoredPaymentSaysNoRecordFound() {
        open(pointsMenu(), R.id.btnTransactions, ActivityTransactionDetails.class);
        assertEquals("No Record Found!!", popupMessage());
    }
}
