/*
 * Tests the bid history screen against bids posted straight to the server's AddBidRecord endpoint
 * rather than through a game screen. Each check logs in as demo and waits for the dashboard wallet
 * to show an expected balance before opening the history. The balances confirm on the server that
 * placing and cancelling bids move points.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityBidHistoryTest extends ServerTestBase {

    /**
     * Waiting for the exact wallet text both waits for the dashboard and checks the balance, since
     * a wrong balance ends in waitFor's timeout failure.
     */
    private ActivityBidHistory openHistory(String wallet) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        waitFor(() -> text(main, R.id.tvWallet).equals(wallet));
        main.findViewById(R.id.btnBidHistory).performClick();
        return Robolectric.buildActivity(ActivityBidHistory.class, nextStarted(main)).setup().get();
    }

    /**
     * Joins the five texts of a row with '|' after each, including the last.
     */
    private static String row(View row) {
        int[] ids = {R.id.tvMarketName_Type, R.id.tvGameType, R.id.tvBid, R.id.tvAmount, R.id.tvDate};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(row, id)).append('|');
        }
        return shown.toString();
    }

    private void placeTwoBids() throws Exception {
        // Fixes the server clock at 11:00 on the same day the posted bids carry.
        setTime("2024-03-05T11:00");
        String bids = "{'user_id':'1','market_id':'1','market_name':'DAY MARKET','data':["
                + "{'date':'2024-03-05','market_type':'Open','game_type':'SP Motor','bid':'123','point':'10'},"
                + "{'date':'2024-03-05','market_type':'Close','game_type':'DP Motor','bid':'112','point':'20'}]}";
        // Single quotes are turned into double quotes to make valid JSON; the response is closed
        // unread, and the two bids of 10 and 20 points take demo from 5000 to 4970.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/admin/api/AddBidRecord")
                .post(RequestBody.create(bids.replace('\'', '"'), MediaType.get("application/json"))).build()).execute().close();
    }

    @Test
    public void showsBidsAndCancelGivesPointsBack() throws Exception {
        placeTwoBids();
        ActivityBidHistory history = openHistory("4970");
        ListView rows = history.findViewById(R.id.list_bid_history);
        RecyclerView filters = history.findViewById(R.id.filter_list_rv);
        // The later-listed Close bid shows in the first row, and the filter list holds one entry
        // per game type.
        waitFor(() -> rows.getChildCount() == 2 && filters.getChildCount() == 2);
        assertEquals("DAY MARKET Close|DP Motor|112|20|05 Mar 2024|", row(rows.getChildAt(0)));
        assertEquals("DAY MARKET Open|SP Motor|123|10|05 Mar 2024|", row(rows.getChildAt(1)));
        assertEquals("DP Motor SP Motor", text(filters.getChildAt(0), R.id.filter_item) + " " + text(filters.getChildAt(1), R.id.filter_item));

        // Cancelling the 20-point row refunds it, so the wallet read on reopening is 4970 + 20 =
        // 4990.
        rows.getChildAt(0).findViewById(R.id.cancelBid).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("123", text(rows.getChildAt(0), R.id.tvBid));
        openHistory("4990");
    }

    @Test
    public void cancellingTwoRowsAtOnceCancelsBoth() throws Exception {
        placeTwoBids();
        ListView rows = openHistory("4970").findViewById(R.id.list_bid_history);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.cancelBid).performClick();
        // The second row is tapped once the first reply is in, before the screen handles it.
        for (int n = 0; n < 500 && shadowOf(Looper.getMainLooper()).isIdle(); n++) {
            Thread.sleep(20);
        }
        rows.getChildAt(1).findViewById(R.id.cancelBid).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        openHistory("5000");
    }

    @Test
    public void noBidsSaysNoRecord() {
        openHistory("5000");
        assertEquals("No Record Found!!", popupMessage());
    }
}
