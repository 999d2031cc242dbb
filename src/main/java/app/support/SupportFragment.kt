/*
 * Runs a daily rewarded-ad screen. It shows progress toward today's ad quota, a four-step streak
 * of day markers, a countdown between ads and the buttons that control watching the next ad.
 * onCreateView binds the views into lateinit fields. onViewCreated then reads the profile in
 * SliderComposables.currentProfile and the last ad time stored in "ads_prefs" to decide which
 * sections and buttons to show. loadAdAndRefreshButtons and updateAdAvailability load rewardedAd
 * only when the profile needs no VPN or vpnActive is true, and a main-looper Handler drives
 * cooldown refreshes until onDestroyView clears it.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.actions.ClickCallback
import base.AppContext
import app.core.AppState
import app.files.AdState as SliderComposables
import ie.LoadingControl
import com.velvovik.sdk.screen.CASRewarded
import com.google.android.material.button.MaterialButton
import com.priridex.app.R
import com.priridex.app.services.VpnMonitor
import com.priridex.app.services.ClickAction
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale

class SupportFragment : Fragment() {
    lateinit var loadingControl: LoadingControl
    /**
     * Created in onViewCreated only when the profile is null or needs a VPN, and released in
     * onDestroyView.
     */
    var adLoader: VpnMonitor? = null
    /**
     * Starts false, so a profile whose NextADSneedVPN is set gets no ad load and sees vpnOffButton
     * until this becomes true.
     */
    var vpnActive = false
    /**
     * A single instance per fragment that may be loaded more than once; loadAdAndRefreshButtons
     * attaches adContentCallback to it before loading.
     */
    val rewardedAd: CASRewarded = CASRewarded("YOUR_CAS_ID")
    val adContentCallback = AdContentCallback(this)
    val fragmentRef = WeakReference(this)
    /**
     * Created lazily on the main looper by scheduleCooldownUpdate and set back to null in
     * onDestroyView.
     */
    var mainHandler: Handler? = null
    lateinit var vipStatusTitle: TextView

    /**
     * Styled in refreshRewardsUi in the order day1, day2, day3, today, matched by index to
     * DayMinus1, DayMinus2, DayMinus3 and Today.
     */
    lateinit var day1Status: ImageView
    lateinit var day2Status: ImageView
    lateinit var day3Status: ImageView
    lateinit var todayStatus: ImageView
    lateinit var dailyProgressBar: ProgressBar
    lateinit var progressPercentage: TextView
    lateinit var rewardsProgress: TextView
    lateinit var dailyRewardsProgressLayout: LinearLayout
    lateinit var dailyRewardsCompletedLayout: LinearLayout
    lateinit var vpnOffButton: MaterialButton

    /**
     * The cooldown views below are filled only by updateAdAvailability, while the buttons are
     * toggled by several methods, including the companion helper.
     */
    lateinit var watchAdButton: MaterialButton
    lateinit var wait: MaterialButton
    lateinit var noAvailableButton: MaterialButton
    lateinit var cooldownSection: LinearLayout
    lateinit var cooldownSectionProgressBar: ProgressBar
    lateinit var cooldownSectionText: TextView
    lateinit var cooldownSectionPercentText: TextView
    lateinit var todayLayout: LinearLayout

    /**
     * Binds every lateinit view field; onViewCreated runs right after and uses them at once, so a
     * field left unbound throws on first access.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_support, container, false)

        val vipStatusCard = view.findViewById<CardView>(R.id.vipStatusCard)
        vipStatusTitle = view.findViewById(R.id.vipStatusTitle)
        val dayProgressContainer = view.findViewById<LinearLayout>(R.id.dayProgressContainer)
        day1Status = view.findViewById(R.id.day1Status)
        day2Status = view.findViewById(R.id.day2Status)
        day3Status = view.findViewById(R.id.day3Status)
        todayLayout = view.findViewById(R.id.today)
        todayStatus = view.findViewById(R.id.todayStatus)

        val vipBadgeLayout = view.findViewById<LinearLayout>(R.id.vipBadgeLayout)
        val vipBadgeIcon = view.findViewById<ImageView>(R.id.vipBadgeIcon)
        val vipStatusText = view.findViewById<TextView>(R.id.vipStatusText)
        val vipBenefitsText = view.findViewById<TextView>(R.id.vipBenefitsText)
        val vipProgressText = view.findViewById<TextView>(R.id.vipProgressText)
        val vipWarningText = view.findViewById<TextView>(R.id.vipWarningText)

        dailyRewardsProgressLayout = view.findViewById(R.id.dailyRewardsProgressLayout)
        dailyRewardsCompletedLayout = view.findViewById(R.id.dailyRewardsCompletedLayout)
        dailyProgressBar = view.findViewById(R.id.dailyProgressBar)
        progressPercentage = view.findViewById(R.id.progressPercentage)
        rewardsProgress = view.findViewById(R.id.rewardsProgress)
        vpnOffButton = view.findViewById(R.id.vpnOffButton)

        watchAdButton = view.findViewById(R.id.watchAdButton)
        noAvailableButton = view.findViewById(R.id.noAvailable)
        wait = view.findViewById(R.id.wait)
        cooldownSection = view.findViewById(R.id.cooldownSection)
        cooldownSectionProgressBar = view.findViewById(R.id.cooldownSectionProgressBar)
        cooldownSectionText = view.findViewById(R.id.cooldownSectionText)
        cooldownSectionPercentText = view.findViewById(R.id.cooldownSectionprogressPercentage)

        return view
    }

    /**
     * Removing callbacks with a null token drops every pending runnable, including the
     * CooldownUpdater posted by scheduleCooldownUpdate, so none runs against destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mainHandler != null) {
            mainHandler!!.removeCallbacksAndMessages(null)
        }
        mainHandler = null
        if (adLoader != null) {
            adLoader!!.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must exist before the show call further down.
        loadingControl = LoadingControl(this@SupportFragment)
        refreshRewardsUi()

        val prefs: SharedPreferences = requireContext().getSharedPreferences("ads_prefs", Context.MODE_PRIVATE)
        // Stored in seconds; the default 0 makes the elapsed time huge, so with no recorded ad the
        // cooldown section stays hidden.
        val lastAdTime: Long = prefs.getLong("lastAdTimeSec", 0L)
        val cooldown = AppState.getPreLoad().AdsInterval
        val nowSec = (System.currentTimeMillis() / 1000)
        // Example: AdsInterval 300, last ad at 1000, now 1120 gives 120 < 300, so the section is
        // shown and updates are scheduled with (300, 1000).
        if ((nowSec - lastAdTime) >= cooldown) {
            cooldownSection.visibility = View.GONE
        } else {
            cooldownSection.visibility = View.VISIBLE
            scheduleCooldownUpdate(cooldown, lastAdTime)
        }

        loadingControl.show()

        // The callback gets only a weak reference to this fragment, so a pending config fetch does
        // not keep it reachable.
        AppState.fetchConfig(ClickAction(WeakReference(this), 25))

        watchAdButton.setOnClickListener(ClickCallback(this, 22))
        // When no further ads are available, only the unavailable button is shown, and no ad load
        // or VPN check is started.
        if (SliderComposables.currentProfile != null && !SliderComposables.currentProfile!!.NextADSavailable) {
            watchAdButton.visibility = View.GONE
            vpnOffButton.visibility = View.GONE
            noAvailableButton.visibility = View.VISIBLE
            return
        }
        // Runs before the VPN branch, so the ad load attempt and wait button happen even when the
        // VPN check follows.
        loadAdAndRefreshButtons()

        if (SliderComposables.currentProfile != null && !SliderComposables.currentProfile!!.NextADSneedVPN) {
            loadAdAndRefreshButtons()
            return
        }

        // Reached when the profile is null or needs a VPN; the two callbacks differ only by the
        // codes 0 and 1.
        adLoader = VpnMonitor(requireContext())
        adLoader!!.checkVpn(VpnCheckCallback(this, 0), VpnCheckCallback(this, 1))
    }

    /**
     * Sets the content callback before any load, shows the wait button, then lets
     * updateAdAvailability decide the final cooldown or VPN state.
     */
    fun loadAdAndRefreshButtons() {
        rewardedAd.setContentCallback(adContentCallback)
        if (SliderComposables.currentProfile != null && SliderComposables.currentProfile!!.NextADSneedVPN && vpnActive) {
            rewardedAd.load(requireContext())
        } else if (SliderComposables.currentProfile == null || !SliderComposables.currentProfile!!.NextADSneedVPN) {
            rewardedAd.load(requireContext())
        }
        vpnOffButton.visibility = View.GONE
        watchAdButton.visibility = View.GONE
        wait.visibility = View.VISIBLE
        watchAdButton.visibility = View.GONE

        updateAdAvailability()
    }

    /**
     * Returns early when detached, because getString below needs an attached context.
     */
    fun refreshRewardsUi() {
        if (!isAdded) {
            return
        }
        val data = SliderComposables.currentProfile
        if (data != null) {
            val numberFormat = NumberFormat.getNumberInstance(Locale("fa", "IR"))
            // Example: TodayAds 3 and adAssignments 5 give 0.6 × 100 = 60.
            val progress = ((data.TodayAds.toFloat() / (data.adAssignments.toFloat())) * 100).toInt()
            // The progress block appears only while the quota is under 100% and Today is not yet
            // done; otherwise the completed block replaces it.
            if (progress < 100 && !data.Today) {
                dailyRewardsProgressLayout.visibility = View.VISIBLE
                dailyRewardsCompletedLayout.visibility = View.GONE
                dailyProgressBar.setProgress(progress)
                progressPercentage.text = progress.toString() + "٪"
                // The counts use the fa-IR number format, while the percentage above is built with
                // plain toString.
                rewardsProgress.text = getString(
                    R.string.rewards_progress,
                    numberFormat.format(data.TodayAds),
                    numberFormat.format(data.adAssignments)
                )
            } else {
                dailyRewardsProgressLayout.visibility = View.GONE
                dailyRewardsCompletedLayout.visibility = View.VISIBLE
            }
            val days = listOf(data.DayMinus1, data.DayMinus2, data.DayMinus3, data.Today)
            // Number of consecutive completed days, counted from the oldest one
            val lastCompletedDay = if (!days[0]) {
                0
            } else if (!days[0] || days[1]) {
                if (days[0] && days[1]) {
                    if (days[2]) {
                        3
                    } else {
                        2
                    }
                } else {
                    3
                }
            } else {
                1
            }
            val checkmarkTint = Color.parseColor("#4E9F3D")
            val currentDayTint = Color.parseColor("#FFD700")
            val hiddenTint = Color.parseColor("#B0B0B0")
            // Today's layout stays visible only when DayMinus1 to DayMinus3 are all true; any
            // false one among them hides it.
            var allCompletedVisibility = View.VISIBLE
            if (lastCompletedDay != 3) {
                for (completed: Boolean in days.take(3)) {
                    if (!completed) {
                        allCompletedVisibility = View.GONE
                    }
                }
            }
            todayLayout.visibility = allCompletedVisibility


            // The first matching branch wins. Example: days [true, true, false, false] with
            // lastCompletedDay 2 styles indexes 0 and 1 as completed, index 2 as in progress in
            // gold and index 3 as pending in grey.
            for ((index, statusView) in listOf(day1Status, day2Status, day3Status, todayStatus).withIndex()) {
                // When Today is true, the marker at lastCompletedDay is drawn as completed even if
                // its own day is false.
                val style = if (index == lastCompletedDay && days[3]) {
                    Triple(
                        R.drawable.ic_completed,
                        R.drawable.circle_background_success,
                        checkmarkTint
                    )
                } else if (index == lastCompletedDay && !days[index]) {
                    Triple(
                        R.drawable.ic_in_progress,
                        R.drawable.circle_background_active,
                        currentDayTint
                    )
                } else if (days[index] && lastCompletedDay >= index) {
                    Triple(
                        R.drawable.ic_completed,
                        R.drawable.circle_background_success,
                        checkmarkTint
                    )
                } else {
                    Triple(
                        R.drawable.ic_pending,
                        R.drawable.circle_background,
                        hiddenTint
                    )
                }

                statusView.setImageResource(style.first)
                statusView.setBackgroundResource(style.second)
                statusView.imageTintList = ColorStateList.valueOf(style.third)
            }

            // The reset flag chooses both the title text and its colour, gold or white.
            if (AppState.isWasReset) {
                vipStatusTitle.text = getString(R.string.vip_status_title)
                vipStatusTitle.setTextColor(currentDayTint)
            } else {
                vipStatusTitle.text = getString(R.string.vip_status_normal_title)
                vipStatusTitle.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Clearing pending posts first means repeated calls leave a single updater queued; the post
     * runs at once, not after a delay.
     */
    fun scheduleCooldownUpdate(intervalSec: Int, lastTimeSec: Long): Unit {
        if (mainHandler != null) mainHandler!!.removeCallbacksAndMessages(null)
        if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
        mainHandler!!.post(CooldownUpdater(this, intervalSec, lastTimeSec))
    }

    fun updateAdAvailability() {
        // Reads the preferences through AppContext instead of requireContext, so this lookup does
        // not depend on the fragment being attached.
        val prefs: SharedPreferences = AppContext.getContext().getSharedPreferences("ads_prefs", Context.MODE_PRIVATE)
        val lastAdTime: Long = prefs.getLong("lastAdTimeSec", 0L)
        val cooldown: Int = AppState.getPreLoad().AdsInterval
        val nowSec = (System.currentTimeMillis() / 1000)
        val elapsed = nowSec - lastAdTime
        val remaining = cooldown - elapsed
        if (remaining > 0) {
            cooldownSection.visibility = View.VISIBLE
            // Example: cooldown 300 and elapsed 120 give remaining 180, progress 40 and text
            // "3:00"; remaining 75 gives "1:15".
            val progressPercentage = ((elapsed.toFloat() / cooldown) * 100).toInt()
            cooldownSectionProgressBar.setProgress(progressPercentage)
            cooldownSectionProgressBar.setProgress(progressPercentage)
            cooldownSectionPercentText.text = progressPercentage.toString() + "٪"
            val mins = remaining / 60
            val secs = remaining % 60
            cooldownSectionText.text = String.format("%d:%02d", mins, secs)
            watchAdButton.isEnabled = false
            watchAdButton.visibility = View.GONE
            return
        }
        cooldownSection.visibility = View.GONE
        // Together with the inner check, this returns only when the profile needs a VPN and
        // vpnActive is false, showing vpnOffButton and no load.
        if ((SliderComposables.currentProfile == null || !SliderComposables.currentProfile!!.NextADSneedVPN) || !vpnActive) {
            if (SliderComposables.currentProfile != null && SliderComposables.currentProfile!!.NextADSneedVPN) {
                wait.visibility = View.GONE
                watchAdButton.isEnabled = false
                watchAdButton.visibility = View.GONE
                vpnOffButton.visibility = View.VISIBLE
                return
            }
        }
        // Reached once the cooldown has passed and the VPN rule is met; it enables watchAdButton
        // without making it visible and keeps the wait button shown.
        rewardedAd.load(requireContext())
        watchAdButton.isEnabled = true
        vpnOffButton.visibility = View.GONE
        wait.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Checks for no further ads before the isAdded check, so those button changes happen even
         * on a detached fragment; otherwise it hides the watch button and shows the wait button.
         */
        fun updateWatchButtons(support: SupportFragment) {
            if (SliderComposables.currentProfile != null) {
                if (!SliderComposables.currentProfile!!.NextADSavailable) {
                    support.watchAdButton.visibility = View.GONE
                    support.vpnOffButton.visibility = View.GONE
                    support.noAvailableButton.visibility = View.VISIBLE
                    return
                }
            }
            if (!support.isAdded) {
                return
            }
            support.watchAdButton.isEnabled = false
            support.watchAdButton.visibility = View.GONE
            support.wait.visibility = View.VISIBLE
        }
    }
}
