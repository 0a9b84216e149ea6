/*
 * Guides the user through granting usage-access permission, following the same flow as the
 * accessibility screen. It hides its step views, then reads the app-usage state from an
 * activity-scoped PermissionViewModel and fades the steps in. The enable button opens the intent
 * from UsageIntents, or general settings as a fallback. On return, onActivityResult refreshes
 * permissions and logs the resulting state. Each time usage access reads as enabled while the view
 * exists, the permissions-granted value selects the DONE or STATUS screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.dralatix.meter.R
import com.dralatix.meter.analytics.Analytics
import com.dralatix.meter.ui.viewmodel.PermissionViewModel

class AppUsageFragment : Fragment() {
  /**
   * Valid only between onCreateView and onDestroyView. The binding getter throws if it is read
   * outside that window.
   */
  private var _binding: AppUsageFragmentBinding? = null
  val binding: AppUsageFragmentBinding
    get() = _binding!!
  private val analytics by lazy { createAnalytics() }
  private lateinit var permissionViewModel: PermissionViewModel

  companion object {
    private const val TAG = "n7.AppUsageFragment"
    /**
     * Matched in onActivityResult to recognise the return from usage settings.
     */
    private const val REQUEST_CODE_APP_USAGE = 43414

    private fun createAnalytics(): Analytics = AppContainer.instance.analytics
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Shares one PermissionViewModel with the other fragments of the same activity.
    permissionViewModel = ViewModelProviders.of(requireActivity()).get(PermissionViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = AppUsageFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    var steps: LinearLayout? = null
    (activity as? AppCompatActivity)?.run {
      title = null
      steps = findViewById(R.id.netpmeterToolbarTitle)
    }

    binding.policy.setOnClickListener { openAppUsagePolicy(it) }

    // Every view that showSteps reveals starts INVISIBLE so the fade has something to animate.
    binding.step1.layout.visibility = View.INVISIBLE
    binding.descriptionText.visibility = View.INVISIBLE
    binding.imageChain.visibility = View.INVISIBLE
    binding.disableButton.visibility = View.INVISIBLE
    binding.enableButton.visibility = View.INVISIBLE
    // The safe call skips hiding when the activity provides no such view.
    steps?.visibility = View.INVISIBLE

    // Deferred until after the current layout pass, then the first app-usage value starts the
    // reveal.
    view.post { observeAppUsageState(view, steps) }

    binding.enableButton.setOnClickListener { openAppUsageSettings(it) }
  }

  private fun observeAppUsageState(view: View, steps: LinearLayout?) {
    permissionViewModel.isAppUsageEnabled().observeOnce(this.viewLifecycleOwner) { enabled ->
      showSteps(view, steps, enabled)
    }
  }

  /**
   * Step one fades in over the default Fade duration, the image chain over 200 ms, and the
   * description, both buttons and the title container over 1000 ms.
   */
  private fun showSteps(view: View, steps: LinearLayout?, enabled: Boolean?) {
    // Fade the steps in one after another.
    val transition = TransitionSet()
      .addTransition(Fade().addTarget(binding.step1.layout))
      .addTransition(
        Fade().setDuration(200L).addTarget(binding.imageChain)
      )
      .addTransition(
        Fade().setDuration(1000L).addTarget(binding.descriptionText)
          .addTarget(binding.disableButton).addTarget(binding.enableButton)
          .addTarget(steps ?: binding.toolbar)
      )
    // Must come before the visibility changes, which it then animates from the recorded INVISIBLE
    // state.
    TransitionManager.beginDelayedTransition(view as ViewGroup, transition)
    binding.step1.layout.visibility = View.VISIBLE
    binding.descriptionText.visibility = View.VISIBLE
    binding.imageChain.visibility = View.VISIBLE
    binding.disableButton.visibility = View.VISIBLE
    binding.enableButton.visibility = View.VISIBLE
    steps?.visibility = View.VISIBLE

    // Registered for the life of the view, so the change after returning from settings is seen.
    permissionViewModel.isAppUsageEnabled().observe(viewLifecycleOwner) {
      onAppUsageChanged(it)
    }
  }

  private fun onAppUsageChanged(enabled: Boolean?) {
    // Only true moves on; false or null keep this screen.
    if (enabled == true) {
      permissionViewModel.getPermissionsGranted().observeNext { permissionsGranted ->
        updateScreenStatus(permissionsGranted)
      }
    }
  }

  private fun updateScreenStatus(permissionsGranted: Boolean?) {
    // False or null both lead to STATUS.
    if (permissionsGranted == true) {
      permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.DONE)
    } else {
      permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.STATUS)
    }
  }

  /**
   * Falls back to the general settings action when canBeQueried rejects the usage intent, and
   * shows a toast if that is rejected too. The event is logged before launching, so a
   * SecurityException still leaves the display event recorded.
   */
  private fun openAppUsageSettings(view: View) {
    val context = view.context
    var intent: Intent = UsageIntents.getUsageStatsIntent()
    if (!canBeQueried(context, intent)) {
      intent = Intent(Settings.ACTION_SETTINGS)
    }
    if (!canBeQueried(context, intent)) {
      Toast.makeText(context, R.string.message_could_not_open_settings, Toast.LENGTH_LONG).show()
    } else {
      try {
        val bundle = Bundle()
        bundle.putString("action", intent.action)
        analytics.logEvent("display_app_usage_settings", bundle)
        startActivityForResult(intent, REQUEST_CODE_APP_USAGE)
      } catch (se: SecurityException) {
        AppLog.warn(TAG, "Could not launch app usage intent: $intent", se)
        Toast.makeText(context, R.string.message_could_not_open_settings, Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun logAppUsageClosed(appUsageEnabled: Boolean?) {
    // Null is logged as disabled.
    if (appUsageEnabled == true) {
      analytics.logEvent("close_app_usage_settings_enabled")
    } else {
      analytics.logEvent("close_app_usage_settings_disabled")
    }
  }

  private fun openAppUsagePolicy(view: View) {
    permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.APP_USAGE_POLICY)
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // resultCode and data are ignored for this request. Permissions are refreshed first, then the
    // next app-usage value is logged.
    when (requestCode) {
      REQUEST_CODE_APP_USAGE -> {
        permissionViewModel.refreshPermissions()
        this.permissionViewModel.isAppUsageEnabled()
          .observeNext { appUsageEnabled: Boolean ->
            logAppUsageClosed(
              appUsageEnabled
            )
          }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }
}
