/*
 * A countdown tick handler that writes each remaining second count into the retry TextView, using
 * the fragment's string resources.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * Being a function of Int, an instance can be handed straight to whatever emits the ticks.
 */
class CountDownNextAction(private val tvCount: AppCompatTextView, private val curFrag: PlVerifyInputFrag) :
    (Int) -> Unit {
    /**
     * Runs on every tick with the seconds left, shown in the custom or default retry text.
     */
    override fun invoke(second: Int) {
        tvCount.text = curFrag.getString(curFrag.retryTextRes ?: R.string.str_pl_count_time_reset, second.toString())
    }
}
