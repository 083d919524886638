/*
 * Replaces the record list of a SubRecordActivity with freshly loaded records and shows the empty
 * view when none came back.
 */
package com.tools.pay

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.ui.SubRecordActivity

suspend fun loadRecordsTask(activity: SubRecordActivity) {
    // A null result counts as no records, so the old list is still cleared and the empty view
    // appears.
    val r = PaySdk.getSubscribeRecords() ?: emptyList()
    activity.records.clear()
    activity.records.addAll(r)
    activity.findViewById<RecyclerView>(R.id.recycler_view).setAdapter(activity.RecordAdapter())
    activity.findViewById<View>(R.id.empty).setVisibility(
        if(activity.records.isEmpty()) View.VISIBLE else View.GONE
    )


}
